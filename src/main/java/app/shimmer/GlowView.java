/*
 * Draws two glowing horizontal bars over a black background, one along the top edge and one along
 * the bottom, and animates them in two phases. onSizeChanged sizes the bars from the width and
 * spread and wires the animators, then restartAnimation runs the sweep, which widens every bar
 * from the centre to full width through updateSweep. The sweep's end listener starts the fade,
 * which lowers the alpha shared by the three bar paints through updateFade. The fade's end
 * listener resets the bars, then either restarts the cycle when loop is set or reports completion
 * through AppState and a broadcast. With reverse set, both animators play backwards.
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

import app.dialog.AppState;
import app.dialog.Utils;

public final class GlowView extends View {
    /**
     * Each bar is an inner rectangle, drawn with the white fill and the coloured stroke, over an
     * outer rectangle painted with the blurred glow; the top and bottom bars mirror each other
     * vertically.
     */
    private final RectF topInnerRect;
    private final RectF topOuterRect;
    private final RectF bottomInnerRect;
    private final RectF bottomOuterRect;
    private final Paint glowPaint;
    private final Paint strokePaint;
    private final Paint fillPaint;
    private final Paint backgroundPaint;
    /**
     * Replaced by a fresh ValueAnimator.ofInt(255, 0) at each size change; it animates the alpha
     * of the three bar paints.
     */
    private ValueAnimator fadeAnimator;
    /**
     * Animates the half-width of the bars from 0 to width / 2; its range is set again at each size
     * change and each restart.
     */
    private ValueAnimator sweepAnimator;
    private int color;
    /**
     * Base duration in milliseconds: the sweep takes 0.6 of it and the fade 0.4, so the default
     * 2000 gives 1200 ms and 800 ms.
     */
    private int speed;
    /**
     * Scales both the bar thickness (5% of the width times spread) and the glow blur radius.
     */
    private float spread;
    private boolean loop;
    private boolean shouldAutoStart;
    private boolean reverse;

    // Widens all four bars symmetrically around the horizontal centre
    private static final void updateSweep(GlowView view, ValueAnimator animation) {
        // The value is a Float from the sweep's float range, read through its string form. With
        // width 1000 and value 200, each bar spans 300 to 700. getWidth() / 2 is integer division,
        // so a width of 1001 centres on 500.
        float value = Float.parseFloat(animation.getAnimatedValue().toString());
        view.topInnerRect.left = view.getWidth() / 2 - value;
        view.topInnerRect.right = view.getWidth() / 2 + value;
        view.topOuterRect.left = view.getWidth() / 2 - value;
        view.topOuterRect.right = view.getWidth() / 2 + value;
        view.bottomInnerRect.left = view.getWidth() / 2 - value;
        view.bottomInnerRect.right = view.getWidth() / 2 + value;
        view.bottomOuterRect.left = view.getWidth() / 2 - value;
        view.bottomOuterRect.right = view.getWidth() / 2 + value;
        view.invalidate();
    }

    private static final void updateFade(GlowView view, ValueAnimator animation) {
        // The fade animator is ofInt, so the value parses as an integer from 0 to 255; glow,
        // stroke and fill share it, and the background keeps full opacity.
        int alpha = Integer.parseInt(animation.getAnimatedValue().toString());
        view.glowPaint.setAlpha(alpha);
        view.strokePaint.setAlpha(alpha);
        view.fillPaint.setAlpha(alpha);
        view.invalidate();
    }

    /**
     * Sets only the vertical edges that depend on width and spread; onSizeChanged sets the others.
     * Width 1000 and spread 0.35 give an extent of 17.5, so with padding 1 the top inner bar ends
     * at 18.5 and the top outer at 17.5; on a height of 200 the bottom inner starts at 181.5 and
     * the bottom outer at 182.5. Before layout the width is 0, so all bars have no height.
     */
    private final void updateRectBounds() {
        RectF rect = this.topInnerRect;
        float extent = 0.05F * (float)this.getWidth() *this.spread;
        float padding = (float)this.getPaddingBottom();
        rect.bottom = extent + padding;
        this.topOuterRect.bottom = 0.05F * (float)this.getWidth() * this.spread;
        this.bottomInnerRect.top = (float)this.getHeight() - (0.05F * (float)this.getWidth() * this.spread + (float)this.getPaddingTop());
        this.bottomOuterRect.top = (float)this.getHeight() - 0.05F * (float)this.getWidth() * this.spread;
    }

    public final int getColor() {
        return this.color;
    }

    /**
     * Only the glow and stroke paints take the colour; the fill paint keeps the white set in the
     * constructor.
     */
    public final void setColor(int color) {
        this.color = color;
        this.glowPaint.setColor(color);
        this.strokePaint.setColor(color);
    }

    public final boolean getShouldAutoStart() {
        return this.shouldAutoStart;
    }

    /**
     * The flag is read only at the next size change. ValueAnimator.end() runs the end listeners,
     * so ending a running sweep starts the fade. The second check then ends that fade as well,
     * which runs the fade's reset and, with loop set, restartAnimation.
     */
    public final void setShouldAutoStart(boolean value) {
        this.shouldAutoStart = value;


        if ((this.sweepAnimator != null && this.sweepAnimator.isRunning())) {
            this.sweepAnimator.end();
        }


        if ((this.fadeAnimator != null && this.fadeAnimator.isRunning())) {
            this.fadeAnimator.end();
        }

    }

    public final int getSpeed() {
        return this.speed;
    }

    public final void setSpeed(int value) {
        // The stored speed is 6000 minus the argument, so setSpeed(4000) makes getSpeed() return
        // 2000, a 1200 ms sweep and an 800 ms fade. An argument of 6000 gives zero durations, and
        // one above 6000 gives a negative duration, which ValueAnimator.setDuration rejects with
        // an IllegalArgumentException.
        this.speed = 6000 - value;
        ValueAnimator animator = this.fadeAnimator;
        if (animator != null) {
            animator.setDuration((long)((double)this.speed * 0.6));
        }

        animator = this.sweepAnimator;
        if (animator != null) {
            animator.setDuration((long)((double)this.speed * 0.6));
        }

        // The fade's duration ends at 0.4 of speed, matching onSizeChanged.
        animator = this.fadeAnimator;
        if (animator != null) {
            animator.setDuration((long)((double)this.speed * 0.4));
        }

    }

    public final float getSpread() {
        return this.spread;
    }

    public final void setSpread(float spread) {
        this.spread = spread;
        // BlurMaskFilter needs a radius above zero; the 0.1 keeps it positive while width is still
        // 0 before layout, and onSizeChanged sets it again. Width 1000 and spread 0.35 give 140.1.
        this.glowPaint.setMaskFilter(new BlurMaskFilter((float)this.getWidth() * 0.2F * this.spread * 2.0F + 0.1F, BlurMaskFilter.Blur.NORMAL));
        // Recomputes the bar thickness for the new spread; no invalidate is called, so the change
        // shows at the next redraw.
        this.updateRectBounds();
    }

    public final boolean getLoop() {
        return this.loop;
    }

    /**
     * Read only by the fade's end listener, so a change takes effect when the current cycle
     * finishes.
     */
    public final void setLoop(boolean loop) {
        this.loop = loop;
    }


    public final boolean isReverse() {
        return this.reverse;
    }

    public final void setReverse(boolean value) {
        // As in setShouldAutoStart, running animators are ended here and their end listeners run;
        // the new direction is used by those listeners and by the next restartAnimation.
        this.reverse = value;


        if ((this.sweepAnimator != null && this.sweepAnimator.isRunning())) {
            this.sweepAnimator.end();
        }


        if ((this.fadeAnimator != null && this.fadeAnimator.isRunning())) {
            this.fadeAnimator.end();
        }

    }

    /**
     * Starts a full cycle: the sweep runs after its 500 ms start delay, then its end listener
     * starts the fade.
     */
    public final void restartAnimation() {
        if (this.sweepAnimator != null) {
            // Refreshes the sweep range in case the width changed since onSizeChanged.
            this.sweepAnimator.setFloatValues(new float[]{0.0F, (float)this.getWidth() / 2.0F});
        }

        // The stroke is 30% of the inner bar height, so a top inner bar from 1 to 18.5 gives 5.25.
        this.strokePaint.setStrokeWidth((float)this.topInnerRect.height() * 0.3F);

        // Ending runs the end listeners, so a running sweep hands over to the fade before the fade
        // is ended too.
        if ((this.sweepAnimator != null && this.sweepAnimator.isRunning())) {
            if (this.sweepAnimator != null) {
                this.sweepAnimator.end();
            }

        }


        if ((this.fadeAnimator != null && this.fadeAnimator.isRunning())) {
            if (this.fadeAnimator != null) {
                this.fadeAnimator.end();
            }

        }

        // reverse() plays the sweep from width / 2 down to 0, so the bars narrow toward the
        // centre.
        if (this.reverse) {
            if (this.sweepAnimator != null) {
                this.sweepAnimator.reverse();
            }

        } else if (this.sweepAnimator != null) {
            this.sweepAnimator.start();
        }

    }


    /**
     * Draw order matters: the black background goes first, then for each bar the blurred outer
     * glow underneath, the white fill, and the coloured stroke on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.backgroundPaint);
        }

        if (canvas != null) {
            canvas.drawRect(this.topOuterRect, this.glowPaint);
        }

        if (canvas != null) {
            canvas.drawRect(this.topInnerRect, this.fillPaint);
        }

        if (canvas != null) {
            canvas.drawRect(this.topInnerRect, this.strokePaint);
        }

        if (canvas != null) {
            canvas.drawRect(this.bottomOuterRect, this.glowPaint);
        }

        if (canvas != null) {
            canvas.drawRect(this.bottomInnerRect, this.fillPaint);
        }

        if (canvas != null) {
            canvas.drawRect(this.bottomInnerRect, this.strokePaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A padding of 1 on every side sets the 1-pixel inset between the inner and outer
        // rectangles used below and in updateRectBounds.
        this.setPaddingRelative(1, 1, 1, 1);
        // Every bar starts at zero width on the left edge; only the vertical edges that do not
        // depend on spread are set here.
        this.topInnerRect.top = 0.0F + (float)this.getPaddingTop();
        RectF rect = this.topInnerRect;
        rect.right = 0.0F;
        rect.left = 0.0F;
        rect = this.topOuterRect;
        rect.top = 0.0F;
        rect.right = 0.0F;
        rect.left = 0.0F;
        rect = this.bottomInnerRect;
        rect.right = 0.0F;
        rect.left = 0.0F;
        rect.bottom = (float)this.getHeight() - (float)this.getPaddingBottom();
        rect = this.bottomOuterRect;
        rect.right = 0.0F;
        rect.bottom = (float)this.getHeight();
        this.bottomOuterRect.left = 0.0F;
        // Sets the glow's blur from the real width as well as the bar bounds.
        this.setSpread(this.spread);
        if (this.sweepAnimator != null) {
            this.sweepAnimator.setFloatValues(new float[]{0.0F, (float)this.getWidth() / 2.0F});
        }

        // Replaces the constructor's animator; its duration is set again from speed below.
        this.fadeAnimator = ValueAnimator.ofInt(new int[]{255, 0});

        ValueAnimator animator = this.sweepAnimator;
        if (animator != null) {
            // Listeners from an earlier size change are dropped, so a cycle runs once.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.addUpdateListener(animation -> updateSweep(this, animation));
        }
        animator = this.fadeAnimator;
        if (animator != null) {
            animator.setDuration((long)((double)this.speed * 0.4));
        }
        animator = this.fadeAnimator;
        if (animator != null) {
            animator.addUpdateListener(animation -> updateFade(this, animation));
        }
        animator = this.fadeAnimator;
        if (animator != null) {
            // Runs when the fade finishes or is ended. Alpha goes back to 255 when playing forward
            // (0 in reverse), ready for the next sweep. All bars collapse to zero width, and the
            // finished flag is set before the view either restarts or broadcasts completion.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }


                @Override
                public void onAnimationEnd(Animator animation) {
                    int alpha = !GlowView.this.isReverse() ? 255 : 0;
                    GlowView.this.glowPaint.setAlpha(alpha);
                    GlowView.this.strokePaint.setAlpha(alpha);
                    GlowView.this.fillPaint.setAlpha(alpha);
                    GlowView.this.topInnerRect.left = 0.0F;
                    GlowView.this.topInnerRect.right = 0.0F;
                    GlowView.this.topOuterRect.left = 0.0F;
                    GlowView.this.topOuterRect.right = 0.0F;
                    GlowView.this.bottomInnerRect.left = 0.0F;
                    GlowView.this.bottomInnerRect.right = 0.0F;
                    GlowView.this.bottomOuterRect.left = 0.0F;
                    GlowView.this.bottomOuterRect.right = 0.0F;
                    // With loop off the stroke width is set to 0; with loop on it keeps 30% of the
                    // inner height for the next cycle.
                    GlowView.this.strokePaint.setStrokeWidth(GlowView.this.getLoop() ? GlowView.this.topInnerRect.height() * (float)0.3F : 0.0F);
                    // AppState's finished flag is set at the end of every cycle, whether or not
                    // the view loops.
                    AppState.setAnimationFinished(true);
                    if (GlowView.this.getLoop()) {
                        GlowView.this.restartAnimation();
                    } else {
                        Context context = GlowView.this.getContext();
                        // Only a non-looping view broadcasts completion; a looping one starts the
                        // next cycle instead.
                        Utils.sendAnimationFinishedBroadcast(context);
                    }

                    GlowView.this.invalidate();
                }


                @Override
                public void onAnimationCancel(Animator animation) {
                }


                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        animator = this.sweepAnimator;
        if (animator != null) {
            // The sweep waits 500 ms after each start or reverse before moving the bars.
            animator.setStartDelay(500L);
        }
        animator = this.sweepAnimator;
        if (animator != null) {
            animator.setDuration((long)((double)this.speed * 0.6));
        }
        animator = this.sweepAnimator;
        if (animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // In reverse, full alpha is restored here because the fade's end listener left
                    // it at 0.
                    GlowView.this.strokePaint.setStrokeWidth((float)0.3 * GlowView.this.topInnerRect.height());
                    if (GlowView.this.isReverse()) {
                        GlowView.this.glowPaint.setAlpha(255);
                        GlowView.this.strokePaint.setAlpha(255);
                        GlowView.this.fillPaint.setAlpha(255);
                    }

                }


                @Override
                public void onAnimationEnd(Animator animation) {
                    if (GlowView.this.isReverse()) {
                        // In reverse the sweep ends at half-width 0, so the bars are set back to
                        // about the full width and hidden with alpha 0, ready for the reversed
                        // fade to bring them in.
                        GlowView.this.topInnerRect.left = (float)(GlowView.this.getWidth() / 2) - (float)GlowView.this.getWidth() / 2.0F;
                        GlowView.this.topInnerRect.right = (float)(GlowView.this.getWidth() / 2) + (float)GlowView.this.getWidth() / 2.0F;
                        GlowView.this.topOuterRect.left = (float)(GlowView.this.getWidth() / 2) - (float)GlowView.this.getWidth() / 2.0F;
                        GlowView.this.topOuterRect.right = (float)(GlowView.this.getWidth() / 2) + (float)GlowView.this.getWidth() / 2.0F;
                        GlowView.this.bottomInnerRect.left = (float)(GlowView.this.getWidth() / 2) - (float)GlowView.this.getWidth() / 2.0F;
                        GlowView.this.bottomInnerRect.right = (float)(GlowView.this.getWidth() / 2) + (float)GlowView.this.getWidth() / 2.0F;
                        GlowView.this.bottomOuterRect.left = (float)(GlowView.this.getWidth() / 2) - (float)GlowView.this.getWidth() / 2.0F;
                        GlowView.this.bottomOuterRect.right = (float)(GlowView.this.getWidth() / 2) + (float)GlowView.this.getWidth() / 2.0F;
                        GlowView.this.glowPaint.setAlpha(0);
                        GlowView.this.strokePaint.setAlpha(0);
                        GlowView.this.fillPaint.setAlpha(0);
                    }

                    if (GlowView.this.isReverse()) {
                        ValueAnimator fade = GlowView.this.fadeAnimator;
                        if (fade != null) {
                            // fade.reverse() runs alpha from 0 up to 255; start() runs it from 255
                            // down to 0.
                            fade.reverse();
                        }

                    } else {
                        ValueAnimator fade = GlowView.this.fadeAnimator;
                        if (fade != null) {
                            fade.start();
                        }

                    }
                }


                @Override
                public void onAnimationCancel(Animator animation) {
                }


                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // shouldAutoStart takes effect only here, so a view with it off stays still until
        // restartAnimation is called.
        if (this.shouldAutoStart) {
            this.restartAnimation();
        }

    }

    /**
     * Defaults are a green glow and stroke, a white fill on black, speed 2000, spread 0.35, and
     * loop and auto-start on. The initial blur of 50 and the initial fade animator are replaced
     * once the view is sized.
     */
    public GlowView(Context context) {
        super(context);
        this.topInnerRect = new RectF();
        this.topOuterRect = new RectF();
        this.bottomInnerRect = new RectF();
        this.bottomOuterRect = new RectF();
        this.glowPaint = new Paint();
        this.strokePaint = new Paint();
        this.fillPaint = new Paint();
        this.backgroundPaint = new Paint();
        this.fadeAnimator = new ValueAnimator();
        this.sweepAnimator = new ValueAnimator();
        this.color = Color.parseColor("#00FF00");
        this.speed = 2000;
        this.spread = 0.35F;
        this.loop = true;
        this.shouldAutoStart = true;

        this.glowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.glowPaint.setColor(Color.parseColor("#00FF00"));
        this.glowPaint.setMaskFilter(new BlurMaskFilter(50.0F, BlurMaskFilter.Blur.NORMAL));
        this.backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.backgroundPaint.setColor(Color.parseColor("#000000"));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.parseColor("#00FF00"));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Utils.pauseAnimators(false, this.sweepAnimator, this.fadeAnimator);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, this.sweepAnimator, this.fadeAnimator);
        super.onDetachedFromWindow();
    }
}
