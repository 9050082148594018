/*
 * Animator listener whose only effect is to mark the shared app state as running whenever its
 * animator starts; end, cancel and repeat do nothing.
 */
package app.shimmer;

import android.animation.Animator;

import app.dialog.AppState;

public final class ArcStartListener implements Animator.AnimatorListener {

   ArcStartListener() {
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
      AppState.setAnimationRunning(true);
   }
}
