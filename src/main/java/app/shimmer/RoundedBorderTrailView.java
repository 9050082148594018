/*
 * Draws a blurred stroke that traces a rounded-rectangle outline around the view, growing until
 * the whole outline is drawn and then thinning to nothing. onSizeChanged rebuilds the path, sets a
 * blur mask and wires two animators. The trace animator moves progress from 0 to 100, and onDraw
 * draws that percentage of the path. The trace's end starts the fade-out animator, which shrinks
 * the stroke width to 0. When the fade ends and the stopped flag is clear, the view restarts if
 * looping or sends a finished broadcast. The stopped flag, raised inside startAnimation, keeps
 * ended animators from chaining into the next step.
 */
package app.shimmer;

import app.dialog.AppState;
import app.dialog.Utils;

import android.util.Log;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;

import kotlin.Pair;

public final class RoundedBorderTrailView extends View {

    private final Path path = new Path();
    private PathMeasure pathMeasure;
    /**
     * Percentage of the outline to draw, from 0 to 100 while the trace runs.
     */
    private float progress;
    private float pathLength;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Corner radius in pixels; setRadiusPercent derives it from the view width.
     */
    private float radius = 10f;
    private boolean reversed;
    private boolean gradient;
    private int speed;
    private float spread;
    private int color;
    /**
     * Hex colour strings, parsed by updateShader when the gradient is on.
     */
    private Pair<String, String> gradientPair;
    private boolean loop;
    private boolean autoStart;
    /**
     * While true, both end listeners skip their next step, so ending an animator does not start
     * the fade or restart or broadcast.
     */
    private boolean stopped;
    private float radiusPercent;
    private ValueAnimator fadeOutAnimator;

    public RoundedBorderTrailView(Context context) {
        super(context, null);
        pathMeasure = new PathMeasure();
        loop = true;
        autoStart = true;
        radiusPercent = 0.2f;
        spread = .5f;
        fadeOutAnimator = new ValueAnimator();
        paint.setStyle(Paint.Style.STROKE);
        speed = 6000 - 4000;
        color = Color.parseColor("#00FF00");
        gradientPair = new Pair<>(
                Utils.toHexColor(Color.parseColor("#00FF00")),
                Utils.toHexColor(Color.parseColor("#00FF00")));
        animator = new ValueAnimator();
    }

    // Traces a rounded rectangle along the view's edges, starting at the top-left corner.
    private void buildPath() {
        path.moveTo(radius, 0);
        path.lineTo(getWidth() - radius, 0);
        // Each corner is a 90 degree arc inside a square of side 2 * radius; this one is the
        // top-right corner, sweeping from -90 (top) to 0 (right).
        path.arcTo(getWidth() - 2 * radius, 0, getWidth(), 2 * radius, -90, 90, false);
        path.lineTo(getWidth(), radius);
        path.arcTo(getWidth() - 2 * radius, getHeight() - 2 * radius, getWidth(), getHeight(), 0, 90, false);
        path.lineTo(radius, getHeight());
        path.arcTo(0, getHeight() - 2 * radius, 2 * radius, getHeight(), 90, 90, false);
        path.lineTo(0, radius);
        path.arcTo(0, 0, 2 * radius, 2 * radius, 180, 90, false);
        path.moveTo(radius, 0);
        // The measure is rebuilt from the new path, and onDraw reads its length on each frame.
        pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();
        progress = pathLength;
    }

    private void resetPath() {
        // buildPath only appends, so without the reset each call would add another outline on top
        // of the old one.
        path.reset();
        buildPath();
    }

    private void updateShader() {
        if (gradient) {
            // The gradient runs diagonally from the top-left to the bottom-right corner of the
            // view and is mirrored past those points.
            paint.setShader(new LinearGradient(0f, 0f, getWidth(), getHeight(),
                    Color.parseColor(gradientPair.getFirst()), Color.parseColor(gradientPair.getSecond()),
                    Shader.TileMode.MIRROR));
        } else {
            // The shader is cleared so the plain colour shows when the gradient is off.
            paint.setShader(null);
            paint.setColor(color);
        }
    }

    private void updateDurations() {
        // Both animators get speed * 0.6, so at the default 2000 each runs for 1200 ms.
        animator.setDuration((long) (speed * 0.6f));
        fadeOutAnimator.setDuration((long) (speed * 0.6f));
    }

    public final boolean isLoop() {
        return this.loop;
    }

    public final ValueAnimator getAnimator() {
        return this.animator;
    }

    public final int getColor() {
        return this.color;
    }

    public final ValueAnimator getFadeOutAnimator() {
        return this.fadeOutAnimator;
    }

