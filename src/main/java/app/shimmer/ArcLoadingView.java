/*
 * Draws a loading animation in which a blurred wedge of an oval grows from the bottom edge and
 * another from the top edge, while a short bar slides in at the middle of each edge; then both
 * ovals move off-screen and the bars shrink away. Seven ValueAnimators drive it, and their update
 * listeners write into four shared RectF fields and arcProgress, which onDraw paints with a single
 * fillPaint. startAnimation runs the progress and slide animators, the end of the progress
 * animator starts the fill and arc animators, and the end of the top arc animator resets state and
 * starts the next round when looping. Geometry, animator ranges and durations come from the view
 * size, spread and speed, and are set in onSizeChanged, which also starts the first round when
 * autoStart is on.
 */
package app.shimmer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;

import kotlin.Pair;


import app.dialog.AppState;
import app.dialog.Utils;

public final class ArcLoadingView extends View {
   /**
    * Fraction from 0 to 1 set by progressAnimator; onDraw multiplies it by 90 degrees on each side
    * of a wedge's centre, so 1 gives a 180-degree wedge.
    */
   private float arcProgress;
   private boolean autoStart;
   private final Paint backgroundPaint = new Paint();
   private ValueAnimator bottomArcAnimator = new ValueAnimator();
   private ValueAnimator bottomBarFillAnimator = new ValueAnimator();
   private ValueAnimator bottomBarSlideAnimator = new ValueAnimator();
   private RectF bottomArcRect = new RectF();
   private RectF bottomBarRect = new RectF();
   private int color;
   private Paint fillPaint = new Paint();
   private boolean gradient;
   private Pair<String, String> gradientPair;
   private boolean loop;
   /**
    * True only while cancelAnimations runs, so the top arc end listener it triggers does not start
    * a new round.
    */
   private boolean ending;
   private ValueAnimator progressAnimator = new ValueAnimator();
   /**
    * Scales the oval height, which is width * 0.3 * spread; for width 1000 and spread 0.9 that is
    * 270.
    */
   private float spread;
   /**
    * Round length in milliseconds; updateDurations gives each animator a fixed fraction of it.
    */
   private int speed;
   private float startX;
   private float startY;
   private ValueAnimator topArcAnimator = new ValueAnimator();
   private ValueAnimator topBarFillAnimator = new ValueAnimator();
   private ValueAnimator topBarSlideAnimator = new ValueAnimator();
   private RectF topArcRect = new RectF();
   private RectF topBarRect = new RectF();
   private float viewHeight;
   private float viewWidth;

   /**
    * end() jumps each running animator to its final value and calls its end listener, so the
    * chaining set up in setupAnimators also runs from here. For example, ending progressAnimator
    * starts the fill and arc animators. A looping round is not started again while this runs.
    */
   private final void cancelAnimations() {
      this.ending = true;
      // progressAnimator is checked first, so the fill and arc animators that its end listener
      // starts are then caught by the checks below.
      if (this.progressAnimator.isRunning()) {
         this.progressAnimator.end();
      }

      if (this.topBarFillAnimator.isRunning()) {
         this.topBarFillAnimator.end();
      }

      if (this.bottomBarFillAnimator.isRunning()) {
         this.bottomBarFillAnimator.end();
      }

      if (this.topArcAnimator.isRunning()) {
         this.topArcAnimator.end();
      }

      if (this.topBarSlideAnimator.isRunning()) {
         this.topBarSlideAnimator.end();
      }

      if (this.bottomArcAnimator.isRunning()) {
         this.bottomArcAnimator.end();
      }
      this.ending = false;
   }

