/*
 * Draws a coloured trail that runs around the view's rounded-rectangle outline, moved by two
 * chained animators. buildPaths splits the outline into a top half and a bottom half, each with
 * its own PathMeasure. onDraw cuts short pieces out of both halves at distances of length times
 * progress, and strokes a solid head plus two short gradient pieces at the trail's front and back.
 * onSizeChanged must run before any draw, because it sets padding, stroke widths, durations and
 * listeners, builds the paths and may start the cycle. The fast animator drives progress from 0 to
 * 1 and its end starts the slow one back to 0; the slow one's end then restarts the cycle when
 * loop is set, or reports completion.
 */
package app.shimmer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import kotlin.Pair;

import app.dialog.AppState;
import app.dialog.Utils;

public final class GradientWaveView extends View {
    /**
     * Strokes the head on both halves; while it has a shader, the colour comes from the shader
     * that updateShader sets.
     */
    private final Paint primaryPaint;
    /**
     * Strokes the front and back gradient pieces; onDraw gives it a new LinearGradient for each
     * piece before drawing it.
     */
    private final Paint secondaryPaint;
    private boolean gradientEnabled;
    private boolean loop;
    private boolean reverse;
    private boolean shouldAutoStart;
    /**
     * Scales stroke width: both paints get width × 0.12 × spread, so 0.5 on a 1000 px wide view
     * gives 60 px.
     */
    private float spread;
    /**
     * Trail length as a fraction of the path: the head spans spreadLength × 0.2 of length, so the
     * default 0.1 covers 2 percent.
     */
    private float spreadLength;
    private float start;
    /**
     * Length of the bottom half only, set by buildPaths; onDraw scales progress by it for both
     * halves.
     */
    private float length;
    private int color;
    /**
     * Colour strings for the first and second stops; each is parsed with Color.parseColor whenever
     * a shader is built, which in gradient mode includes every frame in onDraw.
     */
    private Pair<String, String> gradientPair;
    private final Path headPath = new Path();
    private final Path midPath = new Path();
    private final Path tailPath = new Path();
    private final Path path = new Path();
    private PathMeasure pathMeasure;
    /**
     * Corner radius in pixels; it stays 0 until setRadius or setRadiusPercent sets it.
     */
    private float radius;
    private final Path topPath = new Path();
    private PathMeasure topMeasure;
    /**
     * Full cycle time in milliseconds; updateDurations gives each of the two animators half of it.
     */
    private int speed;
    /**
     * Fraction of length where the trail's front sits; the animators drive it between 0 and 1.
     */
    private float progress;
    /**
     * Read only by setRadiusPercent, which turns it into radius using the view's width.
     */
    private float radiusPercent = 0.2F;
    /**
     * Drives progress from 0 to 1; its end listener, added in onSizeChanged, starts slowAnimator.
     */
    private ValueAnimator animator;
    /**
     * Drives progress from 1 back to 0; its end listener restarts the cycle or reports that it
     * finished.
     */
    private ValueAnimator slowAnimator;
    /**
     * Only the Context constructor exists, so no XML attributes are read and every setting starts
     * from the defaults below.
     */
    public GradientWaveView(Context context) {
        super(context, (AttributeSet) null);
        this.primaryPaint = new Paint() {{
            this.setColor(Color.RED);
            this.setStrokeWidth(10.0F);
            this.setStyle(Paint.Style.STROKE);
        }};
        this.secondaryPaint = new Paint() {{
            this.setColor(Color.RED);
            this.setStrokeWidth(10.0F);
            this.setStyle(Paint.Style.STROKE);
        }};
        this.loop = true;
        this.shouldAutoStart = true;
        this.color = Color.parseColor("#00FF00");
        this.gradientPair = new Pair<>(Utils.toHexColor(Color.RED), Utils.toHexColor(Color.GREEN));
        this.speed = 2000;
        this.spread = 0.5F;
        this.spreadLength = 0.1F;
        // Starting above 1 puts every distance in onDraw past the end of the path, where
        // PathMeasure pins it to length, so nothing is drawn until an animator first updates
        // progress.
        this.progress = 10.0f;
        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.slowAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
    }

