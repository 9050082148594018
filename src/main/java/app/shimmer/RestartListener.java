/*
 * Restarts any animator it is attached to as soon as that animator ends, including when end() is
 * called, so the animator loops indefinitely.
 */
package app.shimmer;

import android.animation.Animator;

public final class RestartListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        animation.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    RestartListener() {
    }
}