   /**
    * Called once from the constructor; it wires each animator to its update method and chains the
    * stages of a round through end listeners.
    */
   private final void setupAnimators() {
      this.topBarSlideAnimator.addUpdateListener(valueAnim -> updateTopBarSlide(valueAnim));
      this.bottomBarSlideAnimator.addUpdateListener(valueAnim -> updateBottomBarSlide(valueAnim));
      this.topBarFillAnimator.addUpdateListener(valueAnim -> updateTopBarFill(valueAnim));
      this.bottomBarFillAnimator.addUpdateListener(valueAnim -> updateBottomBarFill(valueAnim));
      this.topArcAnimator.addUpdateListener(valueAnim -> updateTopArc(valueAnim));
      this.bottomArcAnimator.addUpdateListener(valueAnim -> updateBottomArc(valueAnim));
      this.topArcAnimator.addListener(new Animator.AnimatorListener() {
         public void onAnimationCancel(Animator animation) {
         }

         public void onAnimationEnd(Animator animation) {
            RectF topRect = ArcLoadingView.this.topArcRect;
            if (topRect != null) {
               // Puts the top oval back at its start offset (-189 with width 1000 and spread 0.9),
               // and arcProgress 0 shrinks both wedges to zero sweep.
               topRect.offsetTo(0.0F, ArcLoadingView.this.getWidth() * 0.3F * ArcLoadingView.this.getSpread() * 0.7F * -1F);
            }

            ArcLoadingView.this.setArcProgress(0.0F);
            ArcLoadingView.this.invalidate();
            // Start delays are zero until the first top arc ends and are never cleared afterwards,
            // so only rounds after the first wait 500 ms before starting.
            ArcLoadingView.this.topBarSlideAnimator.setStartDelay(500L);
            ArcLoadingView.this.bottomBarSlideAnimator.setStartDelay(500L);
            ArcLoadingView.this.progressAnimator.setStartDelay(500L);
            AppState.setAnimationFinished(true);
            // loop is read here, so setLoop takes effect at the end of the current round rather
            // than immediately.
            if (ArcLoadingView.this.isLoop()) {
               if (!ArcLoadingView.this.ending) {
                  ArcLoadingView.this.startAnimation();
               }
            } else {
               Utils.sendAnimationFinishedBroadcast(ArcLoadingView.this.getContext());
            }

         }

         public void onAnimationRepeat(Animator animation) {
         }

         public void onAnimationStart(Animator animation) {
         }
      });
      this.bottomArcAnimator.addListener(new Animator.AnimatorListener() {
         public void onAnimationCancel(Animator animation) {
         }

         public void onAnimationEnd(Animator animation) {
            RectF bottomRect = ArcLoadingView.this.bottomArcRect;
            if (bottomRect != null) {
               // Parks the bottom oval below the view, with its top at height plus 189 (2189 for
               // height 2000); updateProgress moves it back up on the next round.
               bottomRect.offsetTo(0.0F, (float)ArcLoadingView.this.getHeight() + ArcLoadingView.this.getWidth() * 0.3F * ArcLoadingView.this.getSpread() * 0.7F);
            }

            // When looping, this usually runs from the next round's cancelAnimations, because the
            // bottom arc lasts 0.9 of speed against the top arc's 0.6 and so outlasts it.
            ArcLoadingView.this.setArcProgress(0.0F);
            ArcLoadingView.this.invalidate();
         }

         public void onAnimationRepeat(Animator animation) {
         }

         public void onAnimationStart(Animator animation) {
         }
      });
      this.progressAnimator.addUpdateListener(valueAnim -> updateProgress(valueAnim));
      this.progressAnimator.addListener(new Animator.AnimatorListener() {
         public void onAnimationCancel(Animator animation) {
         }

         public void onAnimationEnd(Animator animation) {
            // These four start together once progress ends, which is 0.5 of speed into the round
            // after any start delay.
            ArcLoadingView.this.topBarFillAnimator.start();
            ArcLoadingView.this.bottomBarFillAnimator.start();
            ArcLoadingView.this.topArcAnimator.start();
            ArcLoadingView.this.bottomArcAnimator.start();
         }

         public void onAnimationRepeat(Animator animation) {
         }

         public void onAnimationStart(Animator animation) {
         }
      });
   }

