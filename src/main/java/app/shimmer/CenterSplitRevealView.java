/*
 * Draws a pair of vertical bars at the left and right edges that grow outward from the vertical
 * center to full height and then fade out. onSizeChanged lays out four rectangles, builds the
 * paint and its shader, and wires two animators. The reveal animator moves the rectangle edges
 * away from the center, and its end starts the fade animator, which lowers the paint alpha between
 * 255 and 0. When the fade ends, the view either restarts the cycle when looping or sends a
 * finished broadcast. The cut-short path through startAnimation and setShouldAutoStart relies on
 * the ending flag.
 */
package app.shimmer;

import app.dialog.AppState;
import app.dialog.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

/**
 * Each bar is split into an upper half (leftRect, rightRect) that grows upward and a lower half
 * (the fade rects) that grows downward, and all four are drawn with one shared paint.
 */
public final class CenterSplitRevealView extends View {

    private final RectF leftRect = new RectF();
    private final RectF rightRect = new RectF();
    private final RectF leftFadeRect = new RectF();
    private final RectF rightFadeRect = new RectF();
    /**
     * Reveal animator; its float values run from 0 to half the view height and are set again in
     * onSizeChanged and startAnimation.
     */
    private ValueAnimator animator;
    /**
     * onSizeChanged replaces this with a new 255-to-0 int animator, so one passed to
     * setAlphaAnimator beforehand is dropped at the next size change.
     */
    private ValueAnimator alphaAnimator;
    private Paint paint;
    private boolean autoStart;
    private int speed;
    private int color;
    private float spread;
    private boolean reversed;
    private boolean loop;
    /**
     * True only while startAnimation or setShouldAutoStart ends running animators; only the fade's
     * end listener reads it.
     */
    private boolean ending;

    public CenterSplitRevealView(Context context) {
        super(context, null);
        animator = new ValueAnimator();
        alphaAnimator = new ValueAnimator();
        paint = new Paint();
        autoStart = true;
        // Same value that setSpeed(4000) would store, 2000.
        speed = 6000 - 4000;
        color = Color.parseColor("#00FF00");
        // Each bar is width * 0.1 * spread wide, so 0.5 on a 1000 px view gives 50 px bars.
        spread = 0.5f;
    }

    public final ValueAnimator getAlphaAnimator() {
        return this.alphaAnimator;
    }

    public final ValueAnimator getAnimator() {
        return this.animator;
    }

    public final int getColor() {
        return this.color;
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

    public final boolean isLoop() {
        return this.loop;
    }

    public final boolean isReversed() {
        return this.reversed;
    }

    public final void setAlphaAnimator(ValueAnimator alphaAnimator) {
        this.alphaAnimator = alphaAnimator;
    }

    public final void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public final void setColor(int color) {
        this.color = color;
        // The gradient runs from black at the outer edge to the colour at the bar's inner edge and
        // half the bottom, mirrored beyond that, so both bars are shaded. onSizeChanged builds a
        // new paint from the stored colour, so the colour survives a resize.
        paint.setShader(new LinearGradient(0f, 0f, getWidth() * 0.1f * spread, getBottom() / 2f,
                Color.BLACK, color, Shader.TileMode.MIRROR));
    }

    public final void setLoop(boolean loop) {
        this.loop = loop;
    }

    public final void setReverse(boolean reversed) {
        // The animators are ended without raising ending, so the fade's end listener runs in full:
        // a looping view restarts in the new direction and a one-shot view broadcasts.
        this.reversed = reversed;
        if (animator.isRunning()) {
            animator.end();
        }
        if (alphaAnimator.isRunning()) {
            alphaAnimator.end();
        }
    }

    public final void setShouldAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        // While the running cycle is ended here, its fade's end neither restarts nor reports.
        ending = true;
        if (animator.isRunning()) {
            animator.end();
        }
        if (alphaAnimator.isRunning()) {
            alphaAnimator.end();
        }
        ending = false;
    }

    // A higher speed value gives shorter animation durations.
    public final void setSpeed(int speed) {
        // The stored value is 6000 minus the argument: setSpeed(4000) stores 2000, giving 1200 ms
        // for the reveal and 800 ms for the fade.
        this.speed = 6000 - speed;
        animator.setDuration((long) (this.speed * 0.6f));
        alphaAnimator.setDuration((long) (this.speed * 0.4f));
    }

    public final void setSpread(float spread) {
        this.spread = spread;
        // Only the inner edges move; the outer edges stay at 0 and at the view width.
        leftRect.right = getWidth() * 0.1f * spread;
        leftFadeRect.right = getWidth() * 0.1f * spread;
        rightRect.left = getWidth() - getWidth() * 0.1f * spread;
        rightFadeRect.left = getWidth() - getWidth() * 0.1f * spread;
        paint.setShader(new LinearGradient(0f, 0f, getWidth() * 0.1f * spread, getBottom() / 2f,
                Color.BLACK, color, Shader.TileMode.MIRROR));
    }

