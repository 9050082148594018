/*
 * Draws a square digital clock: hours and minutes with a grey separator through a child TextView
 * drawn by hand, a date line and a weekday line above them, and a bitmap hand rotated to the
 * current second. refreshTime copies the time from Utils.currentTimeModel into the span, date, day
 * and angle fields that onDraw reads, and repeats each second on the main-thread handler while
 * shouldPlay is true. A looping ValueAnimator only forces redraws. The side length follows screen
 * width times widthRatio; onSizeChanged loads the hand bitmap and starts both loops,
 * onAttachedToWindow restarts them and onDetachedFromWindow stops them.
 */
package app.clock;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.module.utils.CommonUtilsKt;
import com.jalsavan.notifyedgealwayson.datalayers.models.TimeModel;
import com.module.R;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.AppState;
import app.dialog.Utils;

public final class DigitalClockView extends View {

    /**
     * Never added to a parent; onDraw lays it out and draws it straight onto this view's canvas,
     * and getText throws while it is null.
     */
    public TextView text;
    private SpannableString spannableString;
    private final TextPaint textPaint;
    private final TextPaint bitmapPaint;
    /**
     * Set only in onSizeChanged when loading succeeds; onDraw reads it with no null check, and
     * onAttachedToWindow treats non-null as proof that a size change already happened.
     */
    private Bitmap handBitmap;
    private ValueAnimator animator;
    private Typeface typeface;
    private Typeface backupTypeface;
    /**
     * Degrees the hand is turned, written by refreshTime at 6 degrees per second.
     */
    private float secondAngle;

    private String date;
    private String day;
    private float textWidth;
    private boolean shouldPlay;

    private final Matrix handMatrix;

    private String secondColor;
    private String timeColor;
    private int dateColor;
    private int dayColor;
    private TimeModel timeModel;

    /**
     * Stays null, leaving the hand untinted, until setSecondColor receives a non-null value.
     */
    private ColorFilter colorFilter;

    /**
     * Fraction of screen width used for the side of the square view; 0.24 by default.
     */
    private float widthRatio;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When AppState.isRunning() is false it skips refreshTime, so nothing reposts and the
     * once-a-second chain ends.
     */
    private final Runnable tick = () -> {
        if (AppState.isRunning()) {
            refreshTime();
        }
    };

    public DigitalClockView(Context context) {
        super(context, null);
        textPaint = new TextPaint();
        bitmapPaint = new TextPaint();
        handMatrix = new Matrix();
        timeColor = "#FFFFFF";
        dateColor = Color.WHITE;
        dayColor = context.getColor(R.color.grey_color);
        widthRatio = 0.24f;
        date = "";
        day = "";

        if (this.text == null) {
            text = new TextView(context);
            getText().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // spannableString is null until refreshTime() creates it. shouldPlay is still false here,
        // so no repeat is scheduled yet.
        refreshTime();

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40f);

        // Copies anti-aliasing, fill and size from textPaint before the grey colour is applied.
        bitmapPaint.set(textPaint);
        bitmapPaint.setColor(Color.parseColor("#545454"));

        textWidth = textPaint.measureText(spannableString.toString());

        this.typeface = Typeface.createFromAsset(context.getAssets(), "jost.ttf");

        this.backupTypeface = Typeface.createFromAsset(context.getAssets(), "jost.ttf");

        textPaint.setTypeface(this.typeface);
        bitmapPaint.setTypeface(this.typeface);

        // The animated 0 to 360 value is never read; each frame just invalidates, while the hand
        // angle comes from secondAngle.
        animator = ValueAnimator.ofFloat(0.0f, 360.0f);
        animator.setDuration(10000);
        animator.addUpdateListener(animation -> {
            invalidate();
        });
        animator.addListener(new LoopAnimatorListener());
    }