   /**
    * With the default speed of 4000, slides take 800 ms, progress and fills 2000 ms, the top arc
    * 2400 ms and the bottom arc 3600 ms. Because the arcs start at 2000 ms, the top arc ends the
    * round at 4400 ms. The casts to long truncate fractional milliseconds.
    */
   private final void updateDurations() {
      this.topBarSlideAnimator.setDuration((long)((float)this.speed * 0.2F));
      this.bottomBarSlideAnimator.setDuration((long)((float)this.speed * 0.2F));
      this.progressAnimator.setDuration((long)((float)this.speed * 0.5F));
      this.topBarFillAnimator.setDuration((long)((float)this.speed * 0.5F));
      this.bottomBarFillAnimator.setDuration((long)((float)this.speed * 0.5F));
      this.topArcAnimator.setDuration((long)((float)this.speed * 0.6F));
      this.bottomArcAnimator.setDuration((long)((float)this.speed * 0.9F));
   }

   /**
    * Example with width 1000, height 2000 and spread 0.9: the oval height is 270, so the top oval
    * spans y 0 to 270 and the bottom oval y 1730 to 2000 across the full width. Both bars span x
    * 365 to 635, start with zero height at their edge, and slide in by 40.5.
    */
   private final void updateGeometry() {
      RectF pBottomRect = this.bottomArcRect;
      // The blur radius is 9% of the width, 90 px for width 1000; BlurMaskFilter needs a radius
      // above zero, so a zero-width view keeps its previous filter.
      if (this.getWidth() * 0.3F * 0.3F > 0.0F) {
         Paint paint = this.fillPaint;
         if (paint != null) {
            paint.setMaskFilter(new BlurMaskFilter(this.getWidth() * 0.3F * 0.3F, BlurMaskFilter.Blur.NORMAL));
         }
      }

      if (pBottomRect != null) {
         // The edge assignments below overwrite this offset and the top one. updateProgress then
         // moves both ovals to their start positions on its first frame.
         pBottomRect.offsetTo(0.0F, (float)this.getHeight() - (float)this.getWidth() * 0.3F * this.spread * 0.3F);
      }

      RectF pTopRect = this.topArcRect;
      if (pTopRect != null) {
         pTopRect.offsetTo(0.0F, (float)this.getWidth() * 0.3F * this.spread * 0.7F * -1F);
      }

      // The top bar fill moves its bottom edge from 40.5 back to 0, and the bottom bar fill moves
      // its top edge from 1959.5 back down to 2000.
      this.topBarFillAnimator.setFloatValues(this.getWidth() * 0.3F * this.spread * 0.15F, 0.0F);
      this.bottomBarFillAnimator.setFloatValues((float)this.getHeight() - this.getWidth() * 0.3F * this.spread * 0.15F, (float)this.getHeight());
      // The top oval moves from y -189 to -378 and the bottom oval from 1919 to 2270, so both
      // leave the view.
      this.topArcAnimator.setFloatValues(this.getWidth() * 0.3F * this.spread * 0.7F * -1F, this.getWidth() * 0.3F * this.spread * 0.7F * -1F * 2);
      this.bottomArcAnimator.setFloatValues((float)this.getHeight() - this.getWidth() * 0.3F * this.spread * 0.3F, (float)this.getHeight() + this.getWidth() * 0.3F * this.spread);
      // Slide values are distances: updateTopBarSlide uses them directly as the top bar's bottom
      // edge, and updateBottomBarSlide subtracts them from the height.
      this.topBarSlideAnimator.setFloatValues(0.0F, this.getWidth() * 0.3F * this.spread * 0.15F);
      this.bottomBarSlideAnimator.setFloatValues(0.0F, this.getWidth() * 0.3F * this.spread * 0.15F);
      if (pTopRect != null) {
         pTopRect.left = 0.0F;
      }

      if (pTopRect != null) {
         pTopRect.right = (float)this.getWidth();
      }

      if (pTopRect != null) {
         pTopRect.top = 0.0F;
      }

      if (pTopRect != null) {
         pTopRect.bottom = this.getWidth() * 0.3F * this.spread;
      }

      if (pBottomRect != null) {
         pBottomRect.left = 0.0F;
      }

      if (pBottomRect != null) {
         pBottomRect.right = (float)this.getWidth();
      }

      if (pBottomRect != null) {
         pBottomRect.top = (float)this.getHeight() - this.getWidth() * 0.3F * this.spread;
      }

      if (pBottomRect != null) {
         pBottomRect.bottom = (float)this.getHeight();
      }

      RectF pTopBar = this.topBarRect;
      if (pTopBar != null) {
         pTopBar.top = 0.0F;
      }

      if (pTopBar != null) {
         pTopBar.bottom = 0.0F;
      }

      if (pTopBar != null) {
         pTopBar.left = (float)this.getWidth() / 2F - this.getWidth() * 0.3F * this.spread / 2F;
      }

      if (pTopBar != null) {
         pTopBar.right = (float)this.getWidth() / 2F + this.getWidth() * 0.3F * this.spread / 2F;
      }

      RectF pBottomBar = this.bottomBarRect;
      if (pBottomBar != null) {
         pBottomBar.top = (float)this.getHeight();
      }

      if (pBottomBar != null) {
         pBottomBar.bottom = (float)this.getHeight();
      }

      if (pBottomBar != null) {
         pBottomBar.left = (float)this.getWidth() / 2F - this.getWidth() * 0.3F * this.spread / 2F;
      }

      if (pBottomBar != null) {
         pBottomBar.right = (float)this.getWidth() / 2F + this.getWidth() * 0.3F * this.spread / 2F;
      }

   }

