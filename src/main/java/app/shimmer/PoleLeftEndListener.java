package app.shimmer;

import android.animation.Animator;

/**
 * Every callback is empty. Left pole growth ends with no follow-up from here;
 * arcProgressAnimator's end starts the collapse.
 */
public final class PoleLeftEndListener implements Animator.AnimatorListener {
    PoleLeftEndListener() {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
