/*
 * Draws a square digital clock face: a background image centred in the view, a large
 * half-transparent minute with the full-opacity hour over it, a small am/pm label, the weekday,
 * and a date-and-month line. The view's side is a fraction of the screen width set through
 * widthPercent. onSizeChanged rebuilds the background bitmap, sizes both paints from the new width
 * and takes a fresh TimeModel, and onDraw reads all three. The colour setters only store a value
 * and invalidate, so onDraw re-applies every colour on each pass and falls back to white when a
 * colour is null. timeModel starts null, so drawing needs onSizeChanged to have run first.
 */
package app.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextPaint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.common.module.utils.CommonUtilsKt;
import com.jalsavan.notifyedgealwayson.R;
import com.jalsavan.notifyedgealwayson.datalayers.models.TimeModel;

import app.dialog.Utils;

public final class ClockView extends View {
    /**
     * Colour for the weekday and date lines; null means white.
     */
    private Integer dateColor;
    private boolean shouldPlay;
    /**
     * Paint for the am/pm, weekday and date text, also passed when drawing the background bitmap;
     * its text size is set in onSizeChanged.
     */
    private TextPaint secondaryPaint;
    /**
     * Paint shared by the minute and hour digits, so its colour is reset before each of them is
     * drawn.
     */
    private TextPaint timePaint;
    private TimeModel timeModel;
    /**
     * Colour for the hour, the minute (at reduced alpha) and the am/pm label; null means white.
     */
    private Integer timeColor;
    /**
     * Fraction of the screen width used for both sides of the view; at the default 0.24, a
     * 1080-pixel screen gives a 259-pixel square (259.2 truncated).
     */
    private float widthPercent;
    /**
     * Stays null when the drawable is neither a bitmap nor a vector drawable, and then no
     * background is drawn.
     */
    private Bitmap backgroundBitmap;

    public ClockView(Context context) {
        super(context, null);
        this.timePaint = new TextPaint();
        this.secondaryPaint = new TextPaint();
        this.widthPercent = 0.24f;
    }

