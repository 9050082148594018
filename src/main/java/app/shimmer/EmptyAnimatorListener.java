/*
 * Animator listener with four empty callbacks; attaching it adds no reaction to start, end, cancel
 * or repeat.
 */
package app.shimmer;

import android.animation.Animator;

public final class EmptyAnimatorListener implements Animator.AnimatorListener {

   EmptyAnimatorListener() {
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