   private final void updatePaint() {
      if (this.gradient) {
         Paint paint = this.fillPaint;
         if (paint != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
            // gradient spans the current width horizontally and mirrors beyond it, so a resize
            // needs this to run again.
            int startColor = Color.parseColor(this.gradientPair.getFirst());
            int endColor = Color.parseColor(this.gradientPair.getSecond());
            paint.setShader(new LinearGradient(0.0F, 0.0F, (float)this.getWidth(), 0.0F, startColor, endColor, Shader.TileMode.MIRROR));
         }
      } else {
         Paint paint = this.fillPaint;
         if (paint != null) {
            paint.setShader(null);
         }

         // color reaches the paint only on this branch; while gradient is on, setColor just stores
         // the value.
         Paint colorPaint = this.fillPaint;
         if (colorPaint != null) {
            colorPaint.setColor(this.color);
         }
      }

   }

   /**
    * Runs on each frame of the 0-to-1 progress animator. It stores the fraction and pins both
    * ovals at the positions the arc animators start from (-189 and 1919 in the example), so every
    * round begins there even after the ovals moved off-screen.
    */
   private final void updateProgress(ValueAnimator value) {
      this.arcProgress = Float.parseFloat(value.getAnimatedValue().toString());
      RectF rect = this.bottomArcRect;
      if (rect != null) {
         rect.offsetTo(0.0F, (float)this.getHeight() - (float)this.getWidth() * 0.3F * this.spread * 0.3F);
      }

      rect = this.topArcRect;
      if (rect != null) {
         rect.offsetTo(0.0F, (float)this.getWidth() * 0.3F * this.spread * 0.7F * -1F);
      }

      this.invalidate();
   }

   private final void updateTopBarFill(ValueAnimator value) {
      RectF rect = this.topBarRect;
      if (rect != null) {
         rect.bottom = Float.parseFloat(value.getAnimatedValue().toString());
      }

      this.invalidate();
   }