    /**
     * Bitmap drawables return their own bitmap at its native size, vector drawables are rasterised
     * at width by height, and any other drawable type yields null; note that height comes before
     * width in the parameters.
     */
    private final Bitmap loadBitmap(Context context, int drawableRes, int height, int width) {
        Bitmap bitmap;
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            if (drawable instanceof VectorDrawable) {
                // Vector drawables are rendered into a new bitmap of the requested size
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                vectorDrawable.draw(canvas);
            } else {
                bitmap = null;
            }
        }
        return bitmap;
    }

    private final void loadTimeModel() {
        this.timeModel = Utils.currentTimeModel();
    }

    public final Integer getDateColor() {
        return this.dateColor;
    }

    public final boolean getShouldPlay() {
        return this.shouldPlay;
    }

    public final Integer getTimeColor() {
        return this.timeColor;
    }

    public final float getWidthPercent() {
        return this.widthPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Integer labelColor;
        Integer hourColor;
        Integer minuteColor;
        super.onDraw(canvas);
        Bitmap bitmap = this.backgroundBitmap;
        if (bitmap != null && canvas != null) {
            // Both offsets are computed from getWidth(), which centres the bitmap vertically only
            // because onMeasure makes the view square.
            float divisor = 2;
            canvas.drawBitmap(bitmap, (getWidth() / divisor) - (bitmap.getWidth() / 2.0f), (getWidth() / divisor) - (bitmap.getHeight() / 2.0f), this.secondaryPaint);
        }
        // The minute is drawn half transparent behind the hour, in white without a timeColor
        this.timePaint.setColor(Color.parseColor("#80FFFFFF"));
        if (this.timeColor != null) {
            minuteColor = this.timeColor;
            // An alpha of 122 out of 255 keeps the coloured minute close to the 0x80 alpha of the
            // white fallback.
            this.timePaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(minuteColor.intValue(), 122));
        }
        if (canvas != null) {
            TimeModel textModel = this.timeModel;
            String minute = textModel.getMinute();
            float centerX = getWidth() / 2.0f;
            Paint mainPaint = this.timePaint;
            TimeModel measureModel = this.timeModel;
            // Font-metrics top minus bottom is negative, so subtracting 0.3 times it puts the
            // minute baseline below centre by 30% of the line height; a 100 px line height places
            // it 30 px below the middle.
            canvas.drawText(minute, centerX - (mainPaint.measureText(measureModel.getMinute()) / 2), (getHeight() / 2.0f) - ((this.timePaint.getFontMetrics().top - this.timePaint.getFontMetrics().bottom) * 0.3f), this.timePaint);
        }
        this.timePaint.setColor(Color.parseColor("#FFFFFF"));
        if (this.timeColor != null) {
            hourColor = this.timeColor;
            this.timePaint.setColor(hourColor.intValue());
        }
        if (canvas != null) {
            TimeModel textModel = this.timeModel;
            String hour = textModel.getHour();
            float centerX = getWidth() / 2.0f;
            Paint mainPaint = this.timePaint;
            TimeModel measureModel = this.timeModel;
            // The hour baseline sits 10% of the line height above centre, so the hour overlaps the
            // upper part of the minute drawn before it and covers it.
            canvas.drawText(hour, centerX - (mainPaint.measureText(measureModel.getHour()) / 2), (getHeight() / 2.0f) - ((this.timePaint.getFontMetrics().bottom - this.timePaint.getFontMetrics().top) * 0.1f), this.timePaint);
        }
        // The am/pm label is white without a timeColor, not the date colour of the last draw.
        this.secondaryPaint.setColor(Color.parseColor("#FFFFFF"));
        if (this.timeColor != null) {
            labelColor = this.timeColor;
            this.secondaryPaint.setColor(labelColor.intValue());
        }
        if (canvas != null) {
            TimeModel textModel = this.timeModel;
            String ampm = textModel.getAmpm();
            float centerX = getWidth() / 2.0f;
            Paint mainPaint = this.timePaint;
            TimeModel minuteModel = this.timeModel;
            // The am/pm x position starts from the left edge of the centred minute, then shifts
            // right by 10% of the label's own width; its baseline is 70% of the line height above
            // centre.
            float startX = centerX - (mainPaint.measureText(minuteModel.getMinute()) / 2);
            Paint labelPaint = this.secondaryPaint;
            TimeModel labelModel = this.timeModel;
            canvas.drawText(ampm, startX + (labelPaint.measureText(labelModel.getAmpm()) * 0.1f), (getHeight() / 2.0f) - ((this.timePaint.getFontMetrics().bottom - this.timePaint.getFontMetrics().top) * 0.7f), this.secondaryPaint);
        }
        // Resetting to white before applying dateColor stops the timeColor used for am/pm from
        // carrying into the date lines.
        this.secondaryPaint.setColor(Color.parseColor("#FFFFFF"));
        if (this.dateColor != null) {
            labelColor = this.dateColor;
            this.secondaryPaint.setColor(labelColor.intValue());
        }
        if (canvas != null) {
            TimeModel textModel = this.timeModel;
            String day = textModel.getDay();
            float centerX = getWidth() / 2.0f;
            Paint mainPaint = this.timePaint;
            TimeModel minuteModel = this.timeModel;
            float startX = centerX - (mainPaint.measureText(minuteModel.getMinute()) / 2);
            Paint labelPaint = this.secondaryPaint;
            TimeModel labelModel = this.timeModel;
            // The weekday baseline is the minute baseline plus 1.5 secondary line heights, and its
            // x is the minute's left edge plus 20% of the weekday width.
            canvas.drawText(day, startX + (labelPaint.measureText(labelModel.getDay()) * 0.2f), ((getHeight() / 2.0f) - ((this.timePaint.getFontMetrics().top - this.timePaint.getFontMetrics().bottom) * 0.3f)) + (1.5f * (this.secondaryPaint.getFontMetrics().bottom - this.secondaryPaint.getFontMetrics().top)), this.secondaryPaint);
        }
        if (canvas != null) {
            StringBuilder builder = new StringBuilder();
            TimeModel dateModel = this.timeModel;
            // Date and month are joined by one space into a single line.
            StringBuilder dateBuilder = builder.append(dateModel.getDate()).append(' ');
            TimeModel monthModel = this.timeModel;
            String dateText = dateBuilder.append(monthModel.getMonth()).toString();
            float centerX = getWidth() / 2.0f;
            Paint mainPaint = this.timePaint;
            TimeModel minuteModel = this.timeModel;
            float startX = centerX - (mainPaint.measureText(minuteModel.getMinute()) / 2);
            Paint labelPaint = this.secondaryPaint;
            TimeModel labelModel = this.timeModel;
            // The x offset reuses the weekday's width, so both lines share a left edge; this line
            // sits 2.3 secondary line heights below the minute baseline.
            canvas.drawText(dateText, startX + (labelPaint.measureText(labelModel.getDay()) * 0.2f), ((getHeight() / 2.0f) - ((this.timePaint.getFontMetrics().top - this.timePaint.getFontMetrics().bottom) * 0.3f)) + (2.3f * (this.secondaryPaint.getFontMetrics().bottom - this.secondaryPaint.getFontMetrics().top)), this.secondaryPaint);
        }
    }

    public final void setDateColor(Integer dateColor) {
        this.dateColor = dateColor;
        // Invalidating makes the next onDraw pick up the new colour; no layout is needed because
        // the size is unchanged.
        invalidate();
    }

    public final void setShouldPlay(boolean shouldPlay) {
        this.shouldPlay = shouldPlay;
    }

    public final void setTimeColor(Integer timeColor) {
        this.timeColor = timeColor;
        invalidate();
    }

    public final void setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
        // The view's size depends on widthPercent, so a relayout re-runs onMeasure, and a changed
        // size then triggers onSizeChanged to rebuild the bitmap and text sizes.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden; the result is always a square of the screen
        // width times widthPercent.
        setMeasuredDimension((int) (CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent), (int) (CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        Context context = getContext();
        Bitmap bitmap = loadBitmap(context, R.drawable.clock5_, (int) (CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent), (int) (CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent));
        this.backgroundBitmap = bitmap;
        if (bitmap != null) {
            // Scaling to the same side makes bitmap-drawable images match the vector size;
            // filtering is off, so scaled pixels are not smoothed.
            this.backgroundBitmap = Bitmap.createScaledBitmap(bitmap, (int) (CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent), (int) (CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent), false);
        }
        this.timePaint.setColor(Color.parseColor("#80FFFFFF"));
        // The digits get 30% of the width as text size; a 259 px width gives about 77.7 px.
        this.timePaint.setTextSize(width * 0.5f * 0.6f);
        this.timePaint.setTypeface(ResourcesCompat.getFont(getContext(), com.module.R.font.barlow_medium));
        this.secondaryPaint.setColor(Color.parseColor("#FFFFFF"));
        // The small text gets 5.5% of the width, about 14.2 px at a 259 px width.
        this.secondaryPaint.setTextSize(width * 0.5f * 0.11f);
        this.secondaryPaint.setTypeface(ResourcesCompat.getFont(getContext(), com.module.R.font.barlow_medium));
        // The time is read here once per size change, and within this class it is not refreshed
        // anywhere else; onDraw shows this snapshot.
        loadTimeModel();
    }
}
