/*
 * Draws a loader of two blurred half-ovals that open at the left and right edges beside two short
 * mid-height bars, then slide off-screen and, when looping, start again. onSizeChanged derives
 * every rectangle, animator range, duration, listener and the paint shader from width, height,
 * spread and speed, then calls start if auto-start is on. start runs the bar and expand animators
 * together; expand's end listener launches the four collapse animators, and the left-arc
 * collapse's end listener resets that arc and either restarts the cycle or sends the finished
 * broadcast. Update listeners only move the shared shapes and arcProgress and invalidate; onDraw
 * paints that state.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;

import kotlin.Pair;

import app.dialog.Utils;

public final class ArcLoaderView extends View {
   /**
    * Fraction from 0 to 1 of each arc's opening; onDraw turns it into two wedges of up to 90
    * degrees on either side of the start angle, so 1 draws a full half-oval.
    */
   private float arcProgress;
   private ValueAnimator arcLeftCollapseAnimator;
   private ValueAnimator arcRightCollapseAnimator;
   private int color;
   private ValueAnimator expandAnimator;
   private boolean gradientEnabled;
   /**
    * Top and bottom colour strings for the vertical gradient; updateShader reads them with
    * Color.parseColor, so each must be a form that method accepts.
    */
   private Pair<String, String> gradientPair;
   private RectF leftArcRect;
   /**
    * When true, the left-arc collapse's end listener calls start again; when false, it sends the
    * finished broadcast instead.
    */
   private boolean loop;
   private Paint paint;
   private Paint accentPaint;
   /**
    * Left bar: resetGeometry pins its left edge at 0, and the two left-pole animators move its
    * right edge.
    */
   private Rect poleLeft;
   private ValueAnimator poleLeftAnimator;
   private ValueAnimator poleLeftCollapseAnimator;
   /**
    * Right bar: its right edge is pinned at the view width, and the two right-pole animators move
    * its left edge, so it grows inward from the edge.
    */
   private Rect poleRight;
   private ValueAnimator poleRightAnimator;
   private ValueAnimator poleRightCollapseAnimator;
   /**
    * True only while endAllAnimators runs, so end listeners fired by end() do not restart a
    * looping cycle.
    */
   private boolean ending;
   private RectF rightArcRect;
   private boolean shouldAutoStart;
   /**
    * Base cycle length in milliseconds; updateDurations gives each animator a fixed fraction of
    * it.
    */
   private int speed;
   /**
    * Scales the arc width, width * 0.3 * spread, and every size derived from it; with width 1000
    * and the default 0.9 that width is 270 px.
    */
   private float spread;

   /**
    * The rectangles stay empty and the animators have no values or listeners until onSizeChanged
    * supplies a size.
    */
   public ArcLoaderView(Context context) {
      super(context, null);
      this.arcProgress = 1.0f;

      this.poleLeftAnimator = new ValueAnimator();
      this.poleLeftCollapseAnimator = new ValueAnimator();
      this.expandAnimator = new ValueAnimator();
      this.arcLeftCollapseAnimator = new ValueAnimator();
      this.color = Color.parseColor("#00FF00");
      this.loop = true;
      this.shouldAutoStart = true;
      this.gradientPair = new Pair<>(Utils.toHexColor(Color.parseColor("#00FF00")), Utils.toHexColor(Color.parseColor("#00FF00")));

      this.spread = 0.9f;
      this.speed = 4000;
      this.arcRightCollapseAnimator = new ValueAnimator();
      this.poleRightAnimator = new ValueAnimator();
      this.poleRightCollapseAnimator = new ValueAnimator();
      this.poleLeft = new Rect();
      this.leftArcRect = new RectF();
      this.poleRight = new Rect();
      this.rightArcRect = new RectF();
      this.paint = new Paint();
      this.paint.setColor(Color.parseColor("#00FF00"));
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.accentPaint = new Paint();
      this.accentPaint.setColor(Color.BLUE);
      this.accentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
   }

   /**
    * end() jumps each animator to its final value and runs its end listener, so steps chained from
    * those listeners also fire; a looping cycle is not started again while this runs.
    */
   private void endAllAnimators() {
      this.ending = true;
      if (this.expandAnimator != null) {
         this.expandAnimator.end();
      }

      if (this.arcLeftCollapseAnimator != null) {
         this.arcLeftCollapseAnimator.end();
      }

      if (this.arcRightCollapseAnimator != null) {
         this.arcRightCollapseAnimator.end();
      }

      if (this.poleRightAnimator != null) {
         this.poleRightAnimator.end();
      }

      if (this.poleLeftAnimator != null) {
         this.poleLeftAnimator.end();
      }

      if (this.poleRightCollapseAnimator != null) {
         this.poleRightCollapseAnimator.end();
      }

      if (this.poleLeftCollapseAnimator != null) {
         this.poleLeftCollapseAnimator.end();
      }
      // Cleared afterwards so that later natural cycle ends can loop again.
      this.ending = false;
   }

   /**
    * Sets each distance animator's range from the current width and spread, so it only gives
    * useful values once the size is known; onSizeChanged and setSpread call it. With width 1000
    * and spread 0.9 the arc width is 270: each bar grows from 0 to (int)40.5 = 40 px and collapses
    * back, the left arc slides from -189 to -378, and the right arc slides from 919 to 1189, so
    * both end fully outside the view.
    */
   private void updateAnimatorValues() {
      if (this.poleRightAnimator != null) {
         this.poleRightAnimator.setIntValues(0, (int)(this.getWidth() * 0.3f * this.spread * 0.15f));
      }

      if (this.poleLeftAnimator != null) {
         this.poleLeftAnimator.setIntValues(0, (int)(this.getWidth() * 0.3f * this.spread * 0.15f));
      }

      if (this.arcLeftCollapseAnimator != null) {
         this.arcLeftCollapseAnimator.setFloatValues(new float[]{(this.getWidth() * 0.3f * this.spread * 0.7f * (float)(-1)), (this.getWidth() * 0.3f * this.spread * 0.7f * (float)(-1) * (float)2)});
      }

      if (this.poleRightCollapseAnimator != null) {
         // Runs from -40 to 0 because applyPoleRightCollapse adds the value to the width, moving
         // the bar's left edge from w - 40 back to w.
         this.poleRightCollapseAnimator.setIntValues((int)(this.getWidth() * 0.3f * this.spread * 0.15f) * (-1), 0);
      }

      if (this.poleLeftCollapseAnimator != null) {
         this.poleLeftCollapseAnimator.setIntValues((int)(this.getWidth() * 0.3f * this.spread * 0.15f), 0);
      }

      if (this.arcRightCollapseAnimator != null) {
         this.arcRightCollapseAnimator.setFloatValues(new float[]{(this.getWidth() - this.getWidth() * 0.3f * this.spread * 0.3f), this.getWidth() + this.getWidth() * 0.3f * this.spread * 0.7f});
      }

      // Below API 29 the blur mask filter is drawn on a software layer.
      if (Build.VERSION.SDK_INT < 29) {
         this.setLayerType(LAYER_TYPE_SOFTWARE, null);
      }
   }

   /**
    * The gradient runs from y 0 to the view height, so it must be rebuilt after a size change;
    * MIRROR reflects it beyond that span. While the gradient is on, color is stored but not
    * applied to the paint.
    */
   private void updateShader() {
      if (this.gradientEnabled) {
         Paint fillPaint = this.paint;
         if (fillPaint != null) {
            LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, (float)this.getHeight(), Color.parseColor(this.gradientPair.getFirst()), Color.parseColor(this.gradientPair.getSecond()), Shader.TileMode.MIRROR);
            fillPaint.setShader(gradient);
         }
      } else {
         Paint fillPaint = this.paint;
         if (fillPaint != null) {
            fillPaint.setShader(null);
         }

         fillPaint = this.paint;
         if (fillPaint != null) {
            fillPaint.setColor(this.color);
         }
      }

   }

   /**
    * Splits speed into per-animator durations. With the default 4000 ms, expand and the left bar
    * take 2400 ms, the right bar 2560 ms, the left and right arc collapses 1000 and 1200 ms, and
    * each bar collapse 600 ms.
    */
   private void updateDurations() {
      if (this.expandAnimator != null) {
         this.expandAnimator.setDuration((long)((float)this.speed * 0.6f));
      }

      if (this.arcLeftCollapseAnimator != null) {
         this.arcLeftCollapseAnimator.setDuration((long)((float)this.speed * 0.25f));
      }

      if (this.arcRightCollapseAnimator != null) {
         this.arcRightCollapseAnimator.setDuration((long)((float)this.speed * 0.3f));
      }

      if (this.poleRightAnimator != null) {
         this.poleRightAnimator.setDuration((long)((float)this.speed * 0.64f));
      }

      if (this.poleLeftAnimator != null) {
         this.poleLeftAnimator.setDuration((long)((float)this.speed * 0.6f));
      }

      if (this.poleRightCollapseAnimator != null) {
         this.poleRightCollapseAnimator.setDuration((long)((float)this.speed * 0.15f));
      }

      if (this.poleLeftCollapseAnimator != null) {
         this.poleLeftCollapseAnimator.setDuration((long)((float)this.speed * 0.15f));
      }
   }

   /**
    * Ties each animator's update listener to the static apply method that moves its shape, and its
    * lifecycle listener to the next step in the cycle.
    */
   private void setupListeners() {
      // Listeners from an earlier size change are dropped, so a cycle runs and ends once.
      for (ValueAnimator old : new ValueAnimator[]{this.expandAnimator, this.arcLeftCollapseAnimator,
            this.arcRightCollapseAnimator, this.poleRightAnimator, this.poleLeftAnimator,
            this.poleRightCollapseAnimator, this.poleLeftCollapseAnimator}) {
         if (old != null) {
            old.removeAllListeners();
            old.removeAllUpdateListeners();
         }
      }
      ValueAnimator valueAnimator = this.poleRightCollapseAnimator;
      if (valueAnimator != null) {
         valueAnimator.addUpdateListener((animator) -> {
            applyPoleRightCollapse(ArcLoaderView.this, animator);
         });
         valueAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
               Rect pole = ArcLoaderView.this.getPoleRight();
               if (pole != null) {
                  // At collapse start the bar's left edge is snapped to its fully grown position,
                  // w minus about 40 px for width 1000, before the animated value moves it back
                  // out to w.
                  pole.left = ArcLoaderView.this.getWidth() - (int)((float)ArcLoaderView.this.getWidth() * 0.3F * ArcLoaderView.this.getSpread() * 0.15F);
               }

            }

            public void onAnimationEnd(Animator animation) {
               Rect pole = ArcLoaderView.this.getPoleRight();
               if (pole != null) {
                  // Leaves the right bar with zero width until the next cycle's grow animator
                  // moves it.
                  pole.left = ArcLoaderView.this.getWidth();
               }

            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
         });
      }

      valueAnimator = this.poleRightAnimator;
      if (valueAnimator != null) {
         valueAnimator.addUpdateListener((animator) -> {
            applyPoleRight(ArcLoaderView.this, animator);
         });
         // Marks the shared app state as running each time the right-bar grow animator starts.
         valueAnimator.addListener(new ArcStartListener());
      }

      valueAnimator = this.arcRightCollapseAnimator;
      if (valueAnimator != null) {
         valueAnimator.addUpdateListener((animator) -> {
            applyRightArcCollapse(ArcLoaderView.this, animator);
         });
         valueAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
               // Puts the right arc back at its starting size and offset and clears the opening,
               // so the next expand begins from nothing at the right edge.
               RectF arc = ArcLoaderView.this.getRightArcRect();
               if (arc != null) {
                  arc.right = (float)ArcLoaderView.this.getWidth();
               }

               arc = ArcLoaderView.this.getRightArcRect();
               if (arc != null) {
                  arc.left = (float)ArcLoaderView.this.getWidth() - (float)ArcLoaderView.this.getWidth() * 0.3F * ArcLoaderView.this.getSpread();
               }

               arc = ArcLoaderView.this.getRightArcRect();
               if (arc != null) {
                  arc.offsetTo(ArcLoaderView.this.getWidth() - (float)ArcLoaderView.this.getWidth() * 0.3F * ArcLoaderView.this.getSpread() * (float)0.3, 0.0F);
               }

               ArcLoaderView.this.setArcProgress(0.0F);
               ArcLoaderView.this.invalidate();
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
         });
      }

      valueAnimator = this.poleLeftCollapseAnimator;
      if (valueAnimator != null) {
         valueAnimator.addUpdateListener((animator) -> {
            applyPoleLeftCollapse(ArcLoaderView.this, animator);
         });
         valueAnimator.addListener(new IdleAnimatorListener());
      }

      valueAnimator = this.poleLeftAnimator;
      if (valueAnimator != null) {
         valueAnimator.addUpdateListener((animator) -> {
            applyPoleLeft(ArcLoaderView.this, animator);
         });
         valueAnimator.addListener(new EmptyAnimatorListener());
      }

      valueAnimator = this.expandAnimator;
      if (valueAnimator != null) {
         valueAnimator.addUpdateListener((animator) -> {
            applyExpand(ArcLoaderView.this, animator);
         });
         valueAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
               // All four collapse steps start at once; only the left-arc collapse's end listener
               // signals the end of the cycle.
               ValueAnimator next = ArcLoaderView.this.getPoleLeftCollapseAnimator();
               if (next != null) {
                  next.start();
               }

               next = ArcLoaderView.this.getPoleRightCollapseAnimator();
               if (next != null) {
                  next.start();
               }

               next = ArcLoaderView.this.getArcLeftCollapseAnimator();
               if (next != null) {
                  next.start();
               }

               next = ArcLoaderView.this.getArcRightCollapseAnimator();
               if (next != null) {
                  next.start();
               }

            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
         });
      }

      valueAnimator = this.arcLeftCollapseAnimator;
      if (valueAnimator != null) {
         valueAnimator.addUpdateListener((animator) -> {
            applyLeftArcCollapse(ArcLoaderView.this, animator);
         });
         valueAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
               // Restores the left arc to its starting size and offset, mirroring the right-arc
               // reset, before the cycle either restarts or reports it has finished.
               RectF arc = ArcLoaderView.this.getLeftArcRect();
               if (arc != null) {
                  arc.left = 0.0F;
               }

               arc = ArcLoaderView.this.getLeftArcRect();
               if (arc != null) {
                  arc.right = (float)ArcLoaderView.this.getWidth() * 0.3F * ArcLoaderView.this.getSpread();
               }

               arc = ArcLoaderView.this.getLeftArcRect();
               if (arc != null) {
                  arc.offsetTo((float)ArcLoaderView.this.getWidth() * 0.3F * ArcLoaderView.this.getSpread() * (float)0.7 * -1.0F, 0.0F);
               }

               ArcLoaderView.this.setArcProgress(0.0F);
               ArcLoaderView.this.invalidate();
               // Looping restarts the cycle here, unless endAllAnimators is stopping it; otherwise
               // Utils.sendAnimationFinished is called once per cycle end.
               if (ArcLoaderView.this.isLoop()) {
                  if (!ArcLoaderView.this.ending) {
                     ArcLoaderView.this.start();
                  }
               } else {
                  Context context = ArcLoaderView.this.getContext();
                  Utils.sendAnimationFinishedBroadcast(context);
               }

            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
         });
      }

   }

   /**
    * Moves the left bar's right edge to the collapse value, shrinking the bar from about 40 px to
    * 0 toward the left edge.
    */
   private static final void applyPoleLeftCollapse(ArcLoaderView view, ValueAnimator it) {
      Rect pole = view.poleLeft;
      if (pole != null) {
         // The value is read back through its text form, so this must stay an int animator; a
         // float value such as "12.5" would make Integer.parseInt throw NumberFormatException.
         pole.right = Integer.parseInt(it.getAnimatedValue().toString());
      }

      view.invalidate();
   }

   /**
    * It does not invalidate; the redraw comes from the expand and right-bar updates that start
    * alongside it.
    */
   private static final void applyPoleLeft(ArcLoaderView view, ValueAnimator it) {
      Rect pole = view.poleLeft;
      if (pole != null) {
         pole.right = Integer.parseInt(it.getAnimatedValue().toString());
      }

   }

   /**
    * Sets the opening fraction and pins both arcs at their starting offsets on every frame, so the
    * arcs grow at the edges whatever offset an earlier step left.
    */
   private static final void applyExpand(ArcLoaderView view, ValueAnimator it) {
      view.arcProgress = Float.parseFloat(it.getAnimatedValue().toString());
      RectF arc = view.leftArcRect;
      if (arc != null) {
         arc.offsetTo((float)view.getWidth() * 0.3F * view.spread * (float)0.7 * -1.0F, 0.0F);
      }

      arc = view.rightArcRect;
      if (arc != null) {
         arc.offsetTo(view.getWidth() - (float)view.getWidth() * 0.3F * view.spread * (float)0.3, 0.0F);
      }

      view.invalidate();
   }

   /**
    * Slides the left arc horizontally to the animated x, parsed back from the value's text.
    */
   private static final void applyLeftArcCollapse(ArcLoaderView view, ValueAnimator it) {
      RectF arc = view.leftArcRect;
      if (arc != null) {
         arc.offsetTo(Float.parseFloat(it.getAnimatedValue().toString()), 0.0F);
      }

      view.invalidate();
   }

   /**
    * Adds the animated value, which rises from negative to 0, to the width, so the right bar's
    * left edge moves outward until the bar is empty.
    */
   private static final void applyPoleRightCollapse(ArcLoaderView view, ValueAnimator it) {
      Rect pole = view.poleRight;
      if (pole != null) {
         pole.left = view.getWidth() + Integer.parseInt(it.getAnimatedValue().toString());
      }

      view.invalidate();
   }

   /**
    * Subtracts the grow value from the width, so the bar's left edge moves inward from w to about
    * w - 40 for width 1000.
    */
   private static final void applyPoleRight(ArcLoaderView view, ValueAnimator it) {
      Rect pole = view.poleRight;
      if (pole != null) {
         pole.left = view.getWidth() - Integer.parseInt(it.getAnimatedValue().toString());
      }

      view.invalidate();
   }

   private static final void applyRightArcCollapse(ArcLoaderView view, ValueAnimator it) {
      RectF arc = view.rightArcRect;
      if (arc != null) {
         arc.offsetTo(Float.parseFloat(it.getAnimatedValue().toString()), 0.0F);
      }

      view.invalidate();
   }

   /**
    * Recomputes the arcs and bars from width, height and spread; onSizeChanged and setSpread call
    * it before the animator ranges are updated.
    */
   private final void resetGeometry() {
      Rect pole = this.poleLeft;
      if (pole != null) {
         // Only the left bar's left edge is pinned here; its right edge is left to the animators.
         pole.left = 0;
      }

      if (Build.VERSION.SDK_INT < 29) {
         this.setLayerType(LAYER_TYPE_SOFTWARE, null);
      }

      // BlurMaskFilter needs a positive radius, so a zero width skips it; the radius is 9% of the
      // width, 90 px for width 1000.
      if (this.getWidth() * 0.3F * 0.3F > 0.0F) {
         Paint fillPaint = this.paint;
         if (fillPaint != null) {
            fillPaint.setMaskFilter(new BlurMaskFilter(this.getWidth() * 0.3F * 0.3F, BlurMaskFilter.Blur.NORMAL));
         }
      }

      RectF arc = this.leftArcRect;
      if (arc != null) {
         arc.right = (float)this.getWidth() * 0.3F * this.spread;
      }

      arc = this.leftArcRect;
      if (arc != null) {
         arc.left = 0.0F;
      }

      if (arc != null) {
         arc.bottom = (float)this.getHeight();
      }

      arc = this.leftArcRect;
      if (arc != null) {
         arc.top = 0.0F;
      }

      if (arc != null) {
         // Shifted left by 70% of its width: with width 1000 and spread 0.9 the oval spans x -189
         // to 81, leaving its rightmost 81 px visible.
         arc.offsetTo((float)this.getWidth() * 0.3F * this.spread * (float)0.7 * -1.0F, 0.0F);
      }

      pole = this.poleRight;
      if (pole != null) {
         pole.right = this.getWidth();
      }

      pole = this.poleRight;
      if (pole != null) {
         // Both edges start at the width, so the right bar is empty until the grow animator moves
         // its left edge.
         pole.left = this.getWidth();
      }

      pole = this.poleRight;
      if (pole != null) {
         // The bars are as tall as the arc is wide and centred; with height 400, width 1000 and
         // spread 0.9 they span y 65 to 335.
         pole.top = this.getHeight() / 2 - (int)((float)this.getWidth() * 0.3F * this.spread / 2);
      }

      pole = this.poleRight;
      if (pole != null) {
         pole.bottom = this.getHeight() / 2 + (int)((float)this.getWidth() * 0.3F * this.spread / 2);
      }

      pole = this.poleLeft;
      if (pole != null) {
         pole.top = this.getHeight() / 2 - (int)((float)this.getWidth() * 0.3F * this.spread / 2);
      }

      pole = this.poleLeft;
      if (pole != null) {
         pole.bottom = this.getHeight() / 2 + (int)((float)this.getWidth() * 0.3F * this.spread / 2);
      }

      arc = this.rightArcRect;
      if (arc != null) {
         arc.right = (float)this.getWidth();
      }

      arc = this.rightArcRect;
      if (arc != null) {
         arc.left = (float)this.getWidth() - (float)this.getWidth() * 0.3F * this.spread;
      }

      arc = this.rightArcRect;
      if (arc != null) {
         arc.bottom = (float)this.getHeight();
      }

      arc = this.rightArcRect;
      if (arc != null) {
         arc.top = 0.0F;
      }

      if (arc != null) {
         // Shifted so that 30% of the oval is inside the view: with width 1000 and spread 0.9 it
         // spans x 919 to 1189.
         arc.offsetTo((float)this.getWidth() - (float)this.getWidth() * 0.3F * this.spread * (float)0.3, 0.0F);
      }

   }

   public final ValueAnimator getArcLeftCollapseAnimator() {
      return this.arcLeftCollapseAnimator;
   }

   public final float getArcProgress() {
      return this.arcProgress;
   }

   public final ValueAnimator getArcRightCollapseAnimator() {
      return this.arcRightCollapseAnimator;
   }

   public final int getColor() {
      return this.color;
   }

   public final Pair<String, String> getGradientPair() {
      return this.gradientPair;
   }

   public final RectF getLeftArcRect() {
      return this.leftArcRect;
   }

   public final ValueAnimator getPoleLeftCollapseAnimator() {
      return this.poleLeftCollapseAnimator;
   }

   public final Rect getPoleRight() {
      return this.poleRight;
   }

   public final ValueAnimator getPoleRightCollapseAnimator() {
      return this.poleRightCollapseAnimator;
   }

   public final RectF getRightArcRect() {
      return this.rightArcRect;
   }

   public final boolean getShouldAutoStart() {
      return this.shouldAutoStart;
   }

   public final int getSpeed() {
      return this.speed;
   }

   public final float getSpread() {
      return this.spread;
   }

   public final boolean isLoop() {
      return this.loop;
   }

   /**
    * Begins one cycle; every later step is chained from listeners. Expand gets its 0 to 1 range
    * here as well, so each call opens the arcs from zero.
    */
   public final void start() {
      ValueAnimator animator = this.expandAnimator;
      if (animator != null) {
         animator.setFloatValues(new float[]{0.0F, 1.0F});
      }

      animator = this.poleLeftAnimator;
      if (animator != null) {
         animator.start();
      }

      animator = this.poleRightAnimator;
      if (animator != null) {
         animator.start();
      }

      animator = this.expandAnimator;
      if (animator != null) {
         animator.start();
      }

   }

   /**
    * Draws both bars, then each arc as two pie wedges from the same start angle, one sweeping by
    * +arcProgress * 90 degrees and one by -arcProgress * 90. Angle 0 is the oval's rightmost point
    * and 180 its leftmost, so each arc opens on the side facing into the view; at arcProgress 0.5
    * the left arc covers -45 to 45 degrees.
    */
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Paint fillPaint = this.paint;
      if (fillPaint != null) {
         Rect pole = this.poleLeft;
         if (pole != null && canvas != null) {
            canvas.drawRect(pole, fillPaint);
         }

         pole = this.poleRight;
         if (pole != null && canvas != null) {
            canvas.drawRect(pole, fillPaint);
         }

         RectF arc = this.leftArcRect;
         if (arc != null) {
            if (canvas != null) {
               canvas.drawArc(arc, 0.0F, this.arcProgress * (float)90, true, fillPaint);
            }

            if (canvas != null) {
               canvas.drawArc(arc, 0.0F, this.arcProgress * (float)-90, true, fillPaint);
            }
         }

         arc = this.rightArcRect;
         if (arc != null) {
            if (canvas != null) {
               canvas.drawArc(arc, 180.0F, this.arcProgress * 90.0F, true, fillPaint);
            }

            if (canvas != null) {
               canvas.drawArc(arc, 180.0F, this.arcProgress * -90.0F, true, fillPaint);
            }
         }
      }

   }

   /**
    * Runs setup in the order it needs: geometry first, then the shader, which reads the height,
    * then ranges, listeners that replace the old ones, and durations. With auto-start on, it ends
    * any running cycle before starting a fresh one at the new size.
    */
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      if (this.getWidth() * 0.3F * 0.3F > 0.0F) {
         Paint fillPaint = this.paint;
         if (fillPaint != null) {
            fillPaint.setMaskFilter(new BlurMaskFilter(this.getWidth() * 0.3F * 0.3F, BlurMaskFilter.Blur.NORMAL));
         }
      }

      if (Build.VERSION.SDK_INT < 29) {
         this.setLayerType(LAYER_TYPE_SOFTWARE, null);
      }

      this.resetGeometry();
      this.updateShader();
      ValueAnimator animator = this.expandAnimator;
      if (animator != null) {
         animator.setFloatValues(new float[]{0.0F, 1.0F});
      }

      this.updateAnimatorValues();
      this.setupListeners();
      this.updateDurations();
      if (this.shouldAutoStart) {
         this.endAllAnimators();
         this.start();
      }

   }

   public final void setArcLeftCollapseAnimator(ValueAnimator animator) {
      this.arcLeftCollapseAnimator = animator;
   }

   public final void setArcProgress(float progress) {
      this.arcProgress = progress;
   }

   public final void setArcRightCollapseAnimator(ValueAnimator animator) {
      this.arcRightCollapseAnimator = animator;
   }

   /**
    * Applied to the paint at once only while the gradient is off.
    */
   public final void setColor(int value) {
      this.color = value;
      this.updateShader();
   }

   public final void setGradient(boolean value) {
      this.gradientEnabled = value;
      this.updateShader();
   }

   /**
    * With the gradient on, both strings are parsed immediately, so a colour Color.parseColor does
    * not accept throws IllegalArgumentException here.
    */
   public final void setGradientPair(Pair<String, String> value) {
      this.gradientPair = value;
      this.updateShader();
   }

   public final void setLeftArcRect(RectF rect) {
      this.leftArcRect = rect;
   }

   /**
    * Read only when the left-arc collapse ends, so a change takes effect at the end of the current
    * cycle.
    */
   public final void setLoop(boolean loop) {
      this.loop = loop;
   }

   public final void setPoleLeftCollapseAnimator(ValueAnimator animator) {
      this.poleLeftCollapseAnimator = animator;
   }

   public final void setPoleRight(Rect rect) {
      this.poleRight = rect;
   }

   public final void setPoleRightCollapseAnimator(ValueAnimator animator) {
      this.poleRightCollapseAnimator = animator;
   }

   public final void setRightArcRect(RectF rect) {
      this.rightArcRect = rect;
   }

   /**
    * Every call, true or false, ends the running animators; a new cycle starts only at the next
    * size change with auto-start on, or through an explicit start.
    */
   public final void setShouldAutoStart(boolean value) {
      this.shouldAutoStart = value;
      this.endAllAnimators();
   }

   // A higher speed value gives a shorter cycle duration.
   public final void setSpeed(int newSpeed) {
      // newSpeed 2000 gives a 4000 ms base; values above 6000 give a negative base, which
      // ValueAnimator.setDuration rejects with IllegalArgumentException.
      this.speed = 6000 - newSpeed;
      this.updateDurations();
   }

   /**
    * Reshapes the arcs and bars and their animator ranges right away; durations and listeners stay
    * as they are.
    */
   public final void setSpread(float spread) {
      this.spread = spread;
      this.resetGeometry();
      this.updateAnimatorValues();
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      Utils.pauseAnimators(false, this.expandAnimator, this.arcLeftCollapseAnimator,
            this.arcRightCollapseAnimator, this.poleRightAnimator, this.poleLeftAnimator,
            this.poleRightCollapseAnimator, this.poleLeftCollapseAnimator);
   }

   @Override
   protected void onDetachedFromWindow() {
      // Paused while off its window, so a removed view is not kept looping; resumed when added.
      Utils.pauseAnimators(true, this.expandAnimator, this.arcLeftCollapseAnimator,
            this.arcRightCollapseAnimator, this.poleRightAnimator, this.poleLeftAnimator,
            this.poleRightCollapseAnimator, this.poleLeftCollapseAnimator);
      super.onDetachedFromWindow();
   }
}