    public final void startAnimation() {
        // The range is refreshed here so the reveal spans the current height.
        animator.setFloatValues(0f, getHeight() / 2f);
        // While the running cycle is ended here, its fade's end neither restarts nor reports.
        ending = true;
        // The reveal is ended first, and its end listener starts the fade, so the fade check comes
        // after it.
        if (animator.isRunning()) {
            animator.end();
        }
        if (alphaAnimator.isRunning()) {
            alphaAnimator.end();
        }
        ending = false;
        if (reversed) {
            // Reversed play runs the value from half the height down to 0, so the bars shrink
            // toward the center; the reveal's end then reverses the fade as well.
            animator.reverse();
        } else {
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // The fade's alpha changes are applied to every rectangle because all of them share
            // this paint.
            canvas.drawRect(leftRect, paint);
        }
        if (canvas != null) {
            canvas.drawRect(rightRect, paint);
        }
        if (canvas != null) {
            canvas.drawRect(rightFadeRect, paint);
        }
        if (canvas != null) {
            canvas.drawRect(leftFadeRect, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        animator.setFloatValues(0f, getHeight() / 2f);
        // All bars start collapsed at the vertical center of the view.
        leftRect.bottom = getHeight() / 2f;
        leftRect.top = getHeight() / 2f;
        leftRect.left = 0f;
        leftFadeRect.left = 0f;
        leftFadeRect.top = getHeight() / 2f;
        leftFadeRect.bottom = getHeight() / 2f;
        rightRect.bottom = getHeight() / 2f;
        rightRect.right = getWidth();
        rightRect.top = getHeight() / 2f;
        rightFadeRect.right = getWidth();
        rightFadeRect.top = getHeight() / 2f;
        rightFadeRect.bottom = getHeight() / 2f;
        leftRect.right = getWidth() * 0.1f * spread;
        leftFadeRect.right = getWidth() * 0.1f * spread;
        rightRect.left = getWidth() - getWidth() * 0.1f * spread;
        rightFadeRect.left = getWidth() - getWidth() * 0.1f * spread;
        // This duration is speed * 0.7, which is 1400 ms at the default 2000, while setSpeed uses
        // 0.6; a later setSpeed call replaces it.
        animator.setDuration((long) (speed * 0.7d));
        // Listeners and the fade from an earlier size change are dropped, so a cycle runs once.
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        alphaAnimator.removeAllListeners();
        alphaAnimator.cancel();
        // A value v sets the upper tops to center minus v and the lower bottoms to center plus v:
        // at v = 300 on an 800 px view, the tops are 100 and the bottoms 700.
        animator.addUpdateListener(animation -> {
            float parseFloat = Float.parseFloat(animation.getAnimatedValue().toString());
            leftRect.top = (getHeight() / 2f) - parseFloat;
            leftFadeRect.bottom = (getHeight() / 2f) + parseFloat;
            rightRect.top = (getHeight() / 2f) - parseFloat;
            rightFadeRect.bottom = (getHeight() / 2f) + parseFloat;
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Full opacity is restored at the start of every reveal, since the previous fade
                // may have left the alpha at 0.
                paint.setAlpha(255);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The fade follows the reveal's direction: when reversed it plays from 0 up to
                // 255.
                if (isReversed()) {
                    getAlphaAnimator().reverse();
                } else {
                    getAlphaAnimator().start();
                }
            }
        });
        // A fresh fade animator replaces the field, and getAlphaAnimator in the reveal's end
        // listener picks up this one.
        alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.setDuration((long) (speed * 0.4d));
        alphaAnimator.addUpdateListener(animation -> {
            paint.setAlpha(Integer.parseInt(animation.getAnimatedValue().toString()));
            invalidate();
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // At fade start the bars are forced to full height (center minus and plus half the
                // height). This matters after a reversed reveal, which leaves them collapsed.
                float height = getHeight() / 2f;
                float height1 = height;
                leftRect.top = (getHeight() / 2f) - height1;
                leftFadeRect.bottom = (getHeight() / 2f) + height1;
                rightRect.top = (getHeight() / 2f) - height1;
                rightFadeRect.bottom = (getHeight() / 2f) + height1;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                float height = leftRect.top;
                int viewHeight = getHeight();
                // The lower halves and the right upper half drop back to the center.
                leftFadeRect.bottom = getHeight() / 2f;
                rightFadeRect.bottom = getHeight() / 2f;
                rightRect.top = getHeight() / 2f;
                // Alpha goes back to 255 only when looping, so a one-shot view stays invisible
                // after its fade.
                paint.setAlpha(isLoop() ? 255 : 0);
                // The finished state is set even when ending is true, before the early return.
                AppState.setAnimationFinished(true);
                if (ending) {
                    return;
                }
                if (isLoop()) {
                    startAnimation();
                } else {
                    Context context = getContext();
                    Utils.sendAnimationFinishedBroadcast(context);
                }
            }
        });
        // A new paint is built on every size change, keeping the stored colour but not any alpha
        // or shader set on the old paint.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        paint.setShader(new LinearGradient(0f, 0f, getWidth() * 0.1f * spread, getBottom() / 2f,
                Color.BLACK, paint.getColor(), Shader.TileMode.MIRROR));
        // With auto start on, every size change starts a fresh cycle.
        if (autoStart) {
            startAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Utils.pauseAnimators(false, animator, alphaAnimator);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, animator, alphaAnimator);
        super.onDetachedFromWindow();
    }
}
