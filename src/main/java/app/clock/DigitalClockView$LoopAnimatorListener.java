package app.clock;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the clock animator looping until it is cancelled.
 */
public final class DigitalClockView$LoopAnimatorListener implements Animator.AnimatorListener {
    private boolean cancelled;

    DigitalClockView$LoopAnimatorListener() {

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Restarts on every end that is not a cancel, so the sweep repeats until cancelled.
        if (!cancelled) {
            animation.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        cancelled = false;
    }
}