    /**
     * Copies the animator's current value into progress and requests a redraw; the value is the
     * Float produced by ofFloat, read back through its string form.
     */
    private static final void onFastAnimationUpdate(GradientWaveView view, ValueAnimator it) {
        view.progress = Float.parseFloat(it.getAnimatedValue().toString());
        view.invalidate();
    }

    /**
     * Same as the fast handler, but it sees values falling from 1 to 0.
     */
    private static final void onSlowAnimationUpdate(GradientWaveView view, ValueAnimator it) {
        view.progress = Float.parseFloat(it.getAnimatedValue().toString());
        view.invalidate();
    }

    /**
     * Both colour stops are the same, so primaryPaint gets a single solid colour. In gradient mode
     * that colour is gradientPair.getSecond(). Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    private void updateShader() {
        Paint p = this.primaryPaint;
        LinearGradient gradient;
        if (this.gradientEnabled) {
            gradient = new LinearGradient(
                    this.getWidth(),
                    this.getHeight() - 200.0F,
                    this.getWidth() - 200.0F,
                    this.getHeight(),
                    Color.parseColor(this.gradientPair.getSecond()),
                    Color.parseColor(this.gradientPair.getSecond()),
                    Shader.TileMode.MIRROR);
        } else {
            gradient = new LinearGradient(
                    this.getWidth(),
                    this.getHeight() - 200.0F,
                    this.getWidth() - 200.0F,
                    this.getHeight(),
                    this.color,
                    this.color,
                    Shader.TileMode.MIRROR);
        }
        p.setShader(gradient);
    }

    /**
     * With the default speed of 2000, each animator runs for 1000 ms, so one out-and-back cycle
     * takes 2000 ms.
     */
    private void updateDurations() {
        this.animator.setDuration((long) ((float) this.speed * 0.5F));
        this.slowAnimator.setDuration((long) ((float) this.speed * 0.5F));
    }

