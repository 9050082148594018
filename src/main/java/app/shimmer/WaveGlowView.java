/*
 * Draws an animated glow: two thin gradient bars at the left and right edges that grow upward,
 * plus a blurred arc rising from the bottom, after which all three fade out. onSizeChanged builds
 * the geometry, shaders and three animators from the current size, color, spread and speed. The
 * bar animator and riseAnimator run together for 70% of speed; when the bar animator ends it
 * starts alphaAnimator for the other 30%. When the fade ends, it either resets the paints and
 * restarts or sends a finished broadcast, depending on loop. The animators and onDraw share the
 * rects, circularHeight and the paint alphas.
 */
package app.shimmer;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.dialog.AppState;
import app.dialog.Utils;

public final class WaveGlowView extends View {

    /**
     * Paint for the right-hand bar; its shader runs from the top-left corner.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float spread;
    private int speed;
    /**
     * Height in pixels of the arc's bounding oval, driven from 0 to a fifth of the view height by
     * riseAnimator.
     */
    private float circularHeight;

    /**
     * Base color for the gradients; onSizeChanged reads it again on every resize, so a value set
     * by setColor survives layout changes.
     */
    private int color;

    private final Paint blurCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean reverse;
    /**
     * When true, the end of the fade resets the paints and plays the sequence again instead of
     * broadcasting.
     */
    private boolean loop = true;
    /**
     * Read only at the end of onSizeChanged; with it false, the animators are built but nothing
     * starts them there.
     */
    private boolean shouldAutoStart = true;

    private android.animation.ValueAnimator riseAnimator;
    private android.animation.ValueAnimator animator;

    private android.animation.ValueAnimator alphaAnimator;

    private final android.graphics.Rect leftRect = new android.graphics.Rect();
    private final android.graphics.Rect rightRect = new android.graphics.Rect();

    /**
     * Reused by each onDraw instead of being allocated per frame.
     */
    private final android.graphics.RectF arcRect;
    private final android.graphics.Path arcPath;

    public WaveGlowView(android.content.Context context) {
        // Only this programmatic constructor exists, so there is no XML attribute set to read.
        super(context, null);


        paint.setColor(Color.parseColor("#00FF00"));

        paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);

        color = Color.parseColor("#00FF00");

        blurCirclePaint.setColor(Color.parseColor("#00FF00"));

        blurCirclePaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);

        leftPaint.setColor(Color.parseColor("#00FF00"));

        leftPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        spread = 0.1f;

        speed = 1500;

        // Created without values so setReverse, setSpeed and setShouldAutoStart, which use
        // alphaAnimator without a null check, work before the first size change replaces it.
        alphaAnimator = new android.animation.ValueAnimator();
        arcRect = new android.graphics.RectF();

        arcPath = new android.graphics.Path();
    }



    private static final void updateCircularHeight(WaveGlowView view, ValueAnimator it) {
        // The animated value is read through its string form, so this expects riseAnimator's float
        // values.
        view.circularHeight = Float.parseFloat(it.getAnimatedValue().toString());
        view.invalidate();
    }

    private static final void updateRectTop(WaveGlowView view, ValueAnimator it) {
        // Parses an integer, which matches the int values given to animator; both bars share the
        // same top, so they grow together.
        int top = Integer.parseInt(it.getAnimatedValue().toString());
        view.leftRect.top = top;
        view.rightRect.top = top;

        view.invalidate();
    }

    private static final void updateAlpha(WaveGlowView view, ValueAnimator it) {
        // The same alpha goes to all three paints, so the bars and the arc fade in step.
        view.paint.setAlpha(Integer.parseInt(it.getAnimatedValue().toString()));
        view.leftPaint.setAlpha(Integer.parseInt(it.getAnimatedValue().toString()));
        view.blurCirclePaint.setAlpha(Integer.parseInt(it.getAnimatedValue().toString()));
        view.invalidate();
    }

    public final boolean isLoop() {
        return this.loop;
    }

    /**
     * onSizeChanged replaces this object on every resize, so a reference kept by a caller stops
     * matching the one the view uses.
     */
    public final ValueAnimator getAlphaAnimator() {
        return this.alphaAnimator;
    }

    public final android.animation.ValueAnimator getAnimator() {
        return this.animator;
    }

    public final android.graphics.Paint getBlurCirclePaint() {
        return this.blurCirclePaint;
    }

    public final float getCircularHeight() {
        return this.circularHeight;
    }

    public final int getColor() {
        return this.color;
    }

    public final android.graphics.Paint getLeftPaint() {
        return this.leftPaint;
    }

    public final android.graphics.Paint getPaint() {
        return this.paint;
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

    public final void startAnimation() {
        // With reverse set, both animators play from their end values back to their start values.
        // ValueAnimator still reports the end to listeners, so the fade follows in both
        // directions.
        if (this.reverse) {
            android.animation.ValueAnimator valueAnimator = this.animator;

            if (valueAnimator != null) {
                valueAnimator.reverse();
            }

            android.animation.ValueAnimator valueAnimator2 = this.riseAnimator;

            if (valueAnimator2 != null) {
                valueAnimator2.reverse();
            }
        } else {
            android.animation.ValueAnimator valueAnimator2 = this.animator;

            if (valueAnimator2 != null) {
                valueAnimator2.start();
            }

            android.animation.ValueAnimator valueAnimator3 = riseAnimator;

            if (valueAnimator3 != null) {
                valueAnimator3.start();
            }
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);


        if (canvas != null) {
            canvas.drawRect(this.leftRect, this.leftPaint);
        }

        if (canvas != null) {
            canvas.drawRect(this.rightRect, this.paint);
        }

        // Worked example with height 1000 and circularHeight 200: the oval spans x from 0.2 to 0.8
        // of the width and is 200 tall.
        arcRect.left = (float) getWidth() * 0.2f;
        arcRect.top = (float) getHeight() - circularHeight;
        arcRect.right = (float) getWidth() * 0.8f;
        arcRect.bottom = getHeight();

        arcPath.reset(); // 清除路径

        // The move keeps the size but puts the top at height minus a tenth of circularHeight, 980
        // in the example. The upper half-arc therefore peaks 20 pixels above the bottom edge, and
        // the rest lies below the view.
        arcRect.offsetTo((float) getWidth() * 0.2f, (float) getHeight() - circularHeight + circularHeight * 0.9f);

        // 创建椭圆底部的弧线路径
        arcPath.addArc(arcRect, 180f, 180f); // 创建一个弧线路径，从起始角度180度开始，扫描角度为180度

        if (canvas != null) {
            // blurCirclePaint carries the blur mask set in onSizeChanged, so the arc is drawn as a
            // soft glow.
            canvas.drawPath(arcPath, blurCirclePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Software layer below API 29 for the blur mask filter
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // Runs on every resize; with padding 5, leftRect.left below becomes 5.
        setPadding(5, 5, 5, 5);
        setPaddingRelative(5, 5, 5, 5);
        blurCirclePaint.setMaskFilter(new android.graphics.BlurMaskFilter(100f, android.graphics.BlurMaskFilter.Blur.NORMAL));

        leftRect.left = getPaddingStart();
        // Bar width scales with spread; with width 1000 and spread 2 the left bar ends at x 100,
        // and the right bar starts at 900.
        leftRect.right = (int) ((float) getWidth() * 0.05f * spread);
        // Top and bottom start equal, at 80% of the height, so each bar has zero height until
        // animator moves its top upward.
        leftRect.top = (int) getHeight() - (int) (getHeight() * 0.2);
        leftRect.bottom = (int) getHeight() - (int) (getHeight() * 0.2);
        rightRect.top = (int) getHeight() - (int) (getHeight() * 0.2);
        rightRect.bottom = (int) getHeight() - (int) (getHeight() * 0.2);
        rightRect.right = getWidth() - getPaddingEnd();
        rightRect.left = getWidth() - (int) ((float) getWidth() * 0.05f * spread);

        int[] intArray = new int[]{color, android.graphics.Color.BLACK, android.graphics.Color.BLACK};

        android.graphics.Shader.TileMode tileMode = android.graphics.Shader.TileMode.MIRROR;

        // The color holds until 80% along the diagonal from (0,0) to (width, 80% height), turns to
        // black by 90%, and is mirrored past the end.
        android.graphics.LinearGradient linearGradient = 	new android.graphics.LinearGradient(0.0f, 0.0f, (float) getWidth(), ((float) getHeight()) - (int) (getHeight() * 0.2), intArray, new float[]{0.8f, 0.9f, 0.95f}, tileMode);

        int[] intArray2 = new int[]{color, android.graphics.Color.BLACK, android.graphics.Color.BLACK};

        // The left bar's gradient runs the other way, from the top-right corner toward the
        // bottom-left, with the same stops.
        android.graphics.LinearGradient left = new android.graphics.LinearGradient((float) getWidth(), 0.0f, 0.0f, ((float) getHeight()) - (float) (getHeight() * 0.2), intArray2,

                new float[]{
                        0.8f,
                        0.9f,
                        0.95f
                }, android.graphics.Shader.TileMode.MIRROR);

        paint.setShader(linearGradient);
        leftPaint.setShader(left);

        // A run from an earlier size change stops here, without its listeners, so it does not drive
        // or start the new one.
        for (android.animation.Animator old : new android.animation.Animator[]{riseAnimator, animator, alphaAnimator}) {
            if (old != null) {
                old.removeAllListeners();
                old.cancel();
            }
        }
        // Rise target is a fifth of the height, 200 for a 1000-pixel view, which drives the arc in
        // onDraw.
        riseAnimator = android.animation.ValueAnimator.ofFloat(0.0f, (float) getHeight() * 0.2f);

        animator = new android.animation.ValueAnimator();
        // Moves the bars' top from 80% of the height to 0, so at the end each bar spans from the
        // top of the view to the 80% line.
        animator.setIntValues((int) getHeight() - (int) (getHeight() * 0.2), 0);

        android.animation.ValueAnimator valueAnimator = riseAnimator;
        if (valueAnimator != null) {
            valueAnimator.addUpdateListener((valueAnimator2) -> {
                updateCircularHeight(this, valueAnimator2);
                return;
            });
        }

        android.animation.ValueAnimator topAnimator = this.animator;

        if (topAnimator != null) {
            topAnimator.addUpdateListener((valueAnimator2) -> {
                updateRectTop(this, valueAnimator2);
                return;
            });
        }

        android.animation.Animator listenedAnimator = this.animator;
        if (listenedAnimator != null) {
            listenedAnimator.addListener((new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animator) {
                    super.onAnimationEnd(animator);
                    // Reads the alphaAnimator field when the run ends, so it starts the fade
                    // animator assigned below, not the one replaced by this resize.
                    alphaAnimator.start();
                }

                @Override
                public void onAnimationStart(android.animation.Animator animator) {
                    super.onAnimationStart(animator);

                        // Every new run begins fully opaque with a flat arc, even after a previous
                        // fade left the alphas at 0.
                        getPaint().setAlpha(255);

                        getLeftPaint().setAlpha(255);

                        getBlurCirclePaint().setAlpha(255);

                        setCircularHeight(0.0f);
                }
            }));
        }

        android.animation.ValueAnimator target = android.animation.ValueAnimator.ofInt(new int[]{
                255, 0
        });
        alphaAnimator = target;
        target = this.animator;
        if (target != null) {
            // With the default speed 1500, the rise lasts 1050 ms and the fade, set below, lasts
            // 450 ms.
            target.setDuration((long) ((float) speed * 0.7f));
        }

        target = riseAnimator;
        if (target != null) {
            target.setDuration((long) ((float) speed * 0.7f));
        }

        alphaAnimator.setDuration((long) ((float) speed * 0.3f));
        alphaAnimator.addUpdateListener((updated) -> {
            updateAlpha(this, updated);
            return;
        });

        alphaAnimator.addListener((new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animator) {

                super.onAnimationEnd(animator);

                  // Set at the end of every fade, in looping runs as well as the final one.
                  AppState.setAnimationFinished(true);

                if (isLoop()) {

                    getPaint().setAlpha(255);

                    getLeftPaint().setAlpha(255);

                    getBlurCirclePaint().setAlpha(255);

                    setCircularHeight(0.0f);

                    invalidate();

                    // Uses the current reverse flag, so a direction change made during a run
                    // applies from the next loop on.
                    startAnimation();
                } else {

                    Utils.sendAnimationFinishedBroadcast(getContext());
                }
            }
        }));

        // Starts only when the fresh animators are all idle, which they are right after being
        // built here.
        if (shouldAutoStart && ((animator != null && !animator.isRunning()) && !alphaAnimator.isRunning()) && ((riseAnimator != null && !riseAnimator.isRunning()))) {
            startAnimation();
        }
    }


    public final void setAlphaAnimator(android.animation.ValueAnimator valueAnimator) {
        this.alphaAnimator = valueAnimator;
    }

    public final void setAnimator(android.animation.ValueAnimator valueAnimator) {
        this.animator = valueAnimator;
    }

    public final void setCircularHeight(float circularHeight) {
        this.circularHeight = circularHeight;
    }

    /**
     * Rebuilds both shaders from the current width and height, with the same stops as
     * onSizeChanged.
     */
    public final void setColor(int value) {
        this.color = value;
        blurCirclePaint.setColor(value);
        leftPaint.setColor(value);
        paint.setColor(value);


            int[] intArray = new int[]{value, android.graphics.Color.BLACK, android.graphics.Color.BLACK};

            android.graphics.Shader.TileMode tileMode = android.graphics.Shader.TileMode.MIRROR;

            android.graphics.LinearGradient linearGradient = new android.graphics.LinearGradient(0.0f, 0.0f, (float) getWidth(), ((float) getHeight()) - (int) (getHeight() * 0.2), intArray, new float[]{0.8f, 0.9f, 0.95f}, tileMode);

            int[] intArray2 = new int[]{value, android.graphics.Color.BLACK, android.graphics.Color.BLACK};

            android.graphics.LinearGradient left = new android.graphics.LinearGradient((float) getWidth(), 0.0f, 0.0f, ((float) getHeight()) - (float) (getHeight() * 0.2), intArray2,

                    new float[]{
                            0.8f,
                            0.9f,
                            0.95f
                    }, android.graphics.Shader.TileMode.MIRROR);

            paint.setShader(linearGradient);
            leftPaint.setShader(left);
    }

    public final void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Ending a running animator fires its end listener, which starts the fade. Ending the fade
     * right after fires the fade's end listener, which restarts with the new direction when loop
     * is on. riseAnimator is left running.
     */
    public final void setReverse(boolean reverse) {
        this.reverse = reverse;
        android.animation.ValueAnimator current = this.animator;

        boolean running;
        if (current != null) {
            running = current.isRunning();
        } else {
            running = false;
        }

        if (running) {
            current = this.animator;
            if (current != null) {
                current.end();
            }
        }

        if (this.alphaAnimator.isRunning()) {
            this.alphaAnimator.end();
        }
    }

    /**
     * Besides storing the flag, it ends whatever is running. The fade's end listener still runs,
     * so with loop on the sequence starts again.
     */
    public final void setShouldAutoStart(boolean shouldAutoStart) {
        this.shouldAutoStart = shouldAutoStart;
        android.animation.ValueAnimator current = this.animator;

        android.animation.ValueAnimator rise;
        if (current != null) {
            boolean running = current.isRunning();
            if (running == true) {
                current = this.animator;
                if (current != null) {
                    current.end();
                }
            }
        }

        if (this.alphaAnimator.isRunning()) {
            this.alphaAnimator.end();
        }

        rise = this.riseAnimator;
        if (rise != null && rise.isRunning()) {
            rise.end();
        }
    }

    // A higher speed value gives a shorter duration
    public final void setSpeed(int value) {
        // Worked example: value 1000 gives speed 5000, so the rise takes 3500 ms and the fade 1500
        // ms. Values above 6000 give a negative duration, which ValueAnimator.setDuration rejects.
        int duration = 6000 - value;
        this.speed = duration;
        android.animation.ValueAnimator current = this.animator;
        if (current != null) {
            current.setDuration((long) ((float) duration * 0.7F));
        }

        current = this.riseAnimator;
        if (current != null) {
            current.setDuration((long) ((float) this.speed * 0.7F));
        }

        this.alphaAnimator.setDuration((long) ((float) this.speed * 0.3F));
    }

    /**
     * Recomputes only the bar widths from the current width; onSizeChanged applies the same
     * formula with the stored spread on later resizes.
     */
    public final void setSpread(float spread) {
        this.spread = spread;
        this.leftRect.right = (int) ((float) this.getWidth() * 0.05F * this.spread);
        this.rightRect.left = this.getWidth() - (int) ((float) this.getWidth() * 0.05F * this.spread);
        this.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passing false undoes the pause applied in onDetachedFromWindow, acting on whichever
        // animator objects the fields hold at that moment.
        Utils.pauseAnimators(false, this.riseAnimator, this.animator, this.alphaAnimator);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, this.riseAnimator, this.animator, this.alphaAnimator);
        super.onDetachedFromWindow();
    }
}