    /**
     * A BitmapDrawable returns its own bitmap at its own size, ignoring height and width; a
     * VectorDrawable is rasterised into a new ARGB_8888 bitmap of width by height; any other type,
     * or no drawable, yields null.
     */
    private final Bitmap loadBitmap(Context context, int resId, int height, int width) {
        Bitmap bitmap;
        Drawable drawable = ContextCompat.getDrawable(context, resId);

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Dividing by scaledDensity means the result, passed back with COMPLEX_UNIT_SP, gives the same
     * pixel size: with scaledDensity 3, 52.2 px becomes 17.4 sp and renders as 52.2 px.
     */
    private final float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    private final void refreshTime() {
        timeModel = Utils.currentTimeModel();
        // The span covers index 2 only, which is the colon when the hour has two characters, as in
        // "09:41".
        spannableString = new SpannableString(timeModel.getHour() + ":" + timeModel.getMinute());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#545454"));
        spannableString.setSpan(colorSpan, 2, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        date = timeModel.getMonthShort() + " " + timeModel.getDate() + ", " + timeModel.getYear();
        day = timeModel.getDay();

        // Second "41" gives (41 + 1) * 6 = 252 degrees and second "59" gives 360, so the hand
        // makes one turn per minute; a non-numeric second makes parseInt throw
        // NumberFormatException.
        secondAngle = (float) (Integer.parseInt(timeModel.getSecond()) + 1) * 6.0f;
        invalidate();
        // Reschedules itself on the main looper every second. A pending tick is dropped first, so
        // one chain runs. The chain stops once shouldPlay is false, AppState.isRunning() is false
        // or the view leaves its window.
        if (shouldPlay) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    public final String getDate() {
        return this.date;
    }

    public final int getDateColor() {
        return this.dateColor;
    }

    public final int getDayColor() {
        return this.dayColor;
    }

    public final String getSecondColor() {
        return this.secondColor;
    }

    public final boolean getShouldPlay() {
        return this.shouldPlay;
    }

    /**
     * Intrinsics throws UninitializedPropertyAccessException when text is null, so the trailing
     * return null is never reached.
     */
    public final TextView getText() {
        TextView textView = this.text;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("text");
        return null;
    }

    public final String getTimeColor() {
        return this.timeColor;
    }

    public final float getWidthRatio() {
        return this.widthRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Configure text view
        getText().layout(0, 0, (int) getText().getPaint().measureText(spannableString.toString(), 0, spannableString.toString().length()), (int) getText().getPaint().getFontMetrics().bottom - (int) getText().getPaint().getFontMetrics().top);
        getText().setText(spannableString);
        getText().setTextColor(Color.parseColor(timeColor));
        // The text size in pixels is a fifth of the view width, e.g. 52.2 px for a 261 px view;
        // pxToSp converts it so the SP unit yields that size.
        getText().setTextSize(TypedValue.COMPLEX_UNIT_SP, pxToSp(getContext(), getWidth() * 0.2f));
        getText().setTypeface(typeface);

        // Calculate position for text
        if (canvas != null) {
            canvas.save();
        }

        bitmapPaint.setColorFilter(null);
        // textX centres the time string horizontally; textY lifts its top one line height above
        // centre, then lowers it by 0.0675 of the width, e.g. about 17.6 px at width 261.
        float textX = (getWidth() / 2f) - (getText().getPaint().measureText(spannableString.toString(), 0, spannableString.length()) / 2);
        float textY = (getHeight() / 2f) - (getText().getPaint().getFontMetrics().bottom - getText().getPaint().getFontMetrics().top) + (getWidth() * 0.09f * 0.75f);

        if (canvas != null) {
            // The translation stays active until the restore below, so the date and day
            // coordinates are measured from (textX, textY), not from the view origin.
            canvas.translate(textX, textY);
        }

        getText().draw(canvas);

        // Draw date
        textPaint.setTextSize(getWidth() * 0.05f);
        textPaint.setColor(dateColor);
        if (canvas != null) {
            canvas.drawText(date, (getWidth() / 2f) - getText().getPaint().measureText(spannableString.toString()) * 0.85f, getHeight() / 2f - (getText().getPaint().getFontMetrics().bottom - getText().getPaint().getFontMetrics().top) * 2f, textPaint);
        }

        // Draw day
        textPaint.setColor(dayColor);
        textPaint.setTextSize(getWidth() * 0.04f);
        if (canvas != null) {
            canvas.drawText(day, (getWidth() / 2f) - getText().getPaint().measureText(spannableString.toString()) * 0.75f, getHeight() / 2f - (getText().getPaint().getFontMetrics().bottom - getText().getPaint().getFontMetrics().top) * 2.3f, textPaint);
        }

        if(canvas != null){
            canvas.restore();
        }

        // Draw second hand
        handMatrix.reset();
        // After reset, postRotate then preTranslate means points are translated first and rotated
        // second: the bitmap centre is moved onto a pivot a little left of and above the view
        // centre, then turned around it; getWidth() / 2 is integer division, so width 261 gives
        // 130, not 130.5.
        handMatrix.postRotate(secondAngle, (getWidth() / 2f) - (textX * 0.035f), (getHeight() / 2f) - (textX * 0.02f));
        handMatrix.preTranslate((getWidth() / 2) - (handBitmap.getWidth() / 2) - (textX * 0.035f), (getHeight() / 2f) - (handBitmap.getHeight() / 2f) - (textX * 0.02f));

        // The tint goes on only here, after the text drawing with the filter cleared, so only the
        // hand is coloured.
        bitmapPaint.setColorFilter(colorFilter);

        if(canvas != null) {
            canvas.drawBitmap(handBitmap, handMatrix, bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides ignore the measure specs: with screen width 1080 and ratio 0.24, 259.2
        // becomes 259, plus (int) 2.592 = 2, for a 261 px square.
        setMeasuredDimension((int) (CommonUtilsKt.getSCREEN_WIDTH() * widthRatio) + (int) (CommonUtilsKt.getSCREEN_WIDTH() * widthRatio * 0.01f), (int) (CommonUtilsKt.getSCREEN_WIDTH() * widthRatio) + (int) (CommonUtilsKt.getSCREEN_WIDTH() * widthRatio * 0.01f));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Context context = getContext();
        // Height and width come out about 1.2 percent under the side: with 1080 and 0.24, height
        // is (int) (259 - 3.11) = 255 and width is 259 - 3 = 256; only a vector drawable honours
        // them.
        Bitmap bitmap = loadBitmap(context, com.jalsavan.notifyedgealwayson.R.drawable.digital_clock_10, (int) ((int) (CommonUtilsKt.getSCREEN_WIDTH() * widthRatio) - CommonUtilsKt.getSCREEN_WIDTH() * widthRatio * 0.012f), (int) (CommonUtilsKt.getSCREEN_WIDTH() * widthRatio) - (int) (CommonUtilsKt.getSCREEN_WIDTH() * widthRatio * 0.012f));

        // A failed load keeps any bitmap loaded earlier.
        if (bitmap != null) {
            handBitmap = bitmap;
        }

        // This starts the redraw loop and, when shouldPlay is set, the once-a-second chain.
        animator.start();
        refreshTime();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view added again after removal (a list row) resumes what onDetachedFromWindow stopped.
        if (handBitmap != null) {
            // The first attach finds handBitmap null and skips this, leaving the start to
            // onSizeChanged.
            animator.start();
            refreshTime();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // cancel sets the listener's flag so the end callback does not restart it, and removing
        // the tick ends the refresh chain.
        animator.cancel();
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /**
     * Does not redraw, and the next refreshTime overwrites the value with the current date.
     */
    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDateColor(int dateColor) {
        this.dateColor = dateColor;
        invalidate();
    }

    public final void setDayColor(int dayColor) {
        this.dayColor = dayColor;
        invalidate();
    }

    public final void setSecondColor(String value) {
        secondColor = value;
        // A null value keeps the previous filter in place.
        if (value != null) {
            colorFilter = Utils.colorFilterOf(value);
        }
        invalidate();
    }

    /**
     * Does not post a tick itself: a true value takes effect at the next refreshTime from a size
     * change or reattach, and false lets a pending tick run once without reposting.
     */
    public final void setShouldPlay(boolean shouldPlay) {
        this.shouldPlay = shouldPlay;
        invalidate();
    }

    public final void setText(TextView textView) {
        // Setting null makes getText, and so the next onDraw, throw.
        this.text = textView;
    }

    public final void setTimeColor(String timeColor) {
        this.timeColor = timeColor;
        invalidate();
    }

    public final void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        // The new layout pass re-runs onMeasure with this ratio, and a resulting size change
        // reloads the hand bitmap at the new size.
        requestLayout();
    }

    /**
     * Keeps the clock animator looping until it is cancelled.
     */
    private static final class LoopAnimatorListener implements Animator.AnimatorListener {
        /**
         * Android calls onAnimationEnd after onAnimationCancel, so this flag is what stops the
         * restart.
         */
        private boolean cancelled;

        LoopAnimatorListener() {

        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Restarts on every end that is not a cancel, so the sweep repeats until cancelled.
            if (!cancelled) {
                animation.start();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Clearing the flag here lets an animator that is started again after a cancel, as on
            // reattach, loop once more.
            cancelled = false;
        }
    }
}
