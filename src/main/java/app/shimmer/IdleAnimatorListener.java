/*
 * Animator listener whose start, end, cancel and repeat callbacks are all empty, so attaching it
 * adds no reaction to an animator.
 */
package app.shimmer;

import android.animation.Animator;

public final class IdleAnimatorListener implements Animator.AnimatorListener {

   IdleAnimatorListener() {
   }

   public void onAnimationStart(Animator animation) {
   }

   public void onAnimationEnd(Animator animation) {
   }

   public void onAnimationCancel(Animator animation) {
   }

   public void onAnimationRepeat(Animator animation) {
   }
}
