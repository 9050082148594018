package app.shimmer;

import android.animation.Animator;

/**
 * Every callback is empty. The left pole's collapse starts no next stage; the left arc's
 * slide-out does that.
 */
public final class PoleLeftCollapseListener implements Animator.AnimatorListener {
    PoleLeftCollapseListener() {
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
