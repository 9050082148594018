/*
 * Shows a clock background image with the hour, the minute and a date line drawn over it at fixed
 * fractions of the view size. onMeasure sets up both paints and forces a square of screen width ×
 * widthRatio. onSizeChanged sets the image and takes the TimeModel and date text through
 * updateDate. onDraw reads timeModel directly, so it relies on that size change having happened
 * first. The time is taken only on a size change, so the shown values stay fixed between layouts.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

import com.common.module.utils.CommonUtilsKt;
import com.jalsavan.notifyedgealwayson.datalayers.models.TimeModel;
import com.module.R;

import androidx.core.content.res.ResourcesCompat;

import app.dialog.Utils;

public final class ClockImageView extends AppCompatImageView {
   private final TextPaint hourPaint;
   private final TextPaint datePaint;
   private float widthRatio;
   private String date;
   private String timeColor;
   private String dateColor;
   private TimeModel timeModel;
   private boolean shouldPlay;

   public final String getDate() {
      return this.date;
   }

   public final String getDateColor() {
      return this.dateColor;
   }

   public final boolean getShouldPlay() {
      return this.shouldPlay;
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
      String color = this.timeColor;
      if (color != null) {
         // Color.parseColor throws IllegalArgumentException for a string it cannot read, and a
         // null color keeps the paint's current color.
         this.hourPaint.setColor(Color.parseColor(color));
      }

      if (canvas != null) {
         // At screen width 1000 and widthRatio 0.24 the view is 240 px wide, so the hour baseline
         // is at x 144 and y 96.
         canvas.drawText(this.timeModel.getHour(), (float)this.getWidth() * 0.6F, (float)this.getHeight() * 0.4F, this.hourPaint);
      }

      if (canvas != null) {
         String minute = this.timeModel.getMinute();
         float minuteX = (float)this.getWidth() * 0.6F;
         // The minute goes under the hour, moved down by 0.7 of the hour paint's line height from
         // its font metrics.
         float minuteY = (float)this.getHeight() * 0.4F + (this.hourPaint.getFontMetrics().bottom - this.hourPaint.getFontMetrics().top) * 0.7F;
         canvas.drawText(minute, minuteX, minuteY, this.hourPaint);
      }

      color = this.dateColor;
      if (color != null) {
         this.datePaint.setColor(Color.parseColor(color));
      }

      if (canvas != null) {
         // 0.8 × 1.5 puts the date 1.2 hour line heights below the hour baseline, slightly left of
         // the time at 0.55 of the width.
         canvas.drawText(this.date, (float)this.getWidth() * 0.55F, (float)this.getHeight() * 0.4F + (this.hourPaint.getFontMetrics().bottom - this.hourPaint.getFontMetrics().top) * 0.8F * 1.5F, this.datePaint);
      }

   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      this.hourPaint.setColor(Color.WHITE);
      // The side is cut to whole pixels before scaling, e.g. 240 × 0.25 = 60 px for the hour and
      // minute text.
      this.hourPaint.setTextSize((float)((int)(CommonUtilsKt.getSCREEN_WIDTH() * this.widthRatio)) * 0.25F);
      this.hourPaint.setTypeface(ResourcesCompat.getFont(this.getContext(), R.font.oswald_medium));
      this.datePaint.setTypeface(ResourcesCompat.getFont(this.getContext(), R.font.gothic_regular));
      this.datePaint.setColor(Color.WHITE);
      // 0.01 is taken from the ratio first, e.g. 1000 × 0.23 × 0.07 = 16.1 px.
      this.datePaint.setTextSize(CommonUtilsKt.getSCREEN_WIDTH() * (this.widthRatio - 0.01F) * 0.07F);
      this.setMeasuredDimension((int)(CommonUtilsKt.getSCREEN_WIDTH() * this.widthRatio), (int)(CommonUtilsKt.getSCREEN_WIDTH() * this.widthRatio));
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Set on every size change, before the time is taken, so onDraw has both the image and a
      // model.
      this.setImageResource(com.jalsavan.notifyedgealwayson.R.drawable.clock_4);
      this.updateDate();
   }

   private final void updateDate() {
      this.timeModel = Utils.currentTimeModel();
      StringBuilder builder = new StringBuilder();
      TimeModel model = this.timeModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timeModel");
         model = null;
      }

      // The result reads "dayShort | monthShort date", with the parts as TimeModel formats them.
      StringBuilder partBuilder = builder.append(model.getDayShort()).append(" | ");
      model = this.timeModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timeModel");
         model = null;
      }

      partBuilder = partBuilder.append(model.getMonthShort()).append(' ');
      model = this.timeModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timeModel");
         model = null;
      }

      this.date = partBuilder.append(model.getDate()).toString();
   }

   public final void setDate(String date) {
      // Replaced by updateDate at the next size change.
      this.date = date;
   }

   public final void setDateColor(String value) {
      this.dateColor = value;
      // Parsed here as well as in onDraw, so an unreadable string throws when it is set.
      this.datePaint.setColor(Color.parseColor(value));
      this.invalidate();
   }

   public final void setShouldPlay(boolean value) {
      this.shouldPlay = value;
   }

   public final void setTimeColor(String value) {
      this.timeColor = value;
      this.hourPaint.setColor(Color.parseColor(value));
      this.invalidate();
   }

   public final void setWidthRatio(float value) {
      this.widthRatio = value;
      // Re-measuring recomputes both text sizes and the square side for the new ratio.
      this.requestLayout();
   }

   public ClockImageView(Context context) {
      super(context, null);
      this.hourPaint = new TextPaint();
      this.datePaint = new TextPaint();
      this.widthRatio = 0.24F;
      this.date = "";
   }
}
