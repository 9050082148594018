/*
 * Draws a looping loader made of shapes that push in from all four edges of the view: thin poles
 * and half-oval wedges on the left and right in a solid fill paint, and bars and half-oval wedges
 * at the top and bottom in a blurred glow paint. Thirteen ValueAnimators each write into shared
 * rectangles or into arcProgress and then call invalidate, and onDraw only reads that shared
 * state. startAnimations runs the opening stage, and the end of its arcProgressAnimator starts the
 * slide-out stage. The ends of topArcAnimator and arcLeftCollapseAnimator restart the cycle while
 * loop is set. onSizeChanged must run before any of this, since every range and rectangle is
 * derived from the view's width and height.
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

import app.dialog.AppState;
import kotlin.Pair;
import app.dialog.Utils;

public final class PoleArcLoaderView extends View {
    /**
     * Sweep fraction, 0 to 1, shared by all four arcs in onDraw; at 0.5 each arc draws two 45°
     * wedges. Both update listeners of arcProgressAnimator write it, and the end callbacks of the
     * slide-out stage put it back to 0.
     */
    private float arcProgress;
    private Paint backgroundPaint;
    private RectF bottomArcRect;
    private RectF bottomBarRect;
    /**
     * Read only when topArcAnimator or arcLeftCollapseAnimator ends, so turning it off lets the
     * running cycle finish and then nothing restarts.
     */
    private boolean loop = true;
    private Paint glowPaint;
    private RectF topArcRect;
    private RectF topBarRect;
    /**
     * Chooses in updateGradient between the two gradientPair shaders and the solid color; the
     * setter applies it right away.
     */
    private boolean useGradient;
    /**
     * These seven animators have public accessors and are the ones cancelRunningAnimators ends;
     * the constructor replaces each of these initial instances before any listener is attached.
     */
    private ValueAnimator poleLeftAnimator = new ValueAnimator();
    private ValueAnimator poleLeftCollapseAnimator = new ValueAnimator();
    private ValueAnimator arcProgressAnimator = new ValueAnimator();
    private ValueAnimator arcLeftCollapseAnimator = new ValueAnimator();
    private ValueAnimator arcRightCollapseAnimator = new ValueAnimator();
    private ValueAnimator poleRightAnimator = new ValueAnimator();
    private ValueAnimator poleRightCollapseAnimator = new ValueAnimator();
    /**
     * Checked in onSizeChanged, so while true every size change restarts the loader from its first
     * stage.
     */
    private boolean shouldAutoStart = true;
    private int color = Color.parseColor("#00FF00");
    /**
     * Both strings go through Color.parseColor in updateGradient, so a value that method cannot
     * read throws IllegalArgumentException there; the first color sits at the top or left, the
     * second at the bottom or right.
     */
    private Pair<String, String> gradientPair = new Pair<>(Utils.toHexColor(Color.parseColor("#00FF00")), Utils.toHexColor(Color.parseColor("#00FF00")));
    /**
     * Scales the base size D = width × 0.3 × spread from which every shape and range is derived;
     * at a width of 1000 px the default 0.9 gives D = 270.
     */
    private float spread = 0.9f;
    /**
     * Base in milliseconds; each animator's duration is a fixed fraction of it, and setSpeed
     * stores 6000 minus its argument here.
     */
    private int speed = 4000;
    /**
     * Left pole: its left edge stays at 0 and the animators move its right edge.
     */
    private Rect poleLeftRect = new Rect();
    /**
     * Oval for the left wedges; at rest it spans −0.7D to 0.3D, so only its right 30% lies inside
     * the view.
     */
    private RectF leftArcRect = new RectF();
    /**
     * Right pole: its right edge stays at the view width and the animators move its left edge.
     */
    private Rect poleRightRect = new Rect();
    /**
     * Oval for the right wedges; at rest it spans width − 0.3D to width + 0.7D, so only its left
     * 30% lies inside the view.
     */
    private RectF rightArcRect = new RectF();
    private Paint fillPaint = new Paint();
    /**
     * These six drive the top and bottom shapes; they have no accessors and cancelRunningAnimators
     * does not end them.
     */
    private ValueAnimator topBarAnimator;
    private ValueAnimator bottomBarAnimator;
    private ValueAnimator topArcAnimator;
    private ValueAnimator bottomArcAnimator;
    private ValueAnimator topBarGrowAnimator;
    private ValueAnimator bottomBarGrowAnimator;

    /**
     * Sets up paints and animators only; every range, rectangle and speed-based duration is filled
     * in later by onSizeChanged, since the width and height are still zero here.
     */
    public PoleArcLoaderView(Context context) {
        super(context, null);
        this.fillPaint.setColor(Color.parseColor("#00FF00"));
        Paint paint = this.fillPaint;
        if (paint != null) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(Color.BLACK);
        this.backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.topArcRect = new RectF();
        this.bottomArcRect = new RectF();
        this.topBarRect = new RectF();
        this.bottomBarRect = new RectF();
        this.glowPaint = new Paint();
        this.glowPaint.setColor(Color.parseColor("#00FF00"));
        // Placeholder radius; updateGeometry replaces it with width × 0.09 on both paints once the
        // width is above zero.
        this.glowPaint.setMaskFilter(new BlurMaskFilter(100.0f, BlurMaskFilter.Blur.NORMAL));
        this.glowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.arcProgressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.poleRightAnimator = new ValueAnimator();
        this.poleLeftAnimator = new ValueAnimator();
        this.arcLeftCollapseAnimator = new ValueAnimator();
        this.poleRightCollapseAnimator = new ValueAnimator();
        this.poleLeftCollapseAnimator = new ValueAnimator();
        this.arcProgressAnimator = new ValueAnimator();
        this.arcRightCollapseAnimator = new ValueAnimator();
        this.topBarAnimator = new ValueAnimator();
        this.bottomBarAnimator = new ValueAnimator();
        this.topArcAnimator = new ValueAnimator();
        this.bottomArcAnimator = new ValueAnimator();
        this.topBarGrowAnimator = new ValueAnimator();
        this.bottomBarGrowAnimator = new ValueAnimator();
        // Listeners are attached once; onSizeChanged runs again on every resize.
        initListeners();
    }

    private final void initListeners() {
        // Runs while the view still measures 0 × 0, so every range set here is zero and the blur
        // branch is skipped.
        updateGeometry();
        // The grow animators only lengthen the bars during the opening stage; the shrinking is
        // done later by topBarAnimator and bottomBarAnimator.
        this.topBarGrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updateTopBarGrow(PoleArcLoaderView.this, valueAnimator);
            }
        });
        this.bottomBarGrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updateBottomBarGrow(PoleArcLoaderView.this, valueAnimator);
            }
        });
        this.topBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updateTopBar(PoleArcLoaderView.this, valueAnimator);
            }
        });
        this.bottomBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updateBottomBar(PoleArcLoaderView.this, valueAnimator);
            }
        });
        this.topArcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updateTopArc(PoleArcLoaderView.this, valueAnimator);
            }
        });
        this.bottomArcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updateBottomArc(PoleArcLoaderView.this, valueAnimator);
            }
        });
        // Ends the vertical slide-out and decides whether the loop goes on; it fires 0.4 × speed
        // after the opening stage, at the same moment as arcLeftCollapseAnimator's end.
        this.topArcAnimator.addListener(new Animator.AnimatorListener() {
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
                RectF arc = PoleArcLoaderView.this.topArcRect;
                if (arc != null) {
                    // Puts the top oval back at its rest offset −0.7D, the value updateGeometry
                    // uses, e.g. −189 for D = 270.
                    arc.offsetTo(0.0f, PoleArcLoaderView.this.getWidth() * 0.3f * PoleArcLoaderView.this.getSpread() * 0.7f * -1);
                }
                PoleArcLoaderView.this.setArcProgress(0.0f);
                PoleArcLoaderView.this.invalidate();
                // Set on every pass, looping or not; only the broadcast below depends on loop.
                AppState.setAnimationFinished(true);
                if (!PoleArcLoaderView.this.isLoop()) {
                    Utils.sendAnimationFinishedBroadcast(PoleArcLoaderView.this.getContext());
                    return;
                }
                // Restarts the bar growth and arcProgressAnimator; the poles restart from
                // arcLeftCollapseAnimator's end, which also starts arcProgressAnimator.
                ValueAnimator topBarGrow = PoleArcLoaderView.this.topBarGrowAnimator;
                if (topBarGrow != null) {
                    topBarGrow.start();
                }
                ValueAnimator bottomBarGrow = PoleArcLoaderView.this.bottomBarGrowAnimator;
                if (bottomBarGrow != null) {
                    bottomBarGrow.start();
                }
                PoleArcLoaderView.this.getArcProgressAnimator().start();
            }
        });
        // Only repositions and resets; any restart is left to topArcAnimator's end.
        this.bottomArcAnimator.addListener(new Animator.AnimatorListener() {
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
                RectF arc = PoleArcLoaderView.this.bottomArcRect;
                if (arc != null) {
                    // Sets the top edge to height − 0.7D, not the rest offset height − 0.3D (411
                    // against 519 for height 600 and D = 270); updateVerticalArcProgress moves it
                    // back on its first frame of the next cycle.
                    arc.offsetTo(0.0f, PoleArcLoaderView.this.getHeight() + (PoleArcLoaderView.this.getWidth() * 0.3f * PoleArcLoaderView.this.getSpread() * 0.7f * -1));
                }
                PoleArcLoaderView.this.setArcProgress(0.0f);
                PoleArcLoaderView.this.invalidate();
            }
        });
        // One of two update listeners on arcProgressAnimator; listeners run in the order added, so
        // this vertical one runs before the horizontal one, and both write the same value to
        // arcProgress.
        this.arcProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updateVerticalArcProgress(PoleArcLoaderView.this, valueAnimator);
            }
        });
        // One of two end listeners on arcProgressAnimator; with the one added further down, the
        // end of the opening stage starts eight animators at once, these four top and bottom ones
        // plus the four collapse animators.
        this.arcProgressAnimator.addListener(new Animator.AnimatorListener() {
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
                ValueAnimator topBar = PoleArcLoaderView.this.topBarAnimator;
                if (topBar != null) {
                    topBar.start();
                }
                ValueAnimator bottomBar = PoleArcLoaderView.this.bottomBarAnimator;
                if (bottomBar != null) {
                    bottomBar.start();
                }
                ValueAnimator topArc = PoleArcLoaderView.this.topArcAnimator;
                if (topArc != null) {
                    topArc.start();
                }
                ValueAnimator bottomArc = PoleArcLoaderView.this.bottomArcAnimator;
                if (bottomArc != null) {
                    bottomArc.start();
                }
            }
        });
        this.poleRightCollapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updatePoleRightCollapse(PoleArcLoaderView.this, valueAnimator);
            }
        });
        this.poleRightCollapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Rect poleRight = PoleArcLoaderView.this.getPoleRight();
                if (poleRight != null) {
                    // Sets the left edge to width − (int)(width × 0.06), 940 at width 1000, a
                    // value that ignores spread; the update frames then place it from width plus
                    // the animated value.
                    poleRight.left = PoleArcLoaderView.this.getWidth() - ((int) (PoleArcLoaderView.this.getWidth() * 0.3f * 0.2f));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Rect poleRight = PoleArcLoaderView.this.getPoleRight();
                if (poleRight != null) {
                    // Leaves the right pole with zero width at the right edge until
                    // poleRightAnimator widens it again.
                    poleRight.left = PoleArcLoaderView.this.getWidth();
                }
            }
        });
        this.poleRightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updatePoleRight(PoleArcLoaderView.this, valueAnimator);
            }
        });
        // PoleRightEndListener's callbacks are all empty, so the right pole's growth hands nothing
        // on; the next stage comes from arcProgressAnimator.
        this.poleRightAnimator.addListener(new PoleRightEndListener());
        this.arcRightCollapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updateArcRightCollapse(PoleArcLoaderView.this, valueAnimator);
            }
        });
        this.arcRightCollapseAnimator.addListener(new Animator.AnimatorListener() {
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
                RectF arc = PoleArcLoaderView.this.rightArcRect;
                if (arc != null) {
                    // After offsetTo the oval spans width − 0.3D to width + 0.7D; the two edge
                    // writes below then make it width − D to width, still D wide. That keeps its
                    // size for the next cycle, whose updateHorizontalArcProgress frames move it
                    // back to width − 0.3D.
                    arc.offsetTo(PoleArcLoaderView.this.getWidth() - ((PoleArcLoaderView.this.getWidth() * 0.3f) * PoleArcLoaderView.this.getSpread()) * 0.3f, 0.0f);
                }
                if (arc != null) {
                    arc.right = PoleArcLoaderView.this.getWidth();
                }
                if (arc != null) {
                    arc.left = PoleArcLoaderView.this.getWidth() - ((PoleArcLoaderView.this.getWidth() * 0.3f) * PoleArcLoaderView.this.getSpread());
                }
                PoleArcLoaderView.this.setArcProgress(0.0f);
                PoleArcLoaderView.this.invalidate();
            }
        });
        this.poleLeftCollapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updatePoleLeftCollapse(PoleArcLoaderView.this, valueAnimator);
            }
        });
        this.poleLeftCollapseAnimator.addListener(new PoleLeftCollapseListener());
        this.poleLeftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updatePoleLeft(PoleArcLoaderView.this, valueAnimator);
            }
        });
        this.poleLeftAnimator.addListener(new PoleLeftEndListener());
        // Second update listener; it writes arcProgress again with the same value and pins the
        // side ovals at their rest offsets.
        this.arcProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updateHorizontalArcProgress(PoleArcLoaderView.this, valueAnimator);
            }
        });
        // Second end listener: starts the four collapse animators alongside the top and bottom
        // animators started by the first.
        this.arcProgressAnimator.addListener(new Animator.AnimatorListener() {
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
                PoleArcLoaderView.this.getPoleLeftCollapseAnimator().start();
                PoleArcLoaderView.this.getPoleRightCollapseAnimator().start();
                PoleArcLoaderView.this.getArcLeftCollapseAnimator().start();
                PoleArcLoaderView.this.getArcRightCollapseAnimator().start();
            }
        });
        this.arcLeftCollapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PoleArcLoaderView.updateArcLeftCollapse(PoleArcLoaderView.this, valueAnimator);
            }
        });
        this.arcLeftCollapseAnimator.addListener(new Animator.AnimatorListener() {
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
                RectF arc = PoleArcLoaderView.this.leftArcRect;
                if (arc != null) {
                    // Same pattern as the right oval: the edge writes after offsetTo leave it at 0
                    // to D, still D wide, and updateHorizontalArcProgress restores the rest offset
                    // −0.7D on its next frame.
                    arc.offsetTo(PoleArcLoaderView.this.getWidth() * 0.3f * PoleArcLoaderView.this.getSpread() * 0.7f * -1, 0.0f);
                }
                if (arc != null) {
                    arc.left = 0.0f;
                }
                if (arc != null) {
                    arc.right = PoleArcLoaderView.this.getWidth() * 0.3f * PoleArcLoaderView.this.getSpread();
                }
                PoleArcLoaderView.this.setArcProgress(0.0f);
                PoleArcLoaderView.this.invalidate();
                // With loop on, this and topArcAnimator's end fire together after 0.4 × speed and
                // between them restart every opening animator; the poles are restarted only from
                // here.
                if (PoleArcLoaderView.this.isLoop()) {
                    PoleArcLoaderView.this.getPoleLeftAnimator().start();
                    PoleArcLoaderView.this.getPoleRightAnimator().start();
                    PoleArcLoaderView.this.getArcProgressAnimator().start();
                }
            }
        });
    }

    /**
     * Grows the top bar downward by moving its bottom edge from 0 to (int)(0.15D), 40 px for D =
     * 270, while its top stays at 0.
     */
    private static final void updateTopBarGrow(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        RectF bar = view.topBarRect;
        if (bar != null) {
            bar.bottom = Float.parseFloat(animationUpdate.getAnimatedValue().toString());
        }
        view.invalidate();
    }

    /**
     * Mirrors the top bar: the bottom edge stays at the height and the top edge is height minus
     * the animated value, so the bar grows upward.
     */
    private static final void updateBottomBarGrow(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        RectF bar = view.bottomBarRect;
        if (bar != null) {
            bar.top = view.getHeight() - Float.parseFloat(animationUpdate.getAnimatedValue().toString());
        }
        view.invalidate();
    }

    /**
     * Same write as updateTopBarGrow, but topBarAnimator runs from 40 back to 0 for D = 270, so
     * the bar shrinks to nothing.
     */
    private static final void updateTopBar(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        RectF bar = view.topBarRect;
        if (bar != null) {
            bar.bottom = Float.parseFloat(animationUpdate.getAnimatedValue().toString());
        }
        view.invalidate();
    }

    /**
     * Unlike updateBottomBarGrow this writes the animated value straight into top, because
     * bottomBarAnimator's range is already absolute, height − 40 to height for D = 270.
     */
    private static final void updateBottomBar(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        RectF bar = view.bottomBarRect;
        if (bar != null) {
            bar.top = Float.parseFloat(animationUpdate.getAnimatedValue().toString());
        }
        view.invalidate();
    }

    /**
     * Moves the whole oval and keeps its size; topArcAnimator runs from −0.7D to −2.8D, −189 to
     * −756 for D = 270, lifting it out of view.
     */
    private static final void updateTopArc(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        RectF arc = view.topArcRect;
        if (arc != null) {
            arc.offsetTo(0.0f, Float.parseFloat(animationUpdate.getAnimatedValue().toString()));
        }
        view.invalidate();
    }

    /**
     * bottomArcAnimator runs from height − 0.3D to height + 0.6D, so for D = 270 the oval's top
     * slides from 81 px inside the bottom edge to 162 px below it.
     */
    private static final void updateBottomArc(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        RectF arc = view.bottomArcRect;
        if (arc != null) {
            arc.offsetTo(0.0f, Float.parseFloat(animationUpdate.getAnimatedValue().toString()));
        }
        view.invalidate();
    }

    /**
     * Sets the sweep for the top and bottom wedges and pins both ovals at their rest offsets on
     * every frame, which undoes where the previous slide-out or bottomArcAnimator's end left them.
     */
    private static final void updateVerticalArcProgress(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        view.arcProgress = Float.parseFloat(animationUpdate.getAnimatedValue().toString());
        RectF bottomArc = view.bottomArcRect;
        if (bottomArc != null) {
            bottomArc.offsetTo(0.0f, view.getHeight() - ((view.getWidth() * 0.3f) * view.spread) * 0.3f);
        }
        RectF topArc = view.topArcRect;
        if (topArc != null) {
            topArc.offsetTo(0.0f, (view.getWidth() * 0.3f) * view.spread * 0.7f * (-1));
        }
        view.invalidate();
    }

    /**
     * poleRightCollapseAnimator runs from −(int)(0.1D) to 0, so the left edge goes from width − 27
     * to width for D = 270 and the pole narrows into the right edge.
     */
    private static final void updatePoleRightCollapse(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        Rect pole = view.poleRightRect;
        if (pole != null) {
            // Integer.parseInt works only because the pole animators are int-valued; float values
            // would print with a decimal part, such as 21.0, and throw NumberFormatException.
            pole.left = view.getWidth() + Integer.parseInt(animationUpdate.getAnimatedValue().toString());
        }
        view.invalidate();
    }

    /**
     * The animated value, 0 to (int)(0.1D), is subtracted from the width, so the right pole widens
     * leftward to 27 px for D = 270.
     */
    private static final void updatePoleRight(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        Rect pole = view.poleRightRect;
        if (pole != null) {
            pole.left = view.getWidth() - Integer.parseInt(animationUpdate.getAnimatedValue().toString());
        }
        view.invalidate();
    }

    /**
     * Slides the right oval and keeps its width; the range width − 0.3D to width + 1.5D moves its
     * left edge from 919 to 1405 at width 1000 and D = 270, past the right edge.
     */
    private static final void updateArcRightCollapse(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        RectF arc = view.rightArcRect;
        if (arc != null) {
            arc.offsetTo(Float.parseFloat(animationUpdate.getAnimatedValue().toString()), 0.0f);
        }
        view.invalidate();
    }

    /**
     * The right edge runs from (int)(0.07D) to 0, 18 to 0 for D = 270; the pole grew to
     * (int)(0.08D) = 21, so the collapse begins 3 px narrower.
     */
    private static final void updatePoleLeftCollapse(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        Rect pole = view.poleLeftRect;
        if (pole != null) {
            pole.right = Integer.parseInt(animationUpdate.getAnimatedValue().toString());
        }
        view.invalidate();
    }

    /**
     * Writes the right edge directly, since the left edge stays at 0; the range is 0 to
     * (int)(0.08D).
     */
    private static final void updatePoleLeft(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        Rect pole = view.poleLeftRect;
        if (pole != null) {
            pole.right = Integer.parseInt(animationUpdate.getAnimatedValue().toString());
        }
        view.invalidate();
    }

    /**
     * Counterpart of updateVerticalArcProgress for the sides: sets the sweep and pins the side
     * ovals at −0.7D and width − 0.3D on every frame.
     */
    private static final void updateHorizontalArcProgress(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        view.arcProgress = Float.parseFloat(animationUpdate.getAnimatedValue().toString());
        RectF leftArc = view.leftArcRect;
        if (leftArc != null) {
            leftArc.offsetTo((view.getWidth() * 0.3f) * view.spread * 0.7f * (-1), 0.0f);
        }
        RectF rightArc = view.rightArcRect;
        if (rightArc != null) {
            rightArc.offsetTo(view.getWidth() - ((view.getWidth() * 0.3f) * view.spread) * 0.3f, 0.0f);
        }
        view.invalidate();
    }

    /**
     * The range −0.7D to −2.8D carries the left oval out past the left edge; at D = 270 its right
     * edge ends at −486.
     */
    private static final void updateArcLeftCollapse(PoleArcLoaderView view, ValueAnimator animationUpdate) {
        RectF arc = view.leftArcRect;
        if (arc != null) {
            arc.offsetTo(Float.parseFloat(animationUpdate.getAnimatedValue().toString()), 0.0f);
        }
        view.invalidate();
    }

    /**
     * In gradient mode it replaces the shaders on both paints and leaves their colors alone, so a
     * color set meanwhile shows only once the gradient is turned off. The fill gradient runs down
     * the height and the glow gradient across the width, both mirrored past their ends, and both
     * read the current size, which is zero before the first layout.
     */
    private final void updateGradient() {
        if (this.useGradient) {
            Paint fill = this.fillPaint;
            if (fill != null) {
                fill.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), Color.parseColor(this.gradientPair.getFirst()), Color.parseColor(this.gradientPair.getSecond()), Shader.TileMode.MIRROR));
            }
            Paint glow = this.glowPaint;
            if (glow != null) {
                glow.setShader(new LinearGradient(0.0f, 0.0f, getWidth(), 0.0f, Color.parseColor(this.gradientPair.getFirst()), Color.parseColor(this.gradientPair.getSecond()), Shader.TileMode.MIRROR));
                return;
            }
            return;
        }
        Paint fill = this.fillPaint;
        if (fill != null) {
            // Clearing the shaders is needed because a shader set earlier would keep overriding
            // the color set below.
            fill.setShader(null);
        }
        Paint glow = this.glowPaint;
        if (glow != null) {
            glow.setShader(null);
        }
        Paint fillColor = this.fillPaint;
        if (fillColor != null) {
            fillColor.setColor(this.color);
        }
        Paint glowColor = this.glowPaint;
        if (glowColor != null) {
            glowColor.setColor(this.color);
        }
    }

    /**
     * With the default 4000 ms the opening stage takes 2000 ms and the restart fires 1600 ms
     * later, a 3600 ms cycle. The long cast truncates, and a negative speed makes setDuration
     * throw IllegalArgumentException.
     */
    private final void updateDurations() {
        this.topBarGrowAnimator.setDuration((long) (this.speed * 0.3d));
        this.bottomBarGrowAnimator.setDuration((long) (this.speed * 0.3d));
        this.topBarAnimator.setDuration((long) (this.speed * 0.1d));
        this.bottomBarAnimator.setDuration((long) (this.speed * 0.1d));
        this.poleLeftAnimator.setDuration((long) (this.speed * 0.5d));
        this.poleRightAnimator.setDuration((long) (this.speed * 0.5d));
        this.arcProgressAnimator.setDuration((long) (this.speed * 0.5d));
        this.poleLeftCollapseAnimator.setDuration((long) (this.speed * 0.2d));
        this.poleRightCollapseAnimator.setDuration((long) (this.speed * 0.2d));
        this.topArcAnimator.setDuration((long) (this.speed * 0.4d));
        // bottomArcAnimator takes 0.2 × speed, half of topArcAnimator, and its end starts nothing.
        this.bottomArcAnimator.setDuration((long) (this.speed * 0.2d));
        this.arcRightCollapseAnimator.setDuration((long) (this.speed * 0.4d));
        this.arcLeftCollapseAnimator.setDuration((long) (this.speed * 0.4d));
    }

    /**
     * Derives every animator range and rest rectangle from the current width, height and spread,
     * using D = width × 0.3 × spread throughout; it must run once the size is known and before
     * startAnimations.
     */
    private final void updateGeometry() {
        // True only for a positive width, so the blur is left alone before layout; the radius is
        // width × 0.09, 90 px at width 1000.
        if (((getWidth() * 0.3f) / 2) > 0.0f) {
            Paint fill = this.fillPaint;
            if (fill != null) {
                fill.setMaskFilter(new BlurMaskFilter(getWidth() * 0.3f * 0.3f, BlurMaskFilter.Blur.NORMAL));
            }
            Paint glow = this.glowPaint;
            if (glow != null) {
                glow.setMaskFilter(new BlurMaskFilter(getWidth() * 0.3f * 0.3f, BlurMaskFilter.Blur.NORMAL));
            }
        }
        // Int ranges because Rect edges are ints; the (int) casts truncate, so 0.1D gives 27 for D
        // = 270.
        this.poleRightAnimator.setIntValues(0, (int) (getWidth() * 0.3f * this.spread * 0.1f));
        // These fixed durations hold only until updateDurations runs just after.
        this.poleRightAnimator.setDuration(500L);
        this.poleLeftAnimator.setIntValues(0, (int) (getWidth() * 0.3f * this.spread * 0.08f));
        this.poleLeftAnimator.setDuration(500L);
        ValueAnimator arcLeftCollapse = this.arcLeftCollapseAnimator;
        float minusOne = -1;
        // Starts at the left oval's rest offset −0.7D and ends four times as far out, −189 to −756
        // for D = 270.
        arcLeftCollapse.setFloatValues((getWidth() * 0.3f * this.spread * 0.7f) * minusOne, getWidth() * 0.3f * this.spread * 0.7f * minusOne * 4.0f);
        this.arcLeftCollapseAnimator.setDuration(1000L);
        // Negative start, because updatePoleRightCollapse adds the value to the width.
        this.poleRightCollapseAnimator.setIntValues((int) (getWidth() * 0.3f * this.spread * 0.1f * minusOne), 0);
        this.poleRightCollapseAnimator.setDuration(1000L);
        this.poleLeftCollapseAnimator.setIntValues((int) (getWidth() * 0.3f * this.spread * 0.07f), 0);
        this.poleLeftCollapseAnimator.setDuration(1000L);
        this.arcProgressAnimator.setFloatValues(0.0f, 1.0f);
        this.arcProgressAnimator.setDuration(500L);
        ValueAnimator arcRightCollapse = this.arcRightCollapseAnimator;
        float width = (getWidth() * 0.3f) * this.spread;
        // Here width holds D, not the view width: width − 0.3D is the right oval's rest offset and
        // width + 1.5D lies past the edge.
        arcRightCollapse.setFloatValues(getWidth() - width * 0.3f, getWidth() + width * 0.3f * 5.0f);
        this.arcRightCollapseAnimator.setDuration(1000L);
        ValueAnimator topBar = this.topBarAnimator;
        if (topBar != null) {
            // The (int) cast makes the bar length a whole pixel count before it becomes a float,
            // 40.5 down to 40 for D = 270.
            topBar.setFloatValues((int) (getWidth() * 0.3f * this.spread * 0.15f), 0.0f);
        }
        ValueAnimator bottomBar = this.bottomBarAnimator;
        if (bottomBar != null) {
            // Absolute values for the bottom bar's top edge, height − 40 up to height for D = 270.
            bottomBar.setFloatValues(getHeight() - ((int) (getWidth() * 0.3f * this.spread * 0.15f)), getHeight());
        }
        ValueAnimator topArc = this.topArcAnimator;
        if (topArc != null) {
            topArc.setFloatValues((getWidth() * 0.3f * this.spread * 0.7f) * minusOne, getWidth() * 0.3f * this.spread * 0.7f * minusOne * 4.0f);
        }
        ValueAnimator bottomArc = this.bottomArcAnimator;
        if (bottomArc != null) {
            // Written as 0.3 × D × 2, the end value is height + 0.6D.
            bottomArc.setFloatValues(getHeight() - ((getWidth() * 0.3f) * this.spread * 0.3f), getHeight() + (0.3f * (getWidth() * 0.3f) * this.spread * 2));
        }
        ValueAnimator topBarGrow = this.topBarGrowAnimator;
        if (topBarGrow != null) {
            topBarGrow.setFloatValues(0.0f, (int) (getWidth() * 0.3f * this.spread * 0.15f));
        }
        ValueAnimator bottomBarGrow = this.bottomBarGrowAnimator;
        if (bottomBarGrow != null) {
            bottomBarGrow.setFloatValues(0.0f, (int) (getWidth() * 0.3f * this.spread * 0.15f));
        }
        RectF topArcBounds = this.topArcRect;
        if (topArcBounds != null) {
            topArcBounds.left = 0.0f;
            topArcBounds.right = getWidth();
            topArcBounds.top = 0.0f;
            // The top oval is as wide as the view and D tall; the offsetTo below shifts it up so
            // only its lower 0.3D shows.
            topArcBounds.bottom = (getWidth() * 0.3f) * this.spread;
        }
        RectF bottomArcBounds = this.bottomArcRect;
        if (bottomArcBounds != null) {
            bottomArcBounds.left = 0.0f;
            bottomArcBounds.right = getWidth();
            // The bottom oval is later shifted so its top rests at height − 0.3D and only its
            // upper 0.3D shows.
            bottomArcBounds.top = getHeight() - ((getWidth() * 0.3f) * this.spread);
            bottomArcBounds.bottom = getHeight();
        }
        RectF topBarBounds = this.topBarRect;
        if (topBarBounds != null) {
            topBarBounds.top = 0.0f;
            // Zero height, so the top bar stays invisible until topBarGrowAnimator extends it.
            topBarBounds.bottom = 0.0f;
            // getWidth() / 2 is integer division, so an odd width rounds the center down; the bar
            // is D wide, 365 to 635 at width 1000.
            topBarBounds.left = (getWidth() / 2) - (((getWidth() * 0.3f) * this.spread) / 2);
            topBarBounds.right = (getWidth() / 2) + (((getWidth() * 0.3f) * this.spread) / 2);
        }
        if (bottomArcBounds != null) {
            bottomArcBounds.offsetTo(0.0f, getHeight() - ((getWidth() * 0.3f) * this.spread * 0.3f));
        }
        if (topArcBounds != null) {
            topArcBounds.offsetTo(0.0f, (getWidth() * 0.3f) * this.spread * 0.7f * minusOne);
        }
        RectF bottomBarBounds = this.bottomBarRect;
        if (bottomBarBounds != null) {
            // Zero height at the bottom edge until bottomBarGrowAnimator moves its top up.
            bottomBarBounds.top = getHeight();
            bottomBarBounds.bottom = getHeight();
            bottomBarBounds.left = (getWidth() / 2) - (((getWidth() * 0.3f) * this.spread) / 2);
            bottomBarBounds.right = (getWidth() / 2) + (((getWidth() * 0.3f) * this.spread) / 2);
        }
        Rect poleLeft = this.poleLeftRect;
        if (poleLeft != null) {
            // Only left, top and bottom are set; right keeps whatever the animators last wrote, 0
            // on the first layout.
            poleLeft.left = 0;
        }
        if (poleLeft != null) {
            // The pole is D tall and centered vertically: for height 600 and D = 270 it spans 165
            // to 435.
            poleLeft.top = (getHeight() / 2) - ((int) (((getWidth() * 0.3f) * this.spread) / 2));
        }
        if (poleLeft != null) {
            poleLeft.bottom = (getHeight() / 2) + ((int) (((getWidth() * 0.3f) * this.spread) / 2));
        }
        Rect poleRight = this.poleRightRect;
        if (poleRight != null) {
            // The right pole mirrors the left one at the right edge, where its left edge moves.
            poleRight.set(getWidth(), (getHeight() / 2) - ((int) (((getWidth() * 0.3f) * this.spread) / 2)), getWidth(), (getHeight() / 2) + ((int) (((getWidth() * 0.3f) * this.spread) / 2)));
        }
        RectF leftArc = this.leftArcRect;
        if (leftArc != null) {
            // Built as 0 to D across at full height, then shifted to −0.7D so its right 0.3D
            // shows.
            leftArc.right = (getWidth() * 0.3f) * this.spread;
        }
        if (leftArc != null) {
            leftArc.left = 0.0f;
        }
        if (leftArc != null) {
            leftArc.bottom = getHeight();
        }
        if (leftArc != null) {
            leftArc.top = 0.0f;
        }
        if (leftArc != null) {
            leftArc.offsetTo((getWidth() * 0.3f) * this.spread * 0.7f * minusOne, 0.0f);
        }
        RectF rightArc = this.rightArcRect;
        if (rightArc != null) {
            // Full height and D wide, then shifted so its left edge sits at width − 0.3D.
            rightArc.right = getWidth();
        }
        if (rightArc != null) {
            rightArc.left = getWidth() - ((getWidth() * 0.3f) * this.spread);
        }
        if (rightArc != null) {
            rightArc.bottom = getHeight();
        }
        if (rightArc != null) {
            rightArc.top = 0.0f;
        }
        // The last step, so a null rightArcRect leaves nothing else unset.
        if (rightArc == null) {
            return;
        }
        rightArc.offsetTo(getWidth() - ((getWidth() * 0.3f) * this.spread) * 0.3f, 0.0f);
    }

    /**
     * Ends, rather than cancels, only the seven horizontal and progress animators; the six bar and
     * top or bottom arc animators keep running. end() jumps an animator to its final value and
     * fires its end listeners, so the callbacks from initListeners run here as if the stage had
     * finished and can start later stages.
     */
    private final void cancelRunningAnimators() {
        if (this.arcLeftCollapseAnimator.isRunning()) {
            this.arcLeftCollapseAnimator.end();
        }
        if (this.arcRightCollapseAnimator.isRunning()) {
            this.arcRightCollapseAnimator.end();
        }
        if (this.arcProgressAnimator.isRunning()) {
            this.arcProgressAnimator.end();
        }
        if (this.poleRightAnimator.isRunning()) {
            this.poleRightAnimator.end();
        }
        if (this.poleRightCollapseAnimator.isRunning()) {
            this.poleRightCollapseAnimator.end();
        }
        if (this.poleLeftCollapseAnimator.isRunning()) {
            this.poleLeftCollapseAnimator.end();
        }
        if (this.poleLeftAnimator.isRunning()) {
            this.poleLeftAnimator.end();
        }
    }

    /**
     * The accessors hand out the live animators and rectangles, so changes made through them show
     * on the next frame.
     */
    public final ValueAnimator getArcLeftCollapseAnimator() {
        return this.arcLeftCollapseAnimator;
    }

    public final float getArcProgress() {
        return this.arcProgress;
    }

    public final ValueAnimator getArcProgressAnimator() {
        return this.arcProgressAnimator;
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

    public final ValueAnimator getPoleLeftAnimator() {
        return this.poleLeftAnimator;
    }

    public final ValueAnimator getPoleLeftCollapseAnimator() {
        return this.poleLeftCollapseAnimator;
    }

    public final Rect getPoleRight() {
        return this.poleRightRect;
    }

    public final ValueAnimator getPoleRightAnimator() {
        return this.poleRightAnimator;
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

    /**
     * The fill paint draws the poles and side arcs, the glow paint the bars and the top and bottom
     * arcs. Each arc is two pie wedges sharing a start angle and sweeping plus and minus 90 ×
     * arcProgress, so it opens evenly both ways and is a half oval at 1.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint fill = this.fillPaint;
        if (fill != null) {
            Rect poleLeft = this.poleLeftRect;
            if (poleLeft != null && canvas != null) {
                canvas.drawRect(poleLeft, fill);
            }
            Rect poleRight = this.poleRightRect;
            if (poleRight != null && canvas != null) {
                canvas.drawRect(poleRight, fill);
            }
            RectF leftArc = this.leftArcRect;
            if (leftArc != null) {
                if (canvas != null) {
                    // Canvas angles start at 3 o'clock and grow clockwise, so 0° opens the left
                    // oval on its right side, the part inside the view.
                    canvas.drawArc(leftArc, 0.0f, this.arcProgress * 90.0f, true, fill);
                }
                if (canvas != null) {
                    canvas.drawArc(leftArc, 0.0f, (-90.0f) * this.arcProgress, true, fill);
                }
            }
            RectF rightArc = this.rightArcRect;
            if (rightArc != null) {
                if (canvas != null) {
                    // 180° is 9 o'clock, the side of the right oval that lies inside the view.
                    canvas.drawArc(rightArc, 180.0f, this.arcProgress * 90.0f, true, fill);
                }
                if (canvas != null) {
                    canvas.drawArc(rightArc, 180.0f, (-90.0f) * this.arcProgress, true, fill);
                }
            }
        }
        Paint glow = this.glowPaint;
        if (glow != null) {
            RectF topBar = this.topBarRect;
            if (topBar != null && canvas != null) {
                canvas.drawRect(topBar, glow);
            }
            RectF bottomBar = this.bottomBarRect;
            if (bottomBar != null && canvas != null) {
                canvas.drawRect(bottomBar, glow);
            }
            RectF bottomArc = this.bottomArcRect;
            if (bottomArc != null) {
                if (canvas != null) {
                    // 270° is 12 o'clock, the upper side of the bottom oval, the part inside the
                    // view.
                    canvas.drawArc(bottomArc, 270.0f, this.arcProgress * 90.0f, true, glow);
                }
                if (canvas != null) {
                    canvas.drawArc(bottomArc, 270.0f, (-90.0f) * this.arcProgress, true, glow);
                }
            }
            RectF topArc = this.topArcRect;
            if (topArc != null) {
                if (canvas != null) {
                    // 90° is 6 o'clock, the lower side of the top oval.
                    canvas.drawArc(topArc, 90.0f, this.arcProgress * 90.0f, true, glow);
                }
                if (canvas != null) {
                    canvas.drawArc(topArc, 90.0f, (-90.0f) * this.arcProgress, true, glow);
                }
            }
        }
    }

    /**
     * Order matters here. The gradient needs the new size, and geometry must be set before
     * durations and the start. updateDurations runs after updateGeometry so the speed-based
     * durations replace the fixed 500 and 1000 ms ones set there.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient();
        // Below API 29 the view draws in software so the BlurMaskFilter glow shows, because
        // hardware rendering on older releases does not apply mask filters.
        if (Build.VERSION.SDK_INT < 29) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        updateGeometry();
        updateDurations();
        // Every size change starts over through startAnimations, which first ends the running
        // horizontal stage.
        if (this.shouldAutoStart) {
            startAnimations();
        }
    }

    /**
     * A replacement has none of the listeners initListeners attached, since that ran once in the
     * constructor; callbacks that fetch animators through the getters at event time will still
     * start it.
     */
    public final void setArcLeftCollapseAnimator(ValueAnimator animator) {
        this.arcLeftCollapseAnimator = animator;
    }

    /**
     * Sets the field only; a redraw waits for the next invalidate.
     */
    public final void setArcProgress(float progress) {
        this.arcProgress = progress;
    }

    public final void setArcProgressAnimator(ValueAnimator animator) {
        this.arcProgressAnimator = animator;
    }

    public final void setArcRightCollapseAnimator(ValueAnimator animator) {
        this.arcRightCollapseAnimator = animator;
    }

    /**
     * In gradient mode the color is stored but applied only once the gradient is turned off.
     */
    public final void setColor(int color) {
        this.color = color;
        updateGradient();
    }

    /**
     * Applies at once to both paints; enabling it before layout builds gradients over zero width
     * and height until onSizeChanged rebuilds them.
     */
    public final void setGradient(boolean enabled) {
        this.useGradient = enabled;
        updateGradient();
    }

    /**
     * The strings are parsed only when updateGradient runs in gradient mode, so an unreadable one
     * throws then, not necessarily here.
     */
    public final void setGradientPair(Pair<String, String> value) {
        this.gradientPair = value;
        updateGradient();
    }

    /**
     * onDraw, the update methods and updateGeometry all check for null, so a null rectangle stops
     * the left arc from being moved or drawn.
     */
    public final void setLeftArcRect(RectF rect) {
        this.leftArcRect = rect;
    }

    public final void setLoop(boolean loop) {
        this.loop = loop;
    }

    public final void setPoleLeftAnimator(ValueAnimator animator) {
        this.poleLeftAnimator = animator;
    }

    public final void setPoleLeftCollapseAnimator(ValueAnimator animator) {
        this.poleLeftCollapseAnimator = animator;
    }

    /**
     * Every use checks for null, so a null rectangle just stops the right pole from being moved or
     * drawn.
     */
    public final void setPoleRight(Rect rect) {
        this.poleRightRect = rect;
    }

    public final void setPoleRightAnimator(ValueAnimator animator) {
        this.poleRightAnimator = animator;
    }

    public final void setPoleRightCollapseAnimator(ValueAnimator animator) {
        this.poleRightCollapseAnimator = animator;
    }

    public final void setRightArcRect(RectF rect) {
        this.rightArcRect = rect;
    }

    /**
     * Also ends the running horizontal animators, even when auto-start is being turned on; it
     * starts nothing itself.
     */
    public final void setShouldAutoStart(boolean autoStart) {
        this.shouldAutoStart = autoStart;
        cancelRunningAnimators();
    }

    // A higher speed value gives shorter animation durations.
    public final void setSpeed(int speed) {
        // For example 2000 gives the default 4000 ms base and 5000 gives 1000; 6000 makes every
        // duration zero, and anything above it makes the base negative so updateDurations throws.
        this.speed = 6000 - speed;
        updateDurations();
    }

    /**
     * Recomputes geometry and ranges but not the gradient. Durations are set from speed again, so
     * the fixed 500 and 1000 ms ones of updateGeometry don't stay.
     */
    public final void setSpread(float spread) {
        // A spread of 0 gives D = 0, which shrinks every shape and range to zero.
        this.spread = spread;
        updateGeometry();
        updateDurations();
    }

    public final boolean isLoop() {
        return this.loop;
    }

    /**
     * Starts the opening stage: both poles widen, both bars grow and arcProgressAnimator opens all
     * four wedges; the bar shrink and slide-out animators follow from its end.
     */
    public final void startAnimations() {
        // Ends only the horizontal animators first; the bar and top or bottom arc animators are
        // not ended here.
        cancelRunningAnimators();
        this.poleLeftAnimator.start();
        this.poleRightAnimator.start();
        this.arcProgressAnimator.start();
        ValueAnimator topBarGrow = this.topBarGrowAnimator;
        if (topBarGrow != null) {
            topBarGrow.start();
        }
        ValueAnimator bottomBarGrow = this.bottomBarGrowAnimator;
        if (bottomBarGrow != null) {
            bottomBarGrow.start();
        }
        this.arcProgressAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passes false here and true in onDetachedFromWindow, over the same thirteen animators in
        // the same order.
        Utils.pauseAnimators(false, this.poleLeftAnimator, this.poleLeftCollapseAnimator,
                this.arcProgressAnimator, this.arcLeftCollapseAnimator, this.arcRightCollapseAnimator,
                this.poleRightAnimator, this.poleRightCollapseAnimator, this.topBarAnimator,
                this.bottomBarAnimator, this.topArcAnimator, this.bottomArcAnimator,
                this.topBarGrowAnimator, this.bottomBarGrowAnimator);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, this.poleLeftAnimator, this.poleLeftCollapseAnimator,
                this.arcProgressAnimator, this.arcLeftCollapseAnimator, this.arcRightCollapseAnimator,
                this.poleRightAnimator, this.poleRightCollapseAnimator, this.topBarAnimator,
                this.bottomBarAnimator, this.topArcAnimator, this.bottomArcAnimator,
                this.topBarGrowAnimator, this.bottomBarGrowAnimator);
        super.onDetachedFromWindow();
    }
}
