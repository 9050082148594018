/*
 * Draws a text clock: a large hour, a smaller minute beside it, and a block below them turned a
 * quarter turn, holding the uppercased day name, a "date.month" line and a short bar. The
 * constructor, onMeasure and onSizeChanged each take a new TimeModel, and onDraw only reads it, so
 * what is shown changes only when the view is laid out again. The three nullable colors override
 * the white set in onSizeChanged, and null leaves white. onDraw changes text sizes as it goes, so
 * the order of its steps decides which size each metric uses.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;

import com.common.module.utils.CommonUtilsKt;
import com.jalsavan.notifyedgealwayson.datalayers.models.TimeModel;

import java.util.Locale;

import app.dialog.Utils;

public final class ClockTextView extends View {
   private final TextPaint hourPaint;
   private final TextPaint dayPaint;
   private final TextPaint datePaint;
   private float widthPercent;
   private Integer timeColor;
   private Integer dateColor;
   private Integer dayColor;
   private TimeModel timeModel;
   private String dateText;
   private float hourWidth;
   private float dayX;
   private float dayY;
   private float dateBaseline;
   private boolean shouldPlay;

   public final Integer getDateColor() {
      return this.dateColor;
   }

   public final Integer getDayColor() {
      return this.dayColor;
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

   private final void updateDate() {
      this.timeModel = Utils.currentTimeModel();
      // Joined with a dot, e.g. date "5" and monthInt "3" give "5.3".
      this.dateText = this.timeModel.getDate() + "." + this.timeModel.getMonthInt();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Integer color = this.timeColor;
      if (color != null) {
         this.hourPaint.setColor(color);
      }

      color = this.dateColor;
      if (color != null) {
         this.datePaint.setColor(color);
      }

      color = this.dayColor;
      if (color != null) {
         this.dayPaint.setColor(color);
      }

      // Reset on each frame because the minute step below shrinks the same paint; without it the
      // hour would get smaller with every draw. At screen width 1000 and widthPercent 0.24 this is
      // 72 px.
      this.hourPaint.setTextSize(CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent * 0.3F);
      this.hourWidth = this.hourPaint.measureText(this.timeModel.getHour());
      if (canvas != null) {
         // Starts three quarters of the hour's width left of centre, so the hour and minute
         // together sit near the middle on a shared baseline at half the height.
         canvas.drawText(this.timeModel.getHour(), (float)this.getWidth() / 2.0F - this.hourWidth / 2 * 1.5F, (float)this.getHeight() / 2.0F, this.hourPaint);
      }

      TextPaint paint = this.hourPaint;
      // The minute uses 45% of the hour size, 32.4 px in that example, and the font metrics read
      // below also get this smaller size.
      paint.setTextSize(paint.getTextSize() * 0.45F);
      if (canvas != null) {
         String minute = this.timeModel.getMinute();
         // The minute begins one tenth of the hour width past the hour's right edge.
         float minuteX = (float)this.getWidth() / 2.0F - this.hourWidth / 2.0F * 1.5F + this.hourWidth + this.hourWidth * 0.1F;
         canvas.drawText(minute, minuteX, (float)this.getHeight() / 2.0F, this.hourPaint);
      }

      // A fifth of the hour size, 14.4 px in the same example.
      this.dayPaint.setTextSize(CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent * 0.3F * 0.2F);
      if (canvas != null) {
         // Day name and date are drawn vertically below the time
         float pivotX = (float)this.getWidth() / 2.0F - this.hourWidth / 2.0F * 1.5F + this.dayPaint.measureText(this.timeModel.getDay()) * 0.7F / 2.0F;
         float pivotY = (float)this.getHeight() / 2.0F + (this.hourPaint.getFontMetrics().bottom - this.hourPaint.getFontMetrics().top) + (this.hourPaint.getFontMetrics().bottom - (this.hourPaint.getFontMetrics().top + (this.dayPaint.getFontMetrics().bottom - this.dayPaint.getFontMetrics().top) / 2.0F) / 2.0F);
         // The rotation is not undone, so the day name, date and bar drawn after it all land in
         // the turned frame around this pivot.
         canvas.rotate(270.0F, pivotX, pivotY);
      }

      this.dayX = (float)this.getWidth() / 2.0F - this.dayPaint.measureText(this.timeModel.getDay()) * 1.1F;
      // Two minute-size line heights and one day line height below the middle of the view,
      // measured in the rotated frame.
      this.dayY = (float)this.getHeight() / 2.0F + (this.hourPaint.getFontMetrics().bottom - this.hourPaint.getFontMetrics().top) + (this.hourPaint.getFontMetrics().bottom - this.hourPaint.getFontMetrics().top) + (this.dayPaint.getFontMetrics().bottom - this.dayPaint.getFontMetrics().top);
      if (canvas != null) {
         // Locale.ROOT makes the upper-casing the same on every device locale.
         String day = this.timeModel.getDay().toUpperCase(Locale.ROOT);
         canvas.drawText(day, this.dayX, this.dayY, this.dayPaint);
      }

      // The date baseline sits 0.8 of a day line height under the day name.
      this.dateBaseline = this.dayY + (this.dayPaint.getFontMetrics().bottom - this.dayPaint.getFontMetrics().top) * 0.8F;
      float baseline = this.dateBaseline;
      if (canvas != null) {
         String text = this.dateText;
         float textX = this.dayX;
         TextPaint textPaint = this.datePaint;
         // Sized from the view width, e.g. 240 × 0.2 × 0.18 = 8.64 px.
         textPaint.setTextSize((float)this.getWidth() * 0.2F * 0.18F);
         canvas.drawText(text, textX, baseline, textPaint);
      }

      // The bar starts after the date text plus a gap of 20% of its width.
      float lineStartX = this.dayX + this.datePaint.measureText(this.dateText) + this.datePaint.measureText(this.dateText) * 0.2F;
      if (canvas != null) {
         float lineStartY = this.dateBaseline - (this.datePaint.getFontMetrics().bottom - this.datePaint.getFontMetrics().top) / 2.0F / 2.0F;
         float lineEndX = lineStartX + this.dayPaint.measureText(this.timeModel.getDay()) * 0.75F;
         float lineEndY = this.dateBaseline - (this.datePaint.getFontMetrics().bottom - this.datePaint.getFontMetrics().top) / 2.0F / 2.0F;
         TextPaint linePaint = this.dayPaint;
         linePaint.setStrokeWidth(this.datePaint.getTextSize() * 0.1F);
         // Drawn with dayPaint, so the bar takes the day color. Its width is a tenth of the date
         // text size, and its length is three quarters of the day name's width.
         canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);
      }

   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      this.hourPaint.setTextSize(CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent * 0.3F);
      this.setMeasuredDimension((int)(CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent), (int)(CommonUtilsKt.getSCREEN_WIDTH() * this.widthPercent));
      // Runs on every measure pass, so a layout request also refreshes the time shown.
      this.updateDate();
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      this.hourPaint.setColor(Color.WHITE);
      this.dayPaint.setColor(Color.WHITE);
      this.datePaint.setColor(Color.WHITE);
      // The whites set above stay for any color that is still null, because onDraw applies only
      // the non-null ones.
      this.updateDate();
   }

   public final void setDateColor(Integer value) {
      this.dateColor = value;
      this.invalidate();
   }

   public final void setDayColor(Integer value) {
      this.dayColor = value;
      this.invalidate();
   }

   public final void setShouldPlay(boolean value) {
      this.shouldPlay = value;
   }

   public final void setTimeColor(Integer value) {
      this.timeColor = value;
      this.invalidate();
   }

   public final void setWidthPercent(float value) {
      this.widthPercent = value;
      // Re-measuring applies the new fraction to the side and to the hour size.
      this.requestLayout();
   }

   public ClockTextView(Context context) {
      super(context, null);
      this.hourPaint = new TextPaint();
      this.dayPaint = new TextPaint();
      this.datePaint = new TextPaint();
      this.widthPercent = 0.24F;
      // Set at construction so that onDraw has a model even before the first measure pass.
      this.timeModel = Utils.currentTimeModel();
      this.dateText = "";
   }
}