    public final Pair<String, String> getGradientPair() {
        return this.gradientPair;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final Path getPath() {
        return this.path;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final float getRadiusPercent() {
        return this.radiusPercent;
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

    public final boolean getStop() {
        return this.stopped;
    }

    public final void setAnimator(ValueAnimator valueAnimator) {
        this.animator = valueAnimator;
    }

    public final void setColor(int color) {
        this.color = color;
        updateShader();
    }

    public final void setFadeOutAnimator(ValueAnimator valueAnimator) {
        this.fadeOutAnimator = valueAnimator;
    }

    public final void setGradient(boolean gradient) {
        this.gradient = gradient;
        updateShader();
    }

    public final void setGradientPair(Pair<String, String> gradientPair) {
        this.gradientPair = gradientPair;
        updateShader();
    }

    public final void setLoop(boolean loop) {
        this.loop = loop;
        // Ending here with stopped clear lets the fade's end listener act on the new loop value,
        // either restarting or broadcasting.
        if (animator.isRunning()) {
            animator.end();
        }
        if (fadeOutAnimator.isRunning()) {
            fadeOutAnimator.end();
        }
    }

    public final void setRadius(float radius) {
        this.radius = radius;
        resetPath();
    }

    public final void setRadiusPercent(float radiusPercent) {
        this.radiusPercent = radiusPercent;
        // The radius is width * 0.2 * percent, so 0.2 on a 500 px view gives 20 px corners, and
        // the path is rebuilt at once.
        setRadius(getWidth() * 0.2f * this.radiusPercent);
    }

    public final void setReverse(boolean reversed) {
        this.reversed = reversed;
        if (animator.isRunning()) {
            animator.end();
        }
        if (fadeOutAnimator.isRunning()) {
            fadeOutAnimator.end();
        }
    }

    /**
     * Unlike startAnimation, this does not raise stopped, so the ended fade still restarts or
     * broadcasts.
     */
    public final void setShouldAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        if (animator.isRunning()) {
            animator.end();
        }
        if (fadeOutAnimator.isRunning()) {
            fadeOutAnimator.end();
        }
    }

    // A higher speed value gives a shorter animation duration.
    public final void setSpeed(int speed) {
        this.speed = 6000 - speed;
        updateDurations();
    }

    public final void setSpread(float spread) {
        this.spread = spread;
        // Stroke width is width * 0.2 * spread, so 0.5 on a 1000 px view gives 100 px, and the
        // fade-out shrinks from that width to 0.
        paint.setStrokeWidth(getWidth() * 0.2f * this.spread);
        fadeOutAnimator.setFloatValues(getWidth() * 0.2f * this.spread, 0f);
    }

    public final void setStop(boolean stopped) {
        this.stopped = stopped;
    }

    public final void startAnimation() {
        // Stroke width and the fade range are reset because the previous fade left the width at 0.
        paint.setStrokeWidth(getWidth() * 0.2f * spread);
        progress = 0f;
        fadeOutAnimator.setFloatValues(getWidth() * 0.2f * spread, 0f);
        animator.setFloatValues(0f, 100f);
        // stopped is raised so the end listeners fired by the end() calls below do nothing.
        stopped = true;
        if (animator.isRunning()) {
            progress = 0.0f;
            animator.end();
        }
        if (fadeOutAnimator.isRunning()) {
            progress = 0.0f;
            fadeOutAnimator.end();
        }
        stopped = false;
        progress = 0.0f;
        if (reversed) {
            // Reversed play runs progress from 100 to 0, which onDraw turns into a segment growing
            // back from the path's end.
            animator.reverse();
        } else {
            animator.start();
        }
    }

    private final Path segmentPath = new Path();

    // Draws the part of the outline covered by progress (0 to 100).
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float length = pathMeasure.getLength();
        segmentPath.reset();
        
        if (this.reversed) {
            // Reversed, the segment runs from progress to the end: at progress 25 it covers the
            // last three quarters of the outline.
            pathMeasure.getSegment((this.progress * length) / 100.0f, length * 1.0f, segmentPath, true);
        } else {
            pathMeasure.getSegment(0.0f, (length * this.progress) / 100.0f, segmentPath, true);
        }

        // A zero-length line is added so the extracted segment draws on hardware-accelerated
        // canvases of older Android releases.
        segmentPath.rLineTo(0.0f, 0.0f);
        if (canvas != null) {
            canvas.drawPath(segmentPath, this.paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (Build.VERSION.SDK_INT < 29) {
            // Below API 29 software rendering is used so the BlurMaskFilter set next is applied.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // The blur softens the stroke into a glow; its radius is fixed at 10 px whatever the view
        // size.
        paint.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
        resetPath();
        fadeOutAnimator.setFloatValues(getWidth() * 0.2f * spread, 0f);
        animator.setFloatValues(0f, 100f);
        // This 1000 ms is replaced by updateDurations at the end of this method.
        fadeOutAnimator.setDuration(1000L);
        // Listeners from an earlier size change are dropped, so a cycle runs and ends once.
        fadeOutAnimator.removeAllUpdateListeners();
        fadeOutAnimator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        fadeOutAnimator.addUpdateListener(animation -> {
            paint.setStrokeWidth(Float.parseFloat(animation.getAnimatedValue().toString()));
            invalidate();
        });
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Skipped while startAnimation is ending animators, which would otherwise restart
                // the cycle twice.
                if (!getStop()) {
                    AppState.setAnimationFinished(true);
                    invalidate();
                    if (isLoop()) {
                        // The stroke width is restored before restarting, since the fade left it
                        // at 0.
                        paint.setStrokeWidth(getWidth() * 0.2f * getSpread());
                        startAnimation();
                    } else {
                        Context context = getContext();
                        Utils.sendAnimationFinishedBroadcast(context);
                    }
                }
            }
        });
        animator.setDuration((long) (speed * 0.6f));
        animator.addUpdateListener(animation -> {
            progress = Float.parseFloat(animation.getAnimatedValue().toString());
            invalidate();
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Progress is set to 0 at each start, even for reversed play, where the first
                // update then sets it back to 100.
                progress = 0f;
                paint.setStrokeWidth(getWidth() * 0.2f * getSpread());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!getStop()) {
                    // The fade begins only when the trace completes normally, not when
                    // startAnimation ends it.
                    getFadeOutAnimator().start();
                }
            }
        });
        // A cycle is started only if neither animator is already running.
        if (autoStart && !animator.isRunning() && !fadeOutAnimator.isRunning()) {
            Log.d("SIZECHANGES", "called");
            startAnimation();
        }
        // The shader and durations are applied after the path so the gradient spans the new size.
        updateShader();
        updateDurations();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Utils.pauseAnimators(false, animator, fadeOutAnimator);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, animator, fadeOutAnimator);
        super.onDetachedFromWindow();
    }
}
