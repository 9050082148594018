package app.clock;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the clock animator looping.
 */
public final class DigitalClockView$LoopAnimatorListener implements Animator.AnimatorListener {
    DigitalClockView$LoopAnimatorListener() {

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Restarts on every end, so the sweep repeats indefinitely. The other callbacks only check
        // their argument.
        animation.start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
