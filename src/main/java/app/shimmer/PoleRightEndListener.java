package app.shimmer;

import android.animation.Animator;

/**
 * Every callback is empty. When poleRightAnimator ends, nothing further starts from here.
 */
public final class PoleRightEndListener implements Animator.AnimatorListener {
    PoleRightEndListener() {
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
