/*
 * Draws a frame of four edge bands that grow or shrink from the view's centre and then fade,
 * repeating while loop is on. Two chains run side by side. The horizontal sweep and fade drive the
 * top and bottom bands, and the vertical pair drives the left and right bands. onAnimationEnd
 * hands each chain from its sweep to its fade and back. onAnimationUpdate turns animated values
 * into rectangle edges and paint alpha, then invalidates, so onDraw paints each band as a blurred
 * glow, a solid fill and an outline. onSizeChanged sets padding, blur, bounds, value ranges and
 * durations, and can start the chains; the rectangles and three paints are state shared by all of
 * these.
 */
package app.shimmer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.AppState;
import app.dialog.Utils;

/**
 * Acts as its own listener for all four animators, so every callback below first works out which
 * one fired by comparing it with each animator field.
 */
public final class ShimmerView extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
  /**
   * Glow rectangle for the bottom band, drawn with blurPaint beneath bottomRect; the horizontal
   * sweep moves its left and right edges together with bottomRect's.
   */
  private final RectF bottomOuterRect = new RectF();
  private final RectF bottomRect = new RectF();
  /**
   * Glow paint in FILL_AND_STROKE style, with a BlurMaskFilter set in onSizeChanged and setSpread;
   * getPaint returns this object itself, so changes made through it reach every glow rectangle.
   */
  private final Paint blurPaint = new Paint();
  /**
   * Read only by getColor; drawing uses the colours in blurPaint and strokePaint, which setColor
   * updates along with this field.
   */
  private int color = Color.parseColor("#00FF00");
  /**
   * Solid fill of each band; the constructor makes it opaque white (-1 is 0xFFFFFFFF) and setColor
   * leaves it alone, but its alpha follows both fade animators.
   */
  private final Paint fillPaint = new Paint();
  /**
   * Fade for the top and bottom bands, int values 255 to 0 applied as paint alpha; its end closes
   * a horizontal cycle and, with loop off, sends the finished broadcast.
   */
  private ValueAnimator horizontalAlphaAnimator = new ValueAnimator();
  /**
   * Float half-width from 0 to getWidth()/2, set in onSizeChanged and restartAnimations; each
   * value is the distance of the top and bottom band edges from the centre.
   */
  private ValueAnimator horizontalSweepAnimator = new ValueAnimator();
  private final RectF leftInnerRect = new RectF();
  private final RectF leftRect = new RectF();
  /**
   * Read only when a fade animator ends; false stops that chain there instead of starting its next
   * sweep.
   */
  private boolean loop = true;
  private final RectF rightInnerRect = new RectF();
  private final RectF rightRect = new RectF();
  /**
   * Picks reverse() over start() for every animator started below; with the default true the
   * sweeps run from half-size down to 0 and the fades from 0 up to 255.
   */
  private boolean reverse = true;
  /**
   * Checked only in onSizeChanged, so it decides whether each new size restarts the animation.
   */
  private boolean shouldAutoStart = true;
  /**
   * Base duration in milliseconds, stored as 6000 minus the value given to setSpeed; the default
   * 4000 gives 2400 ms sweeps and 1600 ms fades.
   */
  private int speed = 4000;
  /**
   * Scales band thickness (width × 0.05 × spread) and blur radius; with 0.35 and width 1000 each
   * band is 17.5 px thick.
   */
  private float spread = 0.35f;
  private final Paint strokePaint = new Paint();
  private final RectF topOuterRect = new RectF();
  private final RectF topRect = new RectF();
  /**
   * Same fade as horizontalAlphaAnimator but for the left and right bands; its end restarts only
   * the vertical chain and sends no broadcast.
   */
  private ValueAnimator verticalAlphaAnimator = new ValueAnimator();
  /**
   * Half-height from 0 to getHeight()/2, moving the top and bottom edges of the left and right
   * bands.
   */
  private ValueAnimator verticalSweepAnimator = new ValueAnimator();

  /**
   * Passes no attribute set to View, so nothing here is read from XML; bounds and animator ranges
   * wait for onSizeChanged.
   */
  public ShimmerView(Context context) {
    super(context, null);
    this.blurPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.blurPaint.setColor(Color.parseColor("#00FF00"));
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setColor(Color.parseColor("#00FF00"));
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint.setColor(-1);
    // Listeners are attached once; onSizeChanged runs again on every resize.
    attachListeners();
  }

  /**
   * Sets the band edges that lie along the view's border, each inset by padding: top of the top
   * band, bottom of the bottom band, left of the left band, right of the right band. The edges set
   * here along each sweep direction are later replaced by sweep updates and the start and end
   * callbacks, and leftInnerRect.left is replaced by updateSpreadBounds. Must run before
   * updateSpreadBounds, which reads leftRect.left.
   */
  private final void updateRectBounds() {
    RectF topRect = this.topRect;
    topRect.top = ((float) getPaddingTop()) + 0.0f;
    topRect.right = 0.0f - ((float) getPaddingTop());
    topRect.left = ((float) getPaddingLeft()) + 0.0f;
    RectF topOuterRect = this.topOuterRect;
    topOuterRect.top = ((float) getPaddingTop()) + 0.0f;
    topOuterRect.right = 0.0f - ((float) getPaddingTop());
    topOuterRect.left = ((float) getPaddingTop()) + 0.0f;
    RectF bottomRect = this.bottomRect;
    bottomRect.right = 0.0f - ((float) getPaddingBottom());
    bottomRect.left = ((float) getPaddingTop()) + 0.0f;
    // With padding 1 and height 800 the bottom band's outer edge sits at 799.
    bottomRect.bottom = ((float) getHeight()) - ((float) getPaddingBottom());
    RectF bottomOuterRect = this.bottomOuterRect;
    bottomOuterRect.right = 0.0f - ((float) getPaddingBottom());
    bottomOuterRect.bottom = ((float) getHeight()) - ((float) getPaddingBottom());
    bottomOuterRect.left = ((float) getPaddingLeft()) + 0.0f;
    RectF leftRect = this.leftRect;
    leftRect.top = ((float) getPaddingLeft()) + 0.0f;
    leftRect.bottom = 0.0f - ((float) getPaddingBottom());
    leftRect.left = ((float) getPaddingLeft()) + 0.0f;
    RectF leftInnerRect = this.leftInnerRect;
    leftInnerRect.top = ((float) getPaddingTop()) + 0.0f;
    leftInnerRect.bottom = 0.0f - ((float) getPaddingBottom());
    leftInnerRect.left = ((float) getPaddingTop()) + 0.0f;
    RectF rightRect = this.rightRect;
    rightRect.top = ((float) getPaddingTop()) + 0.0f;
    // End padding is the right padding in a left-to-right layout; width 1000 and padding 1 give
    // 999.
    rightRect.right = ((float) getWidth()) - getPaddingEnd();
    rightRect.bottom = 0.0f - ((float) getPaddingTop());
    RectF rightInnerRect = this.rightInnerRect;
    rightInnerRect.top = ((float) getPaddingTop()) + 0.0f;
    rightInnerRect.bottom = 0.0f - ((float) getPaddingTop());
    rightInnerRect.right = ((float) getWidth()) - getPaddingEnd();
  }

  /**
   * Gives each sweep 60 % of speed and each fade 40 %, so a sweep plus its fade takes about speed
   * milliseconds plus the start delay. The cast to long truncates: speed 3333 gives 1999 ms sweeps
   * (from 1999.8) and 1333 ms fades (from 1333.2). Null animators are skipped.
   */
  private final void updateDurations() {
    ValueAnimator verticalSweepAnimator = this.verticalSweepAnimator;
    if (verticalSweepAnimator != null) {
      verticalSweepAnimator.setDuration((long) (((double) ((float) this.speed)) * 0.6d));
    }
    ValueAnimator horizontalSweepAnimator = this.horizontalSweepAnimator;
    if (horizontalSweepAnimator != null) {
      horizontalSweepAnimator.setDuration((long) (((double) ((float) this.speed)) * 0.6d));
    }
    ValueAnimator verticalAlphaAnimator = this.verticalAlphaAnimator;
    if (verticalAlphaAnimator != null) {
      verticalAlphaAnimator.setDuration((long) (((double) ((float) this.speed)) * 0.4d));
    }
    ValueAnimator horizontalAlphaAnimator = this.horizontalAlphaAnimator;
    if (horizontalAlphaAnimator != null) {
      horizontalAlphaAnimator.setDuration((long) (((double) ((float) this.speed)) * 0.4d));
    }
  }

  /**
   * Registers this view for value updates and for start and end events on each of the four
   * animators; onAnimationUpdate needs the first kind and the chaining in onAnimationEnd the
   * second.
   */
  private final void attachListeners() {
    ValueAnimator verticalSweepForUpdates = this.verticalSweepAnimator;
    if (verticalSweepForUpdates != null) {
      verticalSweepForUpdates.addUpdateListener(this);
    }
    ValueAnimator horizontalSweepForUpdates = this.horizontalSweepAnimator;
    if (horizontalSweepForUpdates != null) {
      horizontalSweepForUpdates.addUpdateListener(this);
    }
    ValueAnimator horizontalAlphaForUpdates = this.horizontalAlphaAnimator;
    if (horizontalAlphaForUpdates != null) {
      horizontalAlphaForUpdates.addUpdateListener(this);
    }
    ValueAnimator horizontalAlphaForEvents = this.horizontalAlphaAnimator;
    if (horizontalAlphaForEvents != null) {
      horizontalAlphaForEvents.addListener(this);
    }
    ValueAnimator horizontalSweepForEvents = this.horizontalSweepAnimator;
    if (horizontalSweepForEvents != null) {
      horizontalSweepForEvents.addListener(this);
    }
    ValueAnimator verticalAlphaForUpdates = this.verticalAlphaAnimator;
    if (verticalAlphaForUpdates != null) {
      verticalAlphaForUpdates.addUpdateListener(this);
    }
    ValueAnimator verticalAlphaForEvents = this.verticalAlphaAnimator;
    if (verticalAlphaForEvents != null) {
      verticalAlphaForEvents.addListener(this);
    }
    ValueAnimator verticalSweepForEvents = this.verticalSweepAnimator;
    if (verticalSweepForEvents != null) {
      verticalSweepForEvents.addListener(this);
    }
  }

  /**
   * Sets the inner edge of each band from the thickness width × 0.05 × spread, plus padding for
   * the solid bands. For width 1000, height 800, padding 1 and spread 0.35, topRect.bottom = 1 +
   * 17.5 = 18.5 and rightRect.left = 1000 − 18.5 = 981.5. Changing spread moves only these inner
   * edges.
   */
  private final void updateSpreadBounds() {
    RectF topRect = this.topRect;
    topRect.bottom = (getPaddingTop() + (((float) getWidth()) * 0.05f * this.spread)) - ((float) 0);
    RectF leftRect = this.leftRect;
    leftRect.right = (getPaddingLeft() + (((float) getWidth()) * 0.05f * this.spread)) - ((float) 0);
    RectF rightRect = this.rightRect;
    rightRect.left = ((float) getWidth()) - (((float) getPaddingTop()) + (((float) getWidth()) * 0.05f * this.spread));
    RectF topOuterRect = this.topOuterRect;
    // The top glow leaves out the padding here, so with the same numbers it spans 1 to 17.5.
    topOuterRect.bottom = (((float) getWidth()) * 0.05f * this.spread) - ((float) 0);
    RectF bottomRect = this.bottomRect;
    // The bottom band's thickness uses width minus bottom padding: 800 − (1 + 999 × 0.0175) ≈
    // 781.52 with the example numbers.
    bottomRect.top = (((float) getHeight()) - (((float) getPaddingTop()) + ((((float) getWidth()) - ((float) getPaddingBottom())) * 0.05f * this.spread))) - ((float) 0);
    RectF bottomOuterRect = this.bottomOuterRect;
    bottomOuterRect.top = (((float) getHeight()) - (((((float) getWidth()) - ((float) getPaddingBottom())) * 0.05f) * this.spread)) - ((float) 0);
    RectF leftInnerRect = this.leftInnerRect;
    // Needs leftRect.left from updateRectBounds and leftRect.right from just above; the glow
    // covers the middle 60 % of the band, e.g. 4.5 to 15 when leftRect spans 1 to 18.5.
    leftInnerRect.left = leftRect.left + (leftRect.width() * 0.2f);
    leftInnerRect.right = leftRect.left + (leftRect.width() * 0.8f);
    RectF rightInnerRect = this.rightInnerRect;
    // With the example numbers the right glow spans 982.5 to the 999 set in updateRectBounds.
    rightInnerRect.left = ((float) getWidth()) - (((float) getWidth()) * 0.05f * this.spread);
  }

  /**
   * Refreshes the value ranges from the current size, ends whatever is running, then starts both
   * sweeps; the fades start later from onAnimationEnd. ValueAnimator.end() jumps to the final
   * value and fires onAnimationEnd, so the chaining there runs during this reset. setReverse and
   * setShouldAutoStart end the animators without starting the sweeps themselves.
   */
  public final void restartAnimations() {
    boolean horizontalAlphaRunning = false;
    ValueAnimator horizontalSweepAnimator = this.horizontalSweepAnimator;
    if (horizontalSweepAnimator != null) {
      // Recomputed here as well as in onSizeChanged so a call after a resize uses the new size;
      // width 1080 sweeps 0 to 540.
      horizontalSweepAnimator.setFloatValues(0.0f, ((float) getWidth()) / 2.0f);
    }
    ValueAnimator horizontalAlphaAnimator = this.horizontalAlphaAnimator;
    if (horizontalAlphaAnimator != null) {
      horizontalAlphaAnimator.setIntValues(255, 0);
    }
    ValueAnimator verticalSweepAnimator = this.verticalSweepAnimator;
    if (verticalSweepAnimator != null) {
      verticalSweepAnimator.setFloatValues(0.0f, ((float) getHeight()) / 2.0f);
    }
    ValueAnimator verticalAlphaAnimator = this.verticalAlphaAnimator;
    if (verticalAlphaAnimator != null) {
      verticalAlphaAnimator.setIntValues(255, 0);
    }
    ValueAnimator horizontalSweepToCheck = this.horizontalSweepAnimator;
    if (horizontalSweepToCheck != null && horizontalSweepToCheck.isRunning()) {
      ValueAnimator horizontalSweepToEnd = this.horizontalSweepAnimator;
      if (horizontalSweepToEnd != null) {
        horizontalSweepToEnd.end();
      }
    }
    ValueAnimator verticalSweepToCheck = this.verticalSweepAnimator;
    if (verticalSweepToCheck != null && verticalSweepToCheck.isRunning()) {
      ValueAnimator verticalSweepToEnd = this.verticalSweepAnimator;
      if (verticalSweepToEnd != null) {
        verticalSweepToEnd.end();
      }
    }
    ValueAnimator verticalAlphaToCheck = this.verticalAlphaAnimator;
    if (verticalAlphaToCheck != null && verticalAlphaToCheck.isRunning()) {
      ValueAnimator verticalAlphaToEnd = this.verticalAlphaAnimator;
      if (verticalAlphaToEnd != null) {
        verticalAlphaToEnd.end();
      }
    }
    ValueAnimator horizontalAlphaToCheck = this.horizontalAlphaAnimator;
    if (horizontalAlphaToCheck != null && horizontalAlphaToCheck.isRunning()) {
      horizontalAlphaRunning = true;
    }
    if (horizontalAlphaRunning) {
      ValueAnimator horizontalAlphaToEnd = this.horizontalAlphaAnimator;
      if (horizontalAlphaToEnd != null) {
        horizontalAlphaToEnd.end();
      }
    }
    // reverse() on a stopped animator plays from its end value back to its start, so the bands
    // begin at full half-size and shrink toward the centre.
    if (this.reverse) {
      ValueAnimator horizontalSweepToRun = this.horizontalSweepAnimator;
      if (horizontalSweepToRun != null) {
        horizontalSweepToRun.reverse();
      }
      ValueAnimator verticalSweepToRun = this.verticalSweepAnimator;
      if (verticalSweepToRun != null) {
        verticalSweepToRun.reverse();
        return;
      }
      return;
    }
    ValueAnimator horizontalSweepToRun = this.horizontalSweepAnimator;
    if (horizontalSweepToRun != null) {
      horizontalSweepToRun.start();
    }
    ValueAnimator verticalSweepToRun = this.verticalSweepAnimator;
    if (verticalSweepToRun != null) {
      verticalSweepToRun.start();
    }
  }

  public final int getColor() {
    return this.color;
  }

  /**
   * Returns the live glow paint, not a copy.
   */
  public final Paint getPaint() {
    return this.blurPaint;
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

  /**
   * Nothing to do here: ValueAnimator.cancel() also reports onAnimationEnd, where the chaining
   * lives.
   */
  @Override
  public void onAnimationCancel(Animator animator) {
  }

  /**
   * Each sweep's end starts its fade, and each fade's end clears its bands and, with loop on,
   * starts its sweep again. The direction of each next animator follows reverse at the moment of
   * the end event.
   */
  @Override
  public void onAnimationEnd(Animator animator) {
    // After the horizontal fade the top and bottom bands collapse to zero width at x = 0 and all
    // three stroke widths drop to 0; the next sweep start restores only strokePaint's width.
    if (Intrinsics.areEqual(animator, this.horizontalAlphaAnimator)) {
      RectF topRect = this.topRect;
      topRect.left = 0.0f;
      topRect.right = 0.0f;
      RectF topOuterRect = this.topOuterRect;
      topOuterRect.left = 0.0f;
      topOuterRect.right = 0.0f;
      RectF bottomRect = this.bottomRect;
      bottomRect.left = 0.0f;
      bottomRect.right = 0.0f;
      RectF bottomOuterRect = this.bottomOuterRect;
      bottomOuterRect.left = 0.0f;
      bottomOuterRect.right = 0.0f;
      this.strokePaint.setStrokeWidth(0.0f);
      this.fillPaint.setStrokeWidth(0.0f);
      this.blurPaint.setStrokeWidth(0.0f);
      invalidate();
      // Called at every end of the horizontal fade, looping or not.
      AppState.setAnimationFinished(true);
      // With loop off the horizontal chain stops and the broadcast goes out once for the run;
      // otherwise the next horizontal sweep starts in the current direction.
      if (!this.loop) {
        Context context = getContext();
        Utils.sendAnimationFinishedBroadcast(context);
      } else if (this.reverse) {
        ValueAnimator nextAnimator = this.horizontalSweepAnimator;
        if (nextAnimator != null) {
          nextAnimator.reverse();
        }
      } else {
        ValueAnimator nextAnimator = this.horizontalSweepAnimator;
        if (nextAnimator != null) {
          nextAnimator.start();
        }
      }
    } else if (Intrinsics.areEqual(animator, this.horizontalSweepAnimator)) {
      if (this.reverse) {
        ValueAnimator nextAnimator = this.horizontalAlphaAnimator;
        if (nextAnimator != null) {
          nextAnimator.reverse();
        }
      } else {
        ValueAnimator nextAnimator = this.horizontalAlphaAnimator;
        if (nextAnimator != null) {
          nextAnimator.start();
        }
      }
    } else if (Intrinsics.areEqual(animator, this.verticalAlphaAnimator)) {
      RectF leftRect = this.leftRect;
      leftRect.bottom = 0.0f;
      leftRect.top = 0.0f;
      RectF leftInnerRect = this.leftInnerRect;
      leftInnerRect.bottom = 0.0f;
      leftInnerRect.top = 0.0f;
      RectF rightRect = this.rightRect;
      rightRect.bottom = 0.0f;
      rightRect.top = 0.0f;
      RectF rightInnerRect = this.rightInnerRect;
      rightInnerRect.bottom = 0.0f;
      rightInnerRect.top = 0.0f;
      this.strokePaint.setStrokeWidth(0.0f);
      invalidate();
      if (!this.loop) {
        // The horizontal chain ends at the same time and reports the cycle's end once.
      } else if (this.reverse) {
        ValueAnimator nextAnimator = this.verticalSweepAnimator;
        if (nextAnimator != null) {
          nextAnimator.reverse();
        }
      } else {
        ValueAnimator nextAnimator = this.verticalSweepAnimator;
        if (nextAnimator != null) {
          nextAnimator.start();
        }
      }
    } else if (Intrinsics.areEqual(animator, this.verticalSweepAnimator)) {
      if (this.reverse) {
        ValueAnimator nextAnimator = this.verticalAlphaAnimator;
        if (nextAnimator != null) {
          nextAnimator.reverse();
        }
      } else {
        ValueAnimator nextAnimator = this.verticalAlphaAnimator;
        if (nextAnimator != null) {
          nextAnimator.start();
        }
      }
    }
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  /**
   * Fires for forward and reversed starts alike and sets what the updates do not: full opacity
   * before a sweep, full-size bands before a fade.
   */
  @Override
  public void onAnimationStart(Animator animator) {
    if (Intrinsics.areEqual(animator, this.horizontalSweepAnimator) || Intrinsics.areEqual(animator, this.verticalSweepAnimator)) {
      this.blurPaint.setAlpha(255);
      this.strokePaint.setAlpha(255);
      this.fillPaint.setAlpha(255);
      // Half the right band's width, which equals half the spread thickness when top and end
      // padding match: 17.5 px bands give 8.75.
      this.strokePaint.setStrokeWidth((float) (this.rightRect.width() / 2));
    } else if (Intrinsics.areEqual(animator, this.horizontalAlphaAnimator)) {
      RectF topRect = this.topRect;
      topRect.left = ((float) (getWidth() / 2)) - (((float) getWidth()) / 2.0f);
      topRect.right = ((float) (getWidth() / 2)) + (((float) getWidth()) / 2.0f);
      RectF topOuterRect = this.topOuterRect;
      topOuterRect.left = ((float) (getWidth() / 2)) - (((float) getWidth()) / 2.0f);
      topOuterRect.right = ((float) (getWidth() / 2)) + (((float) getWidth()) / 2.0f);
      RectF bottomRect = this.bottomRect;
      bottomRect.left = ((float) (getWidth() / 2)) - (((float) getWidth()) / 2.0f);
      bottomRect.right = ((float) (getWidth() / 2)) + (((float) getWidth()) / 2.0f);
      RectF bottomOuterRect = this.bottomOuterRect;
      bottomOuterRect.left = ((float) (getWidth() / 2)) - (((float) getWidth()) / 2.0f);
      bottomOuterRect.right = ((float) (getWidth() / 2)) + (((float) getWidth()) / 2.0f);
    } else if (Intrinsics.areEqual(animator, this.verticalAlphaAnimator)) {
      RectF leftRect = this.leftRect;
      // The side bars centre on the view's own half height, wherever the view sits in its parent.
      leftRect.top = ((float) (getHeight() / 2)) - (((float) getHeight()) / 2.0f);
      leftRect.bottom = ((float) (getHeight() / 2)) + (((float) getHeight()) / 2.0f);
      RectF leftInnerRect = this.leftInnerRect;
      leftInnerRect.top = ((float) (getHeight() / 2)) - (((float) getHeight()) / 2.0f);
      leftInnerRect.bottom = ((float) (getHeight() / 2)) + (((float) getHeight()) / 2.0f);
      RectF rightRect = this.rightRect;
      rightRect.top = ((float) (getHeight() / 2)) - (((float) getHeight()) / 2.0f);
      rightRect.bottom = ((float) (getHeight() / 2)) + (((float) getHeight()) / 2.0f);
      RectF rightInnerRect = this.rightInnerRect;
      rightInnerRect.top = ((float) (getHeight() / 2)) - (((float) getHeight()) / 2.0f);
      rightInnerRect.bottom = ((float) (getHeight() / 2)) + (((float) getHeight()) / 2.0f);
    }
  }

  /**
   * Reads each value through its string form: sweeps hold Float values from setFloatValues and
   * fades Integer values from setIntValues, so parseFloat and parseInt match; a fade given float
   * values would make parseInt throw NumberFormatException. Width 1080 and a sweep value of 270
   * put the band edges at 540 − 270 = 270 and 540 + 270 = 810.
   */
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    if (Intrinsics.areEqual(animation, this.horizontalSweepAnimator)) {
      RectF topRect = this.topRect;
      topRect.left = ((float) (getWidth() / 2)) - Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
      topRect.right = ((float) (getWidth() / 2)) + Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
      RectF topOuterRect = this.topOuterRect;
      topOuterRect.left = ((float) (getWidth() / 2)) - Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
      topOuterRect.right = ((float) (getWidth() / 2)) + Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
      RectF bottomRect = this.bottomRect;
      bottomRect.left = ((float) (getWidth() / 2)) - Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
      bottomRect.right = ((float) (getWidth() / 2)) + Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
      RectF bottomOuterRect = this.bottomOuterRect;
      bottomOuterRect.left = ((float) (getWidth() / 2)) - Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
      bottomOuterRect.right = ((float) (getWidth() / 2)) + Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
    } else if (!Intrinsics.areEqual(animation, this.horizontalAlphaAnimator)) {
      if (Intrinsics.areEqual(animation, this.verticalSweepAnimator)) {
        RectF leftRect = this.leftRect;
        leftRect.top = ((float) (getHeight() / 2)) - Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
        leftRect.bottom = ((float) (getHeight() / 2)) + Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
        RectF leftInnerRect = this.leftInnerRect;
        leftInnerRect.top = ((float) (getHeight() / 2)) - Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
        leftInnerRect.bottom = ((float) (getHeight() / 2)) + Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
        RectF rightRect = this.rightRect;
        rightRect.top = ((float) (getHeight() / 2)) - Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
        rightRect.bottom = ((float) (getHeight() / 2)) + Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
        RectF rightInnerRect = this.rightInnerRect;
        rightInnerRect.top = ((float) (getHeight() / 2)) - Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
        rightInnerRect.bottom = ((float) (getHeight() / 2)) + Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
      } else if (!Intrinsics.areEqual(animation, this.verticalAlphaAnimator)) {
        // Any other animator returns before invalidate and causes no redraw.
        return;
      } else {
        // All bands share these paints, so the vertical fade also dims the top and bottom bands.
        this.blurPaint.setAlpha(Integer.parseInt(String.valueOf(animation.getAnimatedValue())));
        this.strokePaint.setAlpha(Integer.parseInt(String.valueOf(animation.getAnimatedValue())));
        this.fillPaint.setAlpha(Integer.parseInt(String.valueOf(animation.getAnimatedValue())));
      }
    } else {
      // Likewise the horizontal fade dims the side bands through the shared paints.
      this.blurPaint.setAlpha(Integer.parseInt(String.valueOf(animation.getAnimatedValue())));
      this.strokePaint.setAlpha(Integer.parseInt(String.valueOf(animation.getAnimatedValue())));
      this.fillPaint.setAlpha(Integer.parseInt(String.valueOf(animation.getAnimatedValue())));
    }
    // One redraw for each frame of any of the four animators.
    invalidate();
  }

  /**
   * Paints each band in three layers, bottom to top: blurred glow, solid fill, then the outline
   * over the fill. Drawing the glow after the fill would put the blur over the band. Every
   * rectangle and paint holds what the animator callbacks last set.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (canvas != null) {
      canvas.drawRect(this.topOuterRect, this.blurPaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.topRect, this.fillPaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.topRect, this.strokePaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.bottomOuterRect, this.blurPaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.bottomRect, this.fillPaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.bottomRect, this.strokePaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.leftInnerRect, this.blurPaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.leftRect, this.fillPaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.leftRect, this.strokePaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.rightInnerRect, this.blurPaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.rightRect, this.fillPaint);
    }
    if (canvas != null) {
      canvas.drawRect(this.rightRect, this.strokePaint);
    }
  }

  /**
   * Runs setup in dependency order: padding first because the bound methods read it, then blur
   * radius, border edges, spread edges, value ranges, delays and durations, and finally the
   * optional restart. Every resize repeats all of it.
   */
  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // Forces 1 px padding on every side, replacing any padding set from outside.
    setPaddingRelative(1, 1, 1, 1);
    setPadding(1, 1, 1, 1);
    setPadding(1, 1, 1, 1);
    // Radius = width × 0.2 × spread × 2 + 0.1; width 1000 and spread 0.35 give 140.1. The 0.1
    // keeps the radius above 0 when width or spread is 0.
    this.blurPaint.setMaskFilter(new BlurMaskFilter((((((float) getWidth()) * 0.2f) * this.spread) * 2.0f) + 0.1f, BlurMaskFilter.Blur.NORMAL));
    updateRectBounds();
    updateSpreadBounds();
    ValueAnimator horizontalSweepAnimator = this.horizontalSweepAnimator;
    if (horizontalSweepAnimator != null) {
      horizontalSweepAnimator.setFloatValues(0.0f, ((float) getWidth()) / 2.0f);
    }
    ValueAnimator horizontalAlphaAnimator = this.horizontalAlphaAnimator;
    if (horizontalAlphaAnimator != null) {
      horizontalAlphaAnimator.setIntValues(255, 0);
    }
    ValueAnimator verticalSweepAnimator = this.verticalSweepAnimator;
    if (verticalSweepAnimator != null) {
      verticalSweepAnimator.setFloatValues(0.0f, ((float) getHeight()) / 2.0f);
    }
    ValueAnimator verticalAlphaAnimator = this.verticalAlphaAnimator;
    if (verticalAlphaAnimator != null) {
      verticalAlphaAnimator.setIntValues(255, 0);
    }
    ValueAnimator horizontalAlphaForDuration = this.horizontalAlphaAnimator;
    if (horizontalAlphaForDuration != null) {
      horizontalAlphaForDuration.setDuration(600);
    }
    ValueAnimator horizontalSweepForDelay = this.horizontalSweepAnimator;
    if (horizontalSweepForDelay != null) {
      // Each sweep waits 200 ms after a start() call before it moves.
      horizontalSweepForDelay.setStartDelay(200);
    }
    ValueAnimator horizontalSweepForDuration = this.horizontalSweepAnimator;
    if (horizontalSweepForDuration != null) {
      horizontalSweepForDuration.setDuration(600);
    }
    ValueAnimator verticalAlphaForDuration = this.verticalAlphaAnimator;
    if (verticalAlphaForDuration != null) {
      verticalAlphaForDuration.setDuration(600);
    }
    ValueAnimator verticalSweepForDelay = this.verticalSweepAnimator;
    if (verticalSweepForDelay != null) {
      verticalSweepForDelay.setStartDelay(200);
    }
    ValueAnimator verticalSweepForDuration = this.verticalSweepAnimator;
    if (verticalSweepForDuration != null) {
      verticalSweepForDuration.setDuration(600);
    }
    // Replaces the 600 ms durations above with values from speed; the default 4000 gives 2400 ms
    // sweeps and 1600 ms fades.
    updateDurations();
    if (this.shouldAutoStart) {
      restartAnimations();
    }
  }

  /**
   * Changes glow and outline only; the fill stays white. Paint.setColor also takes the colour's
   * alpha, replacing the current fade alpha until the next update. No invalidate, so the change
   * shows at the next redraw.
   */
  public final void setColor(int color) {
    this.color = color;
    this.blurPaint.setColor(color);
    this.strokePaint.setColor(color);
  }

  /**
   * Takes effect at the next fade end; a cycle already under way finishes first.
   */
  public final void setLoop(boolean loop) {
    this.loop = loop;
  }

  /**
   * Stores the direction before ending the animators, so the onAnimationEnd calls that end()
   * triggers already choose reverse() or start() by the new value.
   */
  public final void setReverse(boolean reverse) {
    this.reverse = reverse;
    ValueAnimator verticalSweepToCheck = this.verticalSweepAnimator;
    // Starts true and is cleared when the fade is missing or idle, the inverse of the test in
    // restartAnimations with the same effect.
    boolean horizontalAlphaRunning = true;
    if (verticalSweepToCheck != null && verticalSweepToCheck.isRunning()) {
      ValueAnimator verticalSweepToEnd = this.verticalSweepAnimator;
      if (verticalSweepToEnd != null) {
        verticalSweepToEnd.end();
      }
    }
    ValueAnimator horizontalSweepToCheck = this.horizontalSweepAnimator;
    if (horizontalSweepToCheck != null && horizontalSweepToCheck.isRunning()) {
      ValueAnimator horizontalSweepToEnd = this.horizontalSweepAnimator;
      if (horizontalSweepToEnd != null) {
        horizontalSweepToEnd.end();
      }
    }
    ValueAnimator verticalAlphaToCheck = this.verticalAlphaAnimator;
    if (verticalAlphaToCheck != null && verticalAlphaToCheck.isRunning()) {
      ValueAnimator verticalAlphaToEnd = this.verticalAlphaAnimator;
      if (verticalAlphaToEnd != null) {
        verticalAlphaToEnd.end();
      }
    }
    ValueAnimator horizontalAlphaToCheck = this.horizontalAlphaAnimator;
    if (horizontalAlphaToCheck == null || !horizontalAlphaToCheck.isRunning()) {
      horizontalAlphaRunning = false;
    }
    if (horizontalAlphaRunning) {
      ValueAnimator horizontalAlphaToEnd = this.horizontalAlphaAnimator;
      if (horizontalAlphaToEnd != null) {
        horizontalAlphaToEnd.end();
      }
    }
  }

  /**
   * Ends running animators the same way as setReverse; the flag itself starts nothing until the
   * next onSizeChanged.
   */
  public final void setShouldAutoStart(boolean shouldAutoStart) {
    this.shouldAutoStart = shouldAutoStart;
    ValueAnimator verticalSweepToCheck = this.verticalSweepAnimator;
    boolean horizontalAlphaRunning = true;
    if (verticalSweepToCheck != null && verticalSweepToCheck.isRunning()) {
      ValueAnimator verticalSweepToEnd = this.verticalSweepAnimator;
      if (verticalSweepToEnd != null) {
        verticalSweepToEnd.end();
      }
    }
    ValueAnimator horizontalSweepToCheck = this.horizontalSweepAnimator;
    if (horizontalSweepToCheck != null && horizontalSweepToCheck.isRunning()) {
      ValueAnimator horizontalSweepToEnd = this.horizontalSweepAnimator;
      if (horizontalSweepToEnd != null) {
        horizontalSweepToEnd.end();
      }
    }
    ValueAnimator verticalAlphaToCheck = this.verticalAlphaAnimator;
    if (verticalAlphaToCheck != null && verticalAlphaToCheck.isRunning()) {
      ValueAnimator verticalAlphaToEnd = this.verticalAlphaAnimator;
      if (verticalAlphaToEnd != null) {
        verticalAlphaToEnd.end();
      }
    }
    ValueAnimator horizontalAlphaToCheck = this.horizontalAlphaAnimator;
    if (horizontalAlphaToCheck == null || !horizontalAlphaToCheck.isRunning()) {
      horizontalAlphaRunning = false;
    }
    if (horizontalAlphaRunning) {
      ValueAnimator horizontalAlphaToEnd = this.horizontalAlphaAnimator;
      if (horizontalAlphaToEnd != null) {
        horizontalAlphaToEnd.end();
      }
    }
  }

  /**
   * Inverts the input: setSpeed(2000) stores 4000 (2400 ms sweeps, 1600 ms fades) and
   * setSpeed(5000) stores 1000 (600 ms and 400 ms), so larger values run faster. Inputs above 6000
   * give a negative base, which ValueAnimator.setDuration rejects with IllegalArgumentException.
   */
  public final void setSpeed(int speed) {
    this.speed = 6000 - speed;
    updateDurations();
  }

  /**
   * Recomputes the blur, with factor 1.5, from the current width, then the inner band edges,
   * without redrawing; width 1000 and spread 0.5 give radius 150.1 and 25 px bands. Before the
   * first layout the width is 0, so the radius is 0.1 until onSizeChanged sets it again.
   */
  public final void setSpread(float spread) {
    this.spread = spread;
    this.blurPaint.setMaskFilter(new BlurMaskFilter((((((float) getWidth()) * 0.2f) * this.spread) * 1.5f) + 0.1f, BlurMaskFilter.Blur.NORMAL));
    updateSpreadBounds();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Passes false for the same four animators that onDetachedFromWindow passes with true, undoing
    // that call when the view is attached again.
    Utils.pauseAnimators(false, this.verticalSweepAnimator, this.horizontalSweepAnimator,
        this.verticalAlphaAnimator, this.horizontalAlphaAnimator);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Paused while off its window, so a removed view is not kept looping; resumed when added.
    Utils.pauseAnimators(true, this.verticalSweepAnimator, this.horizontalSweepAnimator,
        this.verticalAlphaAnimator, this.horizontalAlphaAnimator);
    super.onDetachedFromWindow();
  }
}