   /**
    * Slide and fill both write the bottom edge, but they never overlap: the slide takes 0.2 of
    * speed, the fill starts after the progress animator's 0.5, and slide and progress share the
    * same start delay.
    */
   private final void updateTopBarSlide(ValueAnimator value) {
      RectF rect = this.topBarRect;
      if (rect != null) {
         rect.bottom = Float.parseFloat(value.getAnimatedValue().toString());
      }

      this.invalidate();
   }

   private final void updateBottomBarFill(ValueAnimator value) {
      RectF rect = this.bottomBarRect;
      if (rect != null) {
         rect.top = Float.parseFloat(value.getAnimatedValue().toString());
      }

      this.invalidate();
   }

   private final void updateBottomBarSlide(ValueAnimator value) {
      RectF rect = this.bottomBarRect;
      if (rect != null) {
         // Measured up from the bottom, so 0 to 40.5 moves the top edge from 2000 to 1959.5 in the
         // example.
         rect.top = (float)this.getHeight() - Float.parseFloat(value.getAnimatedValue().toString());
      }

      this.invalidate();
   }

   private final void updateTopArc(ValueAnimator value) {
      RectF rect = this.topArcRect;
      if (rect != null) {
         // The arc animators' values are absolute top positions, so offsetTo keeps the oval's
         // height and moves only its top edge.
         rect.offsetTo(0.0F, Float.parseFloat(value.getAnimatedValue().toString()));
      }

      this.invalidate();
   }

   private final void updateBottomArc(ValueAnimator value) {
      RectF rect = this.bottomArcRect;
      if (rect != null) {
         rect.offsetTo(0.0F, Float.parseFloat(value.getAnimatedValue().toString()));
      }

      this.invalidate();
   }

   public final float getArcProgress() {
      return this.arcProgress;
   }

   public final int getColor() {
      return this.color;
   }

   public final Pair<String, String> getGradientPair() {
      return this.gradientPair;
   }

   public final boolean getShouldAutoStart() {
      return this.autoStart;
   }

   public final int getSpeed() {
      return this.speed;
   }

   public final float getSpread() {
      return this.spread;
   }