    // Builds the top and bottom halves of the rounded outline; reverse runs them the other way round.
    private void buildPaths() {
        // Reversed, the top half runs from the right middle over the top to the left middle, and
        // the bottom half from the left middle under the bottom to the right middle, so the trail
        // moves anticlockwise on screen.
        if (this.reverse) {
            this.topPath.reset();
            this.topPath.moveTo((float) this.getWidth() - (float) this.getPaddingRight(), (float) this.getHeight() / 2.0F);
            this.topPath.lineTo((float) this.getWidth() - (float) this.getPaddingRight(), this.radius * 2.0F);
            this.topPath.arcTo((float) this.getWidth() - (this.radius * 2.0F - (float) this.getPaddingLeft()), 0.0F + (float) this.getPaddingTop(), (float) this.getWidth() - (float) this.getPaddingRight(), 2.0F * this.radius, 0.0F, -90.0F, false);
            this.topPath.lineTo(this.radius * 2.0F, 0.0F + (float) this.getPaddingTop());
            this.topPath.arcTo(0.0F + (float) this.getPaddingLeft(), 0.0F + (float) this.getPaddingTop(), 2.0F * this.radius, 2.0F * this.radius, 270.0F, -90.0F, false);
            this.topPath.lineTo(0.0F + (float) this.getPaddingLeft(), (float) this.getHeight() / 2.0F);
            this.topPath.moveTo(0.0F + (float) this.getPaddingLeft(), (float) this.getHeight() / 2.0F);
            this.path.reset();
            this.path.moveTo(0.0F + (float) this.getPaddingStart(), (float) this.getHeight() / 2.0F - (float) this.getPaddingBottom());
            this.path.lineTo(0.0F + (float) this.getPaddingStart(), (float) this.getHeight() - (float) this.getPaddingBottom() - this.radius * 2.0F);
            this.path.arcTo(0.0F + (float) this.getPaddingStart(), (float) this.getHeight() - (float) this.getPaddingBottom() - 2.0F * this.radius, 2.0F * this.radius, (float) this.getHeight() - (float) this.getPaddingBottom(), 180.0F, -90.0F, false);
            this.path.arcTo((float) this.getWidth() - (float) this.getPaddingEnd() - this.radius * 2.0F, (float) this.getHeight() - (float) this.getPaddingBottom() - 2.0F * this.radius, (float) this.getWidth() - (float) this.getPaddingEnd(), (float) this.getHeight() - (float) this.getPaddingBottom(), 90.0F, -90.0F, false);
            this.path.lineTo((float) this.getWidth() - (float) this.getPaddingEnd(), (float) this.getHeight() / 2.0F);
            this.path.moveTo((float) this.getWidth() - (float) this.getPaddingEnd(), (float) this.getHeight() / 2.0F);
            this.path.close();
        } else {
            // By default the top half runs from the left middle over the top to the right middle,
            // and the bottom half from the right middle under the bottom back to the left, so the
            // trail moves clockwise.
            this.topPath.reset();
            this.topPath.moveTo(0.0F + (float) this.getPaddingLeft(), (float) this.getHeight() / 2.0F);
            this.topPath.lineTo(0.0F + (float) this.getPaddingLeft(), this.radius * 2.0F);
            this.topPath.arcTo(0.0F + (float) this.getPaddingLeft(), 0.0F + (float) this.getPaddingTop(), 2.0F * this.radius, 2.0F * this.radius, 180.0F, 90.0F, false);
            this.topPath.lineTo((float) this.getWidth() - (float) this.getPaddingRight() - this.radius * 2.0F, 0.0F + (float) this.getPaddingTop());
            this.topPath.arcTo((float) this.getWidth() - (this.radius * 2.0F - (float) this.getPaddingLeft()), 0.0F + (float) this.getPaddingTop(), (float) this.getWidth() - (float) this.getPaddingRight(), 2.0F * this.radius, -90.0F, 90.0F, false);
            this.topPath.lineTo((float) this.getWidth() - (float) this.getPaddingRight(), (float) this.getHeight() / 2.0F);
            this.topPath.moveTo((float) this.getWidth() - (float) this.getPaddingRight(), (float) this.getHeight() / 2.0F);
            this.topPath.close();
            this.path.reset();
            this.path.moveTo((float) this.getWidth() - (float) this.getPaddingEnd(), (float) this.getHeight() / 2.0F);
            this.path.lineTo((float) this.getWidth() - (float) this.getPaddingEnd(), (float) this.getHeight() - (float) this.getPaddingBottom() - this.radius * 2.0F);
            this.path.arcTo((float) this.getWidth() - (float) this.getPaddingEnd() - this.radius * 2.0F, (float) this.getHeight() - (float) this.getPaddingBottom() - this.radius * 2.0F, (float) this.getWidth() - (float) this.getPaddingEnd(), (float) this.getHeight() - (float) this.getPaddingBottom(), 0.0F, 90.0F, false);
            this.path.lineTo(this.radius * 2.0F, (float) this.getHeight() - (float) this.getPaddingBottom());
            this.path.arcTo(0.0F + (float) this.getPaddingStart(), (float) this.getHeight() - (float) this.getPaddingBottom() - 2.0F * this.radius, 2.0F * this.radius, (float) this.getHeight() - (float) this.getPaddingBottom(), 90.0F, 90.0F, false);
            this.path.lineTo(0.0F + (float) this.getPaddingStart(), (float) this.getHeight() / 2.0F - (float) this.getPaddingBottom());
        }

        // The measures are made again after every rebuild, because a PathMeasure does not follow
        // later edits to its path. Each one measures only its path's first contour, so the
        // trailing moveTo and close calls add nothing to length.
        this.pathMeasure = new PathMeasure(this.path, false);
        this.topMeasure = new PathMeasure(this.topPath, false);
        this.length = this.pathMeasure.getLength();
    }

    /**
     * Read by the slow animator's end listener to choose between restarting the cycle and
     * reporting completion.
     */
    public final boolean isLoop() {
        return this.loop;
    }

