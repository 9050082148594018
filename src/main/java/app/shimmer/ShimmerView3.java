/*
 * Draws a black panel with two thin vertical light bars, one near each side edge, which grow out
 * from the vertical centre and then fade, driven by two chained animators. A size change lays out
 * four rectangles (on each side a blurred glow strip at the very edge and a white, outlined bar
 * just inside the one-pixel padding) and wires the sweep animator, which moves the bars'
 * half-height from 0 to half the view height, to a fresh fade animator taking alpha from 255 to 0.
 * The sweep's end listener starts the fade. The fade's end listener resets alpha and collapses the
 * bars, reports completion to AppState, then either restarts through startAnimation when looping
 * or sends a broadcast through Utils. Reverse mode plays both animators backwards. The rectangles
 * and paints are mutable state shared by the listeners, the setters and onDraw.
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
import android.os.Build;
import android.view.View;

import app.dialog.AppState;
import app.dialog.Utils;

public final class ShimmerView3 extends View {

    /**
     * The left white bar; its left edge sits at the start padding, and a zero top and bottom means
     * it is hidden.
     */
    private final RectF beamRect = new RectF();
    /**
     * The left glow strip, flush with x = 0 and as wide as the bars.
     */
    private final RectF leftBeam = new RectF();
    /**
     * The right white bar, ending at the width minus the right padding.
     */
    private final RectF rightBeam = new RectF();
    /**
     * The right glow strip, flush with the right edge of the view.
     */
    private final RectF outerBeam = new RectF();

    /**
     * glowPaint draws both edge strips with a blur, fillPaint the bar bodies and strokePaint their
     * outline; all three take the alpha set by the fade.
     */
    private final Paint glowPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Paint fillPaint = new Paint();

    private final Paint backgroundPaint = new Paint();

    /**
     * Created without values; its float range is set in onSizeChanged and again in each
     * startAnimation call.
     */
    private ValueAnimator sweepAnimator = new ValueAnimator();
    /**
     * Null until the first size change, and each size change replaces it with a new 255-to-0 int
     * animator.
     */
    private ValueAnimator fadeAnimator;

    /**
     * Only returned by getColor; the paints get their colour in the constructor and in setColor.
     */
    private int color = Color.parseColor("#00FF00");
    /**
     * Cycle time in milliseconds, split 60% sweep and 40% fade, so the default of 2000 gives 1200
     * and 800.
     */
    private int speed = 2000;
    /**
     * Bar width is viewWidth * 0.05 * spread, so a 1000 px view at 0.35 gives 17.5 px bars.
     */
    private float spread = 0.35f;
    private boolean loop = true;
    /**
     * Read only at the end of onSizeChanged, where it starts the cycle.
     */
    private boolean shouldAutoStart = true;
    private boolean reverse;

    /**
     * The animated value is the bars' half-height around the view's centre: with height 400 and
     * value 100, top is 100 and bottom is 300; getHeight() / 2 is integer division, so a 401 px
     * view centres on 200.
     */
    private static final void onSweepUpdate(ShimmerView3 shimmerView, ValueAnimator animator) {
        shimmerView.beamRect.top = shimmerView.getHeight() / 2 - Float.parseFloat(animator.getAnimatedValue().toString());
        shimmerView.beamRect.bottom = shimmerView.getHeight() / 2 + Float.parseFloat(animator.getAnimatedValue().toString());
        shimmerView.leftBeam.top = shimmerView.getHeight() / 2 - Float.parseFloat(animator.getAnimatedValue().toString());
        shimmerView.leftBeam.bottom = shimmerView.getHeight() / 2 + Float.parseFloat(animator.getAnimatedValue().toString());
        shimmerView.rightBeam.top = shimmerView.getHeight() / 2 - Float.parseFloat(animator.getAnimatedValue().toString());
        shimmerView.rightBeam.bottom = shimmerView.getHeight() / 2 + Float.parseFloat(animator.getAnimatedValue().toString());
        shimmerView.outerBeam.top = shimmerView.getHeight() / 2 - Float.parseFloat(animator.getAnimatedValue().toString());
        shimmerView.outerBeam.bottom = shimmerView.getHeight() / 2 + Float.parseFloat(animator.getAnimatedValue().toString());
        shimmerView.invalidate();
    }

    /**
     * The fade is built with ofInt, so the value parses as an int alpha; backgroundPaint stays
     * opaque throughout.
     */
    private static final void onFadeUpdate(ShimmerView3 shimmerView, ValueAnimator animator) {
        shimmerView.glowPaint.setAlpha(Integer.parseInt(animator.getAnimatedValue().toString()));
        shimmerView.strokePaint.setAlpha(Integer.parseInt(animator.getAnimatedValue().toString()));
        shimmerView.fillPaint.setAlpha(Integer.parseInt(animator.getAnimatedValue().toString()));
        shimmerView.invalidate();
    }

    /**
     * A null attribute set is passed, so no XML attributes are read and every look comes from the
     * defaults set here.
     */
    public ShimmerView3(Context context) {
        super(context, null);
        this.glowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.glowPaint.setColor(Color.parseColor("#00FF00"));
        this.glowPaint.setMaskFilter(new BlurMaskFilter(50.0f, BlurMaskFilter.Blur.NORMAL));
        this.backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.backgroundPaint.setColor(Color.parseColor("#000000"));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.parseColor("#00FF00"));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Sets only the edges that depend on spread; beamRect.right builds on beamRect.left from
     * onSizeChanged, so before the first layout the width is 0 and every bar is empty.
     */
    private final void updateGeometry() {
        this.outerBeam.left = ((float) getWidth()) - (((float) getWidth()) * 0.05f * this.spread);
        // Subtracting the bar width plus the padding makes this bar exactly as wide as the others:
        // width 1000, spread 0.35 and padding 1 give left 981.5 and right 999.
        this.rightBeam.left = ((float) getWidth()) - ((((float) getWidth()) * 0.05f * this.spread) + ((float) getPaddingRight()));
        this.leftBeam.right = ((float) getWidth()) * 0.05f * this.spread;
        RectF rectF = this.beamRect;
        rectF.right = rectF.left + (((float) getWidth()) * 0.05f * this.spread);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Below API 29 the view draws in a software layer so that the glow's BlurMaskFilter is
        // rendered, since the hardware renderer skips mask filters on older levels.
        if (Build.VERSION.SDK_INT < 29) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // The padding is read back just below, so the white bars start one pixel in from the glow
        // strips.
        setPaddingRelative(1, 1, 1, 1);
        // Zero heights keep all bars invisible until the sweep listener writes them.
        this.beamRect.top = 0.0f;
        this.beamRect.bottom = 0.0f;
        this.beamRect.left = ((float) getPaddingStart()) + 0.0f;
        this.leftBeam.top = 0.0f;
        this.leftBeam.bottom = 0.0f;
        this.leftBeam.left = 0.0f;
        this.rightBeam.top = 0.0f;
        this.rightBeam.right = ((float) getWidth()) - ((float) getPaddingRight());
        this.rightBeam.bottom = 0.0f;
        this.outerBeam.top = 0.0f;
        this.outerBeam.right = (float) getWidth();
        this.outerBeam.bottom = 0.0f;
        updateGeometry();
        ValueAnimator valueAnimator = this.sweepAnimator;
        if (valueAnimator != null) {
            // Half the height, so at the end of the sweep the bars span from 0 to the full height.
            valueAnimator.setFloatValues(0.0f, ((float) getHeight()) / 2.0f);
        }
        // Replaces any earlier fade animator, so the listeners added below sit on a new object
        // each time.
        this.fadeAnimator = ValueAnimator.ofInt(255, 0);
        ValueAnimator valueAnimator2 = this.sweepAnimator;
        if (valueAnimator2 != null) {
            // Listeners from an earlier size change are dropped, so a sweep starts one fade.
            valueAnimator2.removeAllUpdateListeners();
            valueAnimator2.removeAllListeners();
            valueAnimator2.addUpdateListener(updated -> onSweepUpdate(this, updated));
        }
        ValueAnimator valueAnimator3 = this.fadeAnimator;
        if (valueAnimator3 != null) {
            // With the default speed of 2000 the fade lasts 800 ms.
            valueAnimator3.setDuration((long) (((float) this.speed) * 0.4f));
        }
        ValueAnimator valueAnimator4 = this.fadeAnimator;
        if (valueAnimator4 != null) {
            valueAnimator4.addUpdateListener(updated -> onFadeUpdate(this, updated));
        }
        Animator animator = this.fadeAnimator;
        if (animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Paint paint;
                    int alpha;
                    // A forward cycle leaves the paints opaque for the next sweep; a reverse one
                    // leaves them transparent.
                    if (!ShimmerView3.this.isReverse()) {
                        paint = glowPaint;
                        alpha = 255;
                    } else {
                        paint = glowPaint;
                        alpha = 0;
                    }
                    paint.setAlpha(alpha);
                    strokePaint.setAlpha(alpha);
                    fillPaint.setAlpha(alpha);
                    RectF rect = beamRect;
                    // The outline width stays 0 without looping; with looping it becomes 30% of
                    // the bar width, 5.25 px for a 17.5 px bar.
                    float strokeWidth = 0.0f;
                    rect.bottom = 0.0f;
                    beamRect.top = 0.0f;
                    leftBeam.bottom = 0.0f;
                    leftBeam.top = 0.0f;
                    rightBeam.bottom = 0.0f;
                    rightBeam.top = 0.0f;
                    outerBeam.bottom = 0.0f;
                    outerBeam.top = 0.0f;
                    Paint borderPaint;
                    if (!ShimmerView3.this.isLoop()) {
                        borderPaint = strokePaint;
                    } else {
                        borderPaint = strokePaint;
                        strokeWidth = beamRect.width() * 0.3f;
                    }
                    borderPaint.setStrokeWidth(strokeWidth);
                    // Called at every fade end, looping or not, before the restart or the
                    // broadcast.
                    AppState.setAnimationFinished(true);
                    // The restart runs from here, so the sweep's start delay also separates looped
                    // cycles.
                    if (ShimmerView3.this.isLoop()) {
                        ShimmerView3.this.startAnimation();
                    } else {
                        Context context = ShimmerView3.this.getContext();
                        Utils.sendAnimationFinishedBroadcast(context);
                    }
                    ShimmerView3.this.invalidate();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Holds the bars at full height while they fade; the centre uses integer
                    // division and the half a float, so a 401 px view gives top -0.5 and bottom
                    // 400.5.
                    beamRect.top = ShimmerView3.this.getHeight() / 2 - ShimmerView3.this.getHeight() / 2.0f;
                    beamRect.bottom = ShimmerView3.this.getHeight() / 2 + ShimmerView3.this.getHeight() / 2.0f;
                    leftBeam.top = ShimmerView3.this.getHeight() / 2 - ShimmerView3.this.getHeight() / 2.0f;
                    leftBeam.bottom = ShimmerView3.this.getHeight() / 2 + ShimmerView3.this.getHeight() / 2.0f;
                    rightBeam.top = ShimmerView3.this.getHeight() / 2 - ShimmerView3.this.getHeight() / 2.0f;
                    rightBeam.bottom = ShimmerView3.this.getHeight() / 2 + ShimmerView3.this.getHeight() / 2.0f;
                    outerBeam.top = ShimmerView3.this.getHeight() / 2 - ShimmerView3.this.getHeight() / 2.0f;
                    outerBeam.bottom = ShimmerView3.this.getHeight() / 2 + ShimmerView3.this.getHeight() / 2.0f;
                }
            });
        }
        ValueAnimator valueAnimator5 = this.sweepAnimator;
        if (valueAnimator5 != null) {
            // Each sweep waits 500 ms before the bars begin to move.
            valueAnimator5.setStartDelay(500);
        }
        ValueAnimator valueAnimator6 = this.sweepAnimator;
        if (valueAnimator6 != null) {
            valueAnimator6.setDuration((long) (((float) this.speed) * 0.6f));
        }
        Animator animator2 = this.sweepAnimator;
        if (animator2 != null) {
            animator2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A reverse sweep ends with the bars shrunk to the centre; they are zeroed
                    // here, and the fade's start listener then sets them back to full height.
                    if (ShimmerView3.this.isReverse()) {
                        beamRect.bottom = 0.0f;
                        beamRect.top = 0.0f;
                        leftBeam.bottom = 0.0f;
                        leftBeam.top = 0.0f;
                        rightBeam.bottom = 0.0f;
                        rightBeam.top = 0.0f;
                        outerBeam.bottom = 0.0f;
                        outerBeam.top = 0.0f;
                    }
                    // The fade follows the sweep, in the same direction
                    if (ShimmerView3.this.isReverse()) {
                        ValueAnimator fade = fadeAnimator;
                        if (fade != null) {
                            fade.reverse();
                        }
                    } else {
                        ValueAnimator fade = fadeAnimator;
                        if (fade != null) {
                            fade.start();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The previous reverse cycle ended with alpha 0, so the paints are made opaque
                    // and the outline gets its width before the bars shrink.
                    if (ShimmerView3.this.isReverse()) {
                        glowPaint.setAlpha(255);
                        strokePaint.setAlpha(255);
                        fillPaint.setAlpha(255);
                        strokePaint.setStrokeWidth(beamRect.width() * 0.3f);
                    }
                }
            });
        }
        // Each size change starts a cycle when this is set, after all listeners are in place.
        if (this.shouldAutoStart) {
            startAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // Draw order is the background, the left glow, the left bar, the right glow and then
            // the right bar, so each bar sits over the glow strip it overlaps.
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.backgroundPaint);
        }
        if (canvas != null) {
            canvas.drawRect(this.leftBeam, this.glowPaint);
        }
        if (canvas != null) {
            canvas.drawRect(this.beamRect, this.fillPaint);
        }
        if (canvas != null) {
            canvas.drawRect(this.beamRect, this.strokePaint);
        }
        if (canvas != null) {
            canvas.drawRect(this.outerBeam, this.glowPaint);
        }
        if (canvas != null) {
            canvas.drawRect(this.rightBeam, this.fillPaint);
        }
        if (canvas != null) {
            canvas.drawRect(this.rightBeam, this.strokePaint);
        }
    }

    /**
     * Read only when a fade ends, so a running cycle keeps going until then.
     */
    public final void setLoop(boolean value) {
        this.loop = value;
    }

    // Higher values give a shorter animation
    public final void setSpeed(int value) {
        // Stored as 6000 minus the value: 4000 gives a speed of 2000, a sweep of 1200 ms and a
        // fade of 800 ms.
        this.speed = 6000 - value;
        ValueAnimator valueAnimator = this.sweepAnimator;
        if (valueAnimator != null) {
            valueAnimator.setDuration((long) (((double) this.speed) * 0.6d));
        }
        ValueAnimator valueAnimator2 = this.fadeAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.setDuration((long) (((double) this.speed) * 0.4d));
        }
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final boolean isLoop() {
        return this.loop;
    }

    public final boolean getShouldAutoStart() {
        return this.shouldAutoStart;
    }

    /**
     * end() runs the end listeners, so ending the sweep starts or reverses the fade, and an ended
     * fade restarts the cycle when loop is set.
     */
    public final void setShouldAutoStart(boolean value) {
        this.shouldAutoStart = value;
        ValueAnimator valueAnimator = this.sweepAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            ValueAnimator valueAnimator2 = this.sweepAnimator;
            if (valueAnimator2 != null) {
                valueAnimator2.end();
            }
        }
        ValueAnimator valueAnimator3 = this.fadeAnimator;
        if (valueAnimator3 != null && valueAnimator3.isRunning()) {
            ValueAnimator valueAnimator4 = this.fadeAnimator;
            if (valueAnimator4 != null) {
                valueAnimator4.end();
            }
        }
    }

    public final int getColor() {
        return this.color;
    }

    /**
     * fillPaint keeps its own colour; only the glow and the outline follow this value.
     */
    public final void setColor(int value) {
        this.color = value;
        this.glowPaint.setColor(value);
        this.strokePaint.setColor(value);
    }

    public final void setSpread(float value) {
        this.spread = value;
        // The blur radius scales with the width, so 1000 px at 0.35 gives 140.1; the added 0.1
        // keeps the radius positive when the width or the spread is 0, as BlurMaskFilter requires.
        this.glowPaint.setMaskFilter(new BlurMaskFilter(((((float) getWidth()) * 0.2f) * this.spread) * 2.0f + 0.1f, BlurMaskFilter.Blur.NORMAL));
        updateGeometry();
    }

    public final float getSpread() {
        return this.spread;
    }

    public final boolean isReverse() {
        return this.reverse;
    }

    /**
     * Running animators are ended in the same way as in setShouldAutoStart; the new direction
     * applies from the next startAnimation and in the listeners.
     */
    public final void setReverse(boolean value) {
        this.reverse = value;
        ValueAnimator valueAnimator = this.sweepAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            ValueAnimator valueAnimator2 = this.sweepAnimator;
            if (valueAnimator2 != null) {
                valueAnimator2.end();
            }
        }
        ValueAnimator valueAnimator3 = this.fadeAnimator;
        if (valueAnimator3 != null && valueAnimator3.isRunning()) {
            ValueAnimator valueAnimator4 = this.fadeAnimator;
            if (valueAnimator4 != null) {
                valueAnimator4.end();
            }
        }
    }

    /**
     * The range is refreshed for the current height, any running cycle is ended, and the sweep
     * then plays forward with the bars growing, or through reverse() with them shrinking from full
     * height.
     */
    public final void startAnimation() {
        ValueAnimator valueAnimator = this.sweepAnimator;
        if (valueAnimator != null) {
            valueAnimator.setFloatValues(0.0f, ((float) getHeight()) / 2.0f);
        }
        ValueAnimator valueAnimator2 = this.sweepAnimator;
        if (valueAnimator2 != null && valueAnimator2.isRunning()) {
            ValueAnimator valueAnimator3 = this.sweepAnimator;
            if (valueAnimator3 != null) {
                valueAnimator3.end();
            }
        }
        ValueAnimator valueAnimator4 = this.fadeAnimator;
        if (valueAnimator4 != null && valueAnimator4.isRunning()) {
            ValueAnimator valueAnimator5 = this.fadeAnimator;
            if (valueAnimator5 != null) {
                valueAnimator5.end();
            }
        }
        if (this.reverse) {
            ValueAnimator valueAnimator6 = this.sweepAnimator;
            if (valueAnimator6 != null) {
                valueAnimator6.reverse();
                return;
            }
            return;
        }
        ValueAnimator valueAnimator7 = this.sweepAnimator;
        if (valueAnimator7 != null) {
            valueAnimator7.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // fadeAnimator is still null here if no size change has happened yet.
        Utils.pauseAnimators(false, this.sweepAnimator, this.fadeAnimator);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, this.sweepAnimator, this.fadeAnimator);
        super.onDetachedFromWindow();
    }
}
