/*
 * Draws six short rays fanning downward from the top centre and, as an animation advances, three
 * gradient-filled dots along each ray reached so far. onSizeChanged rebuilds the rays and their
 * PathMeasure objects for the new width, then creates and starts an integer animator whose updates
 * store progress and redraw. onDraw reads progress to decide how many rays get dots.
 * RestartListener starts the animator again each time it ends, so the reveal repeats.
 */
package app.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import java.util.ArrayList;

import app.dialog.Utils;
import java.util.List;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

public final class RadialDotView extends View {
    private final Paint strokePaint;
    /**
     * Index of the last ray whose dots are drawn, from 0 up to the ray count.
     */
    private int progress;
    private ValueAnimator animator;
    /**
     * One path and one PathMeasure per ray, at matching indexes; onDraw reads measures by ray
     * index.
     */
    private final List<Path> paths;
    private final List<PathMeasure> measures;
    private final Paint fillPaint;
    private final List<float[]> points;
    private float radius;
    private boolean shouldAutoStart;
    private float spread;
    private boolean loop;
    private final float[] position;
    /**
     * All rays combined into one path, so onDraw strokes them in a single call.
     */
    private Path path;

    private static final void updateProgress(RadialDotView view, ValueAnimator animation) {
        // The animator is ofInt, so the value parses as an integer.
        view.progress = Integer.parseInt(animation.getAnimatedValue().toString());
        view.invalidate();
    }


    private final void startAnimation() {
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.start();
        }

    }

    public final ValueAnimator getAnimator() {
        return this.animator;
    }

    public final void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public final float[] getArray() {
        return this.position;
    }

    public final List<float[]> getList() {
        return this.points;
    }

    public final Paint getPaint() {
        return this.strokePaint;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }
    public final float getRadius() {
        return this.radius;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final boolean getShouldAutoStart() {
        return this.shouldAutoStart;
    }

    /**
     * Ending a running animator triggers RestartListener, which starts it again from the
     * beginning.
     */
    public final void setShouldAutoStart(boolean value) {
        this.shouldAutoStart = value;


        if ((this.animator != null && this.animator.isRunning())) {
            this.animator.end();
        }

    }

    public final void setLoop(boolean loop) {
        this.loop = loop;
    }

    public final float getSpread() {
        return this.spread;
    }

    public final void setSpread(float spread) {
        this.spread = spread;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = 0;

        // Draw dots on every ray reached so far, bounded by the rays that exist
        for(int count = Math.min(this.progress + 1, this.measures.size()); i < count; ++i) {
            // Dot radii 5, 6 and 7, one dot each, so every reached ray gets three dots.
            IntProgression sizes = RangesKt.step(RangesKt.until(5, 8), 1);
            int dotSize = sizes.getFirst();
            int endInclusive = sizes.getLast();
            int step = sizes.getStep();
            if ((step > 0 && dotSize <= endInclusive || step < 0 && endInclusive <= dotSize)) {
                float offset = 0.25F;

                while(true) {
                    float resu[] = new float[]{0.0F,0.0F};
                    ((PathMeasure)this.measures.get(i)).getPosTan(((PathMeasure)this.measures.get(i)).getLength() * offset, resu, null);
                    if (canvas != null) {
                        // The centre is shifted by the radius in both x and y from the point on
                        // the ray.
                        canvas.drawCircle(resu[0] + (float)dotSize, resu[1] + (float)dotSize, (float)dotSize, this.fillPaint);
                    }

                    // Advance along the ray, kept between 25% and 80% of its length
                    int fraction = dotSize / 100;
                    offset = RangesKt.coerceIn(offset + (0.1F + (float)fraction + (float)fraction + 0.02F), 0.25F, 0.8F);
                    if (dotSize == endInclusive) {
                        break;
                    }

                    dotSize += step;
                }
            }
        }

        if (canvas != null) {
            // Rays are stroked after the dots, so they are drawn on top.
            canvas.drawPath(this.path, this.strokePaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.setPaddingRelative(10, 10, 10, 10);
        if (animator != null) {
            animator.setStartDelay(2000);
        }

        if (animator != null) {
            animator.setDuration(4000);
        }
        // The gradient is centred at the top middle and fades from the colour to transparent over
        // 300 pixels, mirrored beyond that.
        this.fillPaint.setShader(new RadialGradient((float)this.getWidth() / 2.0F, 0.0F, 300.0F, Color.parseColor("#02BAD4"), 0, Shader.TileMode.MIRROR));
        // Rays from an earlier size change are dropped, so only those for this width are drawn.
        this.paths.clear();
        this.measures.clear();
        this.path.reset();
        // Angles 15 to 165 in steps of 30 give six rays.
        IntProgression angles = RangesKt.step(RangesKt.until(15, 180), 30);
        int angle = angles.getFirst();
        int endInclusive = angles.getLast();
        int step = angles.getStep();
        if (step > 0 && angle <= endInclusive || step < 0 && endInclusive <= angle) {
            while(true) {
                // One short ray from the top centre per angle
                Path path = new Path();
                double deg = ((double) angle * Math.PI) / (double) 180.0F;
                path.moveTo((float)this.getWidth() / 2.0F, 0.0F);
                // Each ray is 50 pixels long; y grows downward on a canvas, so every ray points
                // below the top edge.
                path.lineTo((float)(this.getWidth() / 2 + Math.cos(deg) * 50), (float)(0 + Math.sin(deg) * 50));
                this.paths.add(path);
                // this.path holds every ray, so onDraw strokes them all.
                this.path.addPath(path);
                PathMeasure measure = new PathMeasure(path, false);
                this.measures.add(measure);
                if (angle == endInclusive) {
                    break;
                }

                angle += step;
            }
        }

        // The animator from an earlier size change stops, without its restart listener.
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
        // Counts from 0 to the ray count, 6, over 4000 ms; each frame stores progress through
        // updateProgress.
        this.animator = ValueAnimator.ofInt(0, this.paths.size());
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.setDuration(4000);
        }

        if (animator != null) {
            animator.addUpdateListener(animation -> updateProgress(this, animation));
        }

        if (animator != null) {
            // RestartListener starts the animator again whenever it ends, so it runs until it is
            // cancelled here at the next size change.
            animator.addListener(new RestartListener());
        }

        this.startAnimation();
    }

    /**
     * The animator stays null until the first size change, so before layout there is no animator
     * to start or end.
     */
    public RadialDotView(Context context) {
        super(context, null);
        this.radius = 10.0F;
        this.path = new Path();
        this.paths = new ArrayList();
        this.measures = new ArrayList();
        this.points = new ArrayList();
        Paint paint = new Paint();
        paint.setColor(-65536);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5.0F);
        this.strokePaint = paint;
        paint = new Paint();
        paint.setColor(-16776961);
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        this.position = new float[]{0.0F,0.0F};
        this.spread = 1.0F;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Utils.pauseAnimators(false, this.animator);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, this.animator);
        super.onDetachedFromWindow();
    }
}