    /**
     * Restarts the cycle from the fast animator. loop is cleared while running animators are
     * ended, so the slow animator's end listener reports completion instead of calling
     * startAnimation again from inside this call. The saved value is put back before the new
     * start.
     */
    public final void startAnimation() {
        boolean wasLooping = this.loop;
        if (wasLooping) {
            this.loop = false;
        }

        // end() runs the fast animator's end listener, which starts the slow animator, so the slow
        // check must come after this one to stop it again.
        if (this.animator.isRunning()) {
            this.animator.end();
        }

        if (this.slowAnimator.isRunning()) {
            this.slowAnimator.end();
        }

        this.loop = wasLooping;
        this.animator.start();
    }

    public final ValueAnimator getAnimator() {
        return this.animator;
    }

    public final int getColor() {
        return this.color;
    }

    public final Pair<String, String> getGradientPair() {
        return this.gradientPair;
    }

    public final float getLength() {
        return this.length;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final float getSpread() {
        return this.spread;
    }

    /**
     * Returns the bottom-half Path object itself, which buildPaths resets and refills in place.
     */
    public final Path getPath() {
        return this.path;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final float getRadiusPercent() {
        return this.radiusPercent;
    }

    public final boolean getShouldAutoStart() {
        return this.shouldAutoStart;
    }

    public final ValueAnimator getSlowAnimator() {
        return this.slowAnimator;
    }

    public final float getSpreadLength() {
        return this.spreadLength;
    }

    public final float getStart() {
        return this.start;
    }

    // Draws a solid head and two gradient tail segments along the bottom path, then along the top path.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.headPath.reset();
        PathMeasure p = this.pathMeasure;
        // Bottom head spans length × (progress − off − spreadLength × 0.2) to length × (progress −
        // off), where off is 0.04 only when reversed and the slow animator runs alone. With length
        // 2000, progress 0.5, spreadLength 0.1 and no offset, this is 960 to 1000. getSegment pins
        // both ends into 0..length and draws nothing when they meet, as at progress 0.
        p.getSegment(this.length * (this.progress - (float) (this.reverse && this.slowAnimator.isRunning() && !this.animator.isRunning() ? 1 : 0) * 0.04F - this.spreadLength * 0.2F), this.length * (this.progress - (float) (this.reverse && this.slowAnimator.isRunning() && !this.animator.isRunning() ? 1 : 0) * 0.04F), this.headPath, true);
        this.headPath.rLineTo(0.0F, 0.0F);
        if (canvas != null) {
            canvas.drawPath(this.headPath, this.primaryPaint);
        }

        this.midPath.reset();
        // Front piece is the last 30 percent of the head, 988 to 1000 in the same example.
        p.getSegment(this.length * (this.progress - (float)(this.reverse && this.slowAnimator.isRunning() && !this.animator.isRunning() ? 1 : 0) * 0.04F - this.spreadLength * 0.2F * 0.3F), this.length * (this.progress - (float)(this.reverse && this.slowAnimator.isRunning() && !this.animator.isRunning() ? 1 : 0) * 0.04F), this.midPath, true);
        this.secondaryPaint.setColor(Color.RED);
        this.tailPath.reset();
        // Back piece is the first 30 percent of the head, 960 to 972 in the example; the stretch
        // between the two pieces is covered only by the head.
        p.getSegment(this.length * (this.progress - (float)(this.reverse && this.slowAnimator.isRunning() && !this.animator.isRunning() ? 1 : 0) * 0.04F - this.spreadLength * 0.2F), this.length * (this.progress - (float)(this.reverse && this.slowAnimator.isRunning() && !this.animator.isRunning() ? 1 : 0) * 0.04F - (this.spreadLength * 0.2F - this.spreadLength * 0.2F * 0.3F)), this.tailPath, true);
        float[] posTail = new float[]{0.0F, 0.0F};
        float[] posHead = new float[]{0.0F, 0.0F};
        // posTail takes the front point and posHead the point 30 percent of the head behind it, so
        // the gradient below runs from the front backwards.
        p.getPosTan(this.length * (this.progress - (float)(this.reverse && this.slowAnimator.isRunning() && !this.animator.isRunning() ? 1 : 0) * 0.04F), posTail, null);
        p.getPosTan(this.length * (this.progress - (float)(this.reverse && this.slowAnimator.isRunning() && !this.animator.isRunning() ? 1 : 0) * 0.04F - this.spreadLength * 0.2F * 0.3F), posHead, null);
        Paint paint = this.secondaryPaint;
        LinearGradient gradient;
        int gradientStart;
        // The front piece goes from black, or the pair's first colour, at the very front to color,
        // or the pair's second colour, behind it.
        if (!this.gradientEnabled) {
            gradientStart = Color.BLACK;
            gradient = new LinearGradient(posTail[0], posTail[1], posHead[0], posHead[1], gradientStart, this.color, Shader.TileMode.MIRROR);
        } else {
            gradientStart = Color.parseColor(this.gradientPair.getFirst());
            gradient = new LinearGradient(posTail[0], posTail[1], posHead[0], posHead[1], gradientStart, Color.parseColor(this.gradientPair.getSecond()), Shader.TileMode.MIRROR);
        }
        paint.setShader(gradient);
        if (canvas != null) {
            canvas.drawPath(this.midPath, this.secondaryPaint);
        }

        // For the back piece, the first stop sits at the rear end and the second at the piece's
        // front, so the start colour lies at both outer ends of the trail.
        p.getPosTan(this.length * (this.progress - (float)(this.reverse && this.slowAnimator.isRunning() && !this.animator.isRunning() ? 1 : 0) * 0.04F - this.spreadLength * 0.2F), posTail, null);
        p.getPosTan(this.length * (this.progress - (float)(this.reverse && this.slowAnimator.isRunning() && !this.animator.isRunning() ? 1 : 0) * 0.04F - (this.spreadLength * 0.2F - this.spreadLength * 0.2F * 0.3F)), posHead, null);
        this.secondaryPaint.setShader((Shader)(new LinearGradient(posTail[0], posTail[1], posHead[0], posHead[1], !this.gradientEnabled ? Color.BLACK : Color.parseColor(this.gradientPair.getFirst()), !this.gradientEnabled ? this.color : Color.parseColor(this.gradientPair.getSecond()), Shader.TileMode.MIRROR)));
        if (canvas != null) {
            canvas.drawPath(this.tailPath, this.secondaryPaint);
        }

        this.headPath.reset();
        // The top half uses the same distances, scaled by the bottom half's length, but with an
        // offset of 0.07 whenever reverse is set, whatever the animators are doing.
        p = this.topMeasure;
        p.getSegment(this.length * (this.progress - (float)(this.reverse ? 1 : 0) * 0.07F - this.spreadLength * 0.2F), this.length * (this.progress - (float)(this.reverse ? 1 : 0) * 0.07F), this.headPath, true);
        this.headPath.rLineTo(0.0F, 0.0F);
        this.primaryPaint.setColor(this.color);
        if (canvas != null) {
            canvas.drawPath(this.headPath, this.primaryPaint);
        }

        this.midPath.reset();
        p.getSegment(this.length * (this.progress - (float)(this.reverse ? 1 : 0) * 0.07F - this.spreadLength * 0.2F * 0.3F), this.length * (this.progress - (float)(this.reverse ? 1 : 0) * 0.07F), this.midPath, true);
        // Here posTail is the back of the front piece and posHead its front, so the stops are
        // given in swapped order to keep the start colour at the front, as on the bottom half.
        p.getPosTan(this.length * (this.progress - (float)(this.reverse ? 1 : 0) * 0.07F - this.spreadLength * 0.2F * 0.3F), posTail, null);
        p.getPosTan(this.length * (this.progress - (float)(this.reverse ? 1 : 0) * 0.07F), posHead, null);
        if (!this.gradientEnabled) {
            gradientStart = this.color;
            gradient = new LinearGradient(posTail[0], posTail[1], posHead[0], posHead[1], gradientStart, Color.BLACK, Shader.TileMode.MIRROR);
        } else {
            gradientStart = Color.parseColor(this.gradientPair.getSecond());
            gradient = new LinearGradient(posTail[0], posTail[1], posHead[0], posHead[1], gradientStart, Color.parseColor(this.gradientPair.getFirst()), Shader.TileMode.MIRROR);
        }

        // paint refers to secondaryPaint, so this replaces the shader used for the piece drawn
        // next.
        paint.setShader(gradient);
        if (canvas != null) {
            canvas.drawPath(this.midPath, this.secondaryPaint);
        }

        this.tailPath.reset();
        p.getSegment(this.length * (this.progress - (float)(this.reverse ? 1 : 0) * 0.07F - this.spreadLength * 0.2F), this.length * (this.progress - (float)(this.reverse ? 1 : 0) * 0.07F - (this.spreadLength * 0.2F - this.spreadLength * 0.2F * 0.3F)), this.tailPath, true);
        // posTail is the back piece's front end and posHead its rear, again with the stops swapped
        // to match the bottom half.
        p.getPosTan(this.length * (this.progress - (float)(this.reverse ? 1 : 0) * 0.07F - (this.spreadLength * 0.2F - this.spreadLength * 0.2F * 0.3F)), posTail, null);
        p.getPosTan(this.length * (this.progress - (float)(this.reverse ? 1 : 0) * 0.07F - this.spreadLength * 0.2F), posHead, null);
        if (!this.gradientEnabled) {
            gradientStart = this.color;
            gradient = new LinearGradient(posTail[0], posTail[1], posHead[0], posHead[1], gradientStart, Color.BLACK, Shader.TileMode.MIRROR);
        } else {
            gradientStart = Color.parseColor(this.gradientPair.getSecond());
            gradient = new LinearGradient(posTail[0], posTail[1], posHead[0], posHead[1], gradientStart, Color.parseColor(this.gradientPair.getFirst()), Shader.TileMode.MIRROR);
        }

        paint.setShader(gradient);
        if (canvas != null) {
            canvas.drawPath(this.tailPath, this.secondaryPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // One pixel of padding on each side is set on every size change, replacing any earlier
        // padding; buildPaths reads it below.
        this.setPaddingRelative(1, 1, 1, 1);
        this.secondaryPaint.setShader((Shader)(new LinearGradient(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), Color.RED, Color.RED, Shader.TileMode.MIRROR)));
        // Both animators ease out, moving fastest at the start of each half-cycle.
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.slowAnimator.setInterpolator(new DecelerateInterpolator());
        this.updateDurations();
        // The fast animator moves progress from 0 to 1. Its end listener starts the slow animator,
        // which moves it back from 1 to 0.
        // Listeners from an earlier size change are dropped, so a cycle runs and ends once.
        this.animator.removeAllUpdateListeners();
        this.animator.removeAllListeners();
        this.slowAnimator.removeAllUpdateListeners();
        this.slowAnimator.removeAllListeners();
        this.animator.addUpdateListener((listener) -> {
            onFastAnimationUpdate(this,listener);
        });
        this.slowAnimator.addUpdateListener((listener) -> {
            onSlowAnimationUpdate(this, listener);
        });
        this.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                GradientWaveView.this.getSlowAnimator().start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        this.slowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set each time the slow animator ends, including when startAnimation or
                // setShouldAutoStart ends it early.
                AppState.setAnimationFinished(true);
                if (GradientWaveView.this.isLoop()) {
                    GradientWaveView.this.startAnimation();
                } else {
                    Context context = GradientWaveView.this.getContext();
                    Utils.sendAnimationFinishedBroadcast(context);
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        // Paths are built here because width and height are known from this point on; setRadius
        // and setReverse rebuild them later.
        this.buildPaths();
        Paint paint = this.primaryPaint;
        LinearGradient gradient = new LinearGradient((float)this.getWidth(), (float)this.getHeight() - 200.0F, (float)this.getWidth() - 200.0F, (float)this.getHeight(), Color.parseColor("#00FF00"), Color.parseColor("#00FF00"), Shader.TileMode.MIRROR);
        paint.setShader((Shader)gradient);
        this.primaryPaint.setStrokeWidth((float)this.getWidth() * 0.12F * this.spread);
        this.secondaryPaint.setStrokeWidth((float)this.getWidth() * 0.12F * this.spread);
        this.updateDurations();
        this.updateShader();
        // Starts only when both animators are idle, so a size change mid-cycle leaves the running
        // animation alone and the new listeners apply from its next phase.
        if (this.shouldAutoStart && !this.slowAnimator.isRunning() && !this.animator.isRunning()) {
            this.startAnimation();
        }

    }

    /**
     * A replacement animator gets no update or end listeners until the next onSizeChanged, and the
     * previous one is left as it was.
     */
    public final void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    /**
     * Rebuilds the head shader at once; the trail gradients pick up the new colour on the next
     * draw.
     */
    public final void setColor(int value) {
        this.color = value;
        this.updateShader();
    }

    public final void setGradient(boolean enabled) {
        this.gradientEnabled = enabled;
        this.updateShader();
    }

    /**
     * Both strings must parse with Color.parseColor; updateShader parses the second one right away
     * when gradient mode is on.
     */
    public final void setGradientPair(Pair<String, String> value) {
        this.gradientPair = value;
        this.updateShader();
    }

    /**
     * Overwritten by the next buildPaths, which takes length from the bottom path.
     */
    public final void setLength(float length) {
        this.length = length;
    }

    public final void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Higher values mean a faster cycle: 1000 gives speed 5000, so 2500 ms per animator, and 6000
     * gives zero. Above 6000 the duration is negative, and ValueAnimator.setDuration throws
     * IllegalArgumentException.
     */
    public final void setSpeed(int value) {
        this.speed = 6000 - value;
        this.updateDurations();
    }

    /**
     * Before layout the width is 0, so both strokes get width 0 until onSizeChanged recomputes
     * them from spread.
     */
    public final void setSpread(float value) {
        this.spread = value;
        this.primaryPaint.setStrokeWidth((float)this.getWidth() * 0.12F * this.spread);
        this.secondaryPaint.setStrokeWidth((float)this.getWidth() * 0.12F * this.spread);
    }

    /**
     * Does not invalidate, and a running animator overwrites the value on its next update.
     */
    public final void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Rebuilds the paths at once; before layout they are built against zero width and height, then
     * rebuilt in onSizeChanged.
     */
    public final void setRadius(float radius) {
        this.radius = radius;
        this.buildPaths();
    }

    /**
     * Width 1000 and percent 0.2 give radius 1000 × 0.3 × 0.2 = 60 px, so each corner arc fits a
     * 120 px square. Before layout the width is 0, so the radius is 0 too, and onSizeChanged does
     * not recompute it.
     */
    public final void setRadiusPercent(float value) {
        this.radiusPercent = value;
        this.setRadius((float)this.getWidth() * 0.3F * this.radiusPercent);
    }

    /**
     * onDraw also reads reverse on each frame to choose its distance offsets.
     */
    public final void setReverse(boolean reverse) {
        this.reverse = reverse;
        this.buildPaths();
    }

    /**
     * end() jumps each running animator to its final value and runs its end listeners, which chain
     * into the next phase as wired in onSizeChanged; the new flag itself is read only in
     * onSizeChanged.
     */
    public final void setShouldAutoStart(boolean shouldAutoStart) {
        this.shouldAutoStart = shouldAutoStart;
        if (this.animator.isRunning()) {
            this.animator.end();
        }

        if (this.slowAnimator.isRunning()) {
            this.slowAnimator.end();
        }

    }

    public final void setSlowAnimator(ValueAnimator animator) {
        this.slowAnimator = animator;
    }

    public final void setSpreadLength(float spreadLength) {
        this.spreadLength = spreadLength;
    }

    public final void setStart(float start) {
        this.start = start;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Utils.pauseAnimators(false, this.animator, this.slowAnimator);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, this.animator, this.slowAnimator);
        super.onDetachedFromWindow();
    }
}