   /**
    * Defaults are a 4000 ms round, spread 0.9, auto start and looping on, and a solid green fill.
    */
   public ArcLoadingView(Context context) {
      super(context, null);
      this.speed = 4000;
      this.spread = 0.9F;
      this.autoStart = true;
      this.loop = true;
      int defaultColor = Color.parseColor("#00FF00");
      this.color = defaultColor;
      this.gradientPair = new Pair<>(Utils.toHexColor(defaultColor), Utils.toHexColor(defaultColor));
      this.fillPaint.setColor(defaultColor);
      this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.backgroundPaint.setColor(Color.BLACK);
      this.backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      // Replaced before setupAnimators so the listeners attach to this 0-to-1 animator rather than
      // to the one from the field initializer.
      this.progressAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      // Listeners are attached once; onSizeChanged runs again on every resize.
      this.setupAnimators();
   }

   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Paint paint = this.fillPaint;
      if (paint != null) {
         RectF pTopBar = this.topBarRect;
         // Bars are drawn first, so the arc wedges paint over them wherever they overlap.
         if (pTopBar != null && canvas != null) {
            canvas.drawRect(pTopBar, paint);
         }

         RectF pBottomBar = this.bottomBarRect;
         if (pBottomBar != null && canvas != null) {
            canvas.drawRect(pBottomBar, paint);
         }

         RectF pBottomRect = this.bottomArcRect;
         if (pBottomRect != null) {
            if (canvas != null) {
               // Each oval is drawn as two pie wedges from one centre angle, one sweeping
               // clockwise and one counter-clockwise, so the wedge grows symmetrically. Android
               // measures angles clockwise from 3 o'clock: 270 is the top of the bottom oval and
               // 90 is the bottom of the top oval. At progress 1, each wedge is the half of its
               // oval that faces the middle of the view.
               canvas.drawArc(pBottomRect, 270.0F, this.arcProgress * 90F, true, paint);
            }

            if (canvas != null) {
               canvas.drawArc(pBottomRect, 270.0F, this.arcProgress * -90F, true, paint);
            }
         }

         RectF pTopRect = this.topArcRect;
         if (pTopRect != null) {
            if (canvas != null) {
               canvas.drawArc(pTopRect, 90.0F, this.arcProgress * 90F, true, paint);
            }

            if (canvas != null) {
               canvas.drawArc(pTopRect, 90.0F, this.arcProgress * -90F, true, paint);
            }
         }
      }

   }

   /**
    * Every resize rebuilds the paint, geometry and durations and, with autoStart on, restarts the
    * round; startAnimation ends any running round before it starts again.
    */
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      if (this.getWidth() * 0.3F * 0.3F > 0.0F) {
         Paint paint = this.fillPaint;
         if (paint != null) {
            paint.setMaskFilter(new BlurMaskFilter(this.getWidth() * 0.3F * 0.3F, BlurMaskFilter.Blur.NORMAL));
         }
      }

      this.updatePaint();
      this.startX = 0.0F;
      this.viewHeight = (float)this.getHeight();
      this.viewWidth = (float)this.getWidth();
      this.startY = 0.0F;
      // software layer so the blur mask filter is drawn on older API levels
      if (Build.VERSION.SDK_INT < 29) {
         this.setLayerType(LAYER_TYPE_SOFTWARE, null);
      }

      this.updateGeometry();
      this.updateDurations();
      if (this.autoStart) {
         this.startAnimation();
      }

   }

   public final boolean isLoop() {
      return this.loop;
   }

   public final void setArcProgress(float arcProgress) {
      this.arcProgress = arcProgress;
   }

   public final void setColor(int color) {
      this.color = color;
      this.updatePaint();
   }

   public final void setGradient(boolean value) {
      this.gradient = value;
      this.updatePaint();
   }

   public final void setGradientPair(Pair<String, String> value) {
      this.gradientPair = value;
      this.updatePaint();
   }

   public final void setLoop(boolean loop) {
      this.loop = loop;
   }

   /**
    * Ends any running round whatever the new value; setting it to true starts nothing until the
    * next size change.
    */
   public final void setShouldAutoStart(boolean autoStart) {
      this.autoStart = autoStart;
      this.cancelAnimations();
   }

   /**
    * The value is inverted: 2000 gives a 4000 ms round, and larger values make it faster. A value
    * above 6000 gives negative durations, which ValueAnimator.setDuration rejects with
    * IllegalArgumentException.
    */
   public final void setSpeed(int value) {
      this.speed = 6000 - value;
      this.updateDurations();
   }

   /**
    * Before the first layout the width is zero, so all ranges and rects collapse to zero until
    * onSizeChanged recomputes them.
    */
   public final void setSpread(float spread) {
      this.spread = spread;
      this.updateGeometry();
   }

   /**
    * Only the three first-stage animators start here; the fill and arc animators follow from
    * progressAnimator's end listener.
    */
   public final void startAnimation() {
      this.cancelAnimations();
      this.progressAnimator.start();
      this.topBarSlideAnimator.start();
      this.bottomBarSlideAnimator.start();
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      Utils.pauseAnimators(false, this.progressAnimator, this.topBarSlideAnimator,
            this.bottomBarSlideAnimator, this.topBarFillAnimator, this.bottomBarFillAnimator,
            this.topArcAnimator, this.bottomArcAnimator);
   }

   @Override
   protected void onDetachedFromWindow() {
      // Paused while off its window, so a removed view is not kept looping; resumed when added.
      Utils.pauseAnimators(true, this.progressAnimator, this.topBarSlideAnimator,
            this.bottomBarSlideAnimator, this.topBarFillAnimator, this.bottomBarFillAnimator,
            this.topArcAnimator, this.bottomArcAnimator);
      super.onDetachedFromWindow();
   }
}
