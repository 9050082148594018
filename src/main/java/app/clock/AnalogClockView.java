/*
 * Draws a square clock face whose side is widthDimen times the screen width. The outer ring fills
 * clockwise from the top to show the hour, and the inner ring does the same for the minute, each
 * with a dot at the tip of its arc; the time, AM/PM text and date sit in the middle. onSizeChanged
 * builds the rings and their PathMeasures and takes the first TimeModel through updateTime. onDraw
 * reads both every frame. While shouldPlay is true, the tick Runnable on the main-thread handler
 * refreshes the time each minute, detaching cancels it, and reattaching restarts it.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.common.module.utils.CommonUtilsKt;
import com.jalsavan.notifyedgealwayson.datalayers.models.TimeModel;
import com.module.R;

import androidx.core.content.res.ResourcesCompat;

import app.dialog.Utils;

public final class AnalogClockView extends View {
   private float baseStroke;
   private final Paint strokePaint = new Paint();
   /**
    * Fraction of the screen width that sets the view's side, the ring bounds and every text size
    * and position.
    */
   private float widthDimen = 0.24F;
   private final Paint redPaint = new Paint();
   private final TextPaint textPaint = new TextPaint();
   private String time = "00.00";
   private final Path facePath = new Path();
   private Path innerPath = new Path();
   private int bgColor;
   private int circleColor = Color.parseColor("#00EAFF");
   private int timeColor = Color.WHITE;
   private TimeModel timeModel;
   private Typeface typeFace;
   private Typeface boldTypeface;
   private float timeTextWidth;
   /**
    * Bounds of the outer ring, replaced on each size change.
    */
   private RectF faceRect;
   private RectF innerRect;
   private Path hourPath;
   private Path minutePath;
   /**
    * Null until the first onSizeChanged, and onDraw skips the matching arc and dot while it is
    * null.
    */
   private PathMeasure hourMeasure;
   private PathMeasure minuteMeasure;
   private float radius;
   private float innerRadius;
   private String date;
   private boolean shouldPlay;
   /**
    * Bound to the main looper, so updateTime and its invalidate run on the UI thread even when
    * posted.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * Created once so that removeCallbacks gets the same Runnable instance that was posted; a new
    * method reference on each call would not match and would leave older posts queued.
    */
   private final Runnable tick = this::updateTime;

   public final int getBgColor() {
      return this.bgColor;
   }

   public final int getCircleColor() {
      return this.circleColor;
   }

   public final boolean getShouldPlay() {
      return this.shouldPlay;
   }

   public final String getTime() {
      return this.time;
   }

   public final int getTimeColor() {
      return this.timeColor;
   }

   public final float getWidthDimen() {
      return this.widthDimen;
   }

   /**
    * Resets text size, typefaces and both stroke paints. onDraw calls
    * this first, so strokePaint is back to bgColor before the background rings are drawn, and
    * textPaint is back to the large bold size after the previous frame shrank it.
    */
   private final void setupPaints(Context context) {
      // Padding feeds the ring bounds and text positions; the larger bottom padding makes the
      // outer ring slightly shorter than it is wide (225.2 against 227.6 at screen width 1000 and
      // widthDimen 0.24).
      this.setPadding(10, 10, 10, 20);
      this.textPaint.setAntiAlias(true);
      this.textPaint.setStyle(Paint.Style.FILL);
      // At screen width 1000 and widthDimen 0.24 this is 1000 × 0.24 × 0.17 = 40.8 px.
      this.textPaint.setTextSize(CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.17F);
      this.textPaint.setColor(Color.WHITE);
      Typeface typeface = ResourcesCompat.getFont(context, R.font.barlow_medium);
      if (typeface != null) {
         this.boldTypeface = typeface;
      }

      typeface = ResourcesCompat.getFont(context, R.font.barlow_medium);
      if (typeface != null) {
         this.typeFace = typeface;
      }

      Typeface bold = this.boldTypeface;
      if (bold == null) {
         // Reached only when the first font lookup returned null, and it throws
         // UninitializedPropertyAccessException.
         Intrinsics.throwUninitializedPropertyAccessException("boldTypeface");
         bold = null;
      }

      this.textPaint.setTypeface(bold);
      this.strokePaint.setAntiAlias(true);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setColor(this.bgColor);
      this.strokePaint.setStrokeWidth(5.0F);
      this.redPaint.setAntiAlias(true);
      this.redPaint.setStyle(Paint.Style.STROKE);
      this.redPaint.setColor(Color.RED);
      this.redPaint.setStrokeWidth(5.0F);
      this.baseStroke = 3.0F;
   }

   /**
    * Takes a fresh TimeModel and rebuilds time as "hour:minute" and date as "date monthShort day",
    * then redraws. While shouldPlay is true it reposts itself every 60 s on the main looper. Each
    * call made while shouldPlay is true replaces the pending callback, so one chain runs. A pending
    * callback still runs once after shouldPlay turns false, but it does not repost.
    */
   private final void updateTime() {
      this.timeModel = Utils.currentTimeModel();
      StringBuilder builder = new StringBuilder();
      TimeModel model = this.timeModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timeModel");
         model = null;
      }

      // Hour and minute are used as TimeModel returns them, e.g. "10" and "30" give "10:30", and
      // there is no padding added here.
      StringBuilder partBuilder = builder.append(model.getHour()).append(':');
      model = this.timeModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timeModel");
         model = null;
      }

      this.time = partBuilder.append(model.getMinute()).toString();
      builder = new StringBuilder();
      model = this.timeModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timeModel");
         model = null;
      }

      partBuilder = builder.append(model.getDate()).append(' ');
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

      this.date = partBuilder.append(model.getDay()).toString();
      this.invalidate();
      if (this.shouldPlay) {
         // Refresh again after one minute while playing
         this.handler.removeCallbacks(this.tick);
         this.handler.postDelayed(this.tick, 60000L);
      }

   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Context ctx = this.getContext();
      // Runs on every frame, which restores the bgColor stroke and the large bold text that the
      // end of the previous frame changed.
      this.setupPaints(ctx);
      // Replaces the white that setupPaints just set, so the time text takes timeColor.
      this.textPaint.setColor(this.timeColor);
      // Background rings along the full length of both paths
      this.hourPath.reset();
      this.minutePath.reset();
      PathMeasure measure = this.hourMeasure;
      if (measure != null) {
         measure.getSegment(0.0F, measure.getLength() * 1.0F, this.hourPath, true);
      }

      measure = this.minuteMeasure;
      if (measure != null) {
         measure.getSegment(0.0F, measure.getLength() * 1.0F, this.minutePath, true);
      }

      // Both full rings are first drawn in bgColor as the track, and the arcs drawn next in
      // circleColor cover part of them.
      canvas.drawPath(this.hourPath, this.strokePaint);
      canvas.drawPath(this.minutePath, this.strokePaint);
      this.hourPath.reset();
      this.minutePath.reset();
      this.strokePaint.setColor(this.circleColor);
      measure = this.hourMeasure;
      if (measure != null) {
         float length = measure.getLength();
         TimeModel model = this.timeModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeModel");
            model = null;
         }

         // parseInt throws NumberFormatException unless getHour is plain digits. The 24-hour value
         // is taken on a 12-hour ring, e.g. hour "18" gives 0.5 of its length from the top.
         measure.getSegment(0.0F, length * ((float)(Integer.parseInt(model.getHour()) % 12) / 12.0F), this.hourPath, true);
         // Drawn with the paint's circleColor, which was set just above after the track rings.
         canvas.drawPath(this.hourPath, this.strokePaint);
         float[] position = new float[]{0.0F, 0.0F};
         length = measure.getLength();
         model = this.timeModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeModel");
            model = null;
         }

         // The same fraction of the length gives the point where the arc ends, and the 5 px dot is
         // drawn there.
         measure.getPosTan(length * ((float)(Integer.parseInt(model.getHour()) % 12) / 12.0F), position, null);
         // The dot needs FILL, and the style goes back to STROKE at once so that the minute arc
         // after it is drawn as a line.
         this.strokePaint.setStyle(Paint.Style.FILL);
         canvas.drawCircle(position[0], position[1], 5.0F, this.strokePaint);
         this.strokePaint.setStyle(Paint.Style.STROKE);
      }

      measure = this.minuteMeasure;
      if (measure != null) {
         float length = measure.getLength();
         TimeModel model = this.timeModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeModel");
            model = null;
         }

         // Minute "30" takes 30 / 60 = half of the inner ring, and minute "0" gives an empty arc
         // with the dot at the top.
         measure.getSegment(0.0F, length * ((float)Integer.parseInt(model.getMinute()) / 60.0F), this.minutePath, true);
         canvas.drawPath(this.minutePath, this.strokePaint);
         float[] position = new float[]{0.0F, 0.0F};
         length = measure.getLength();
         model = this.timeModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeModel");
            model = null;
         }

         measure.getPosTan(length * ((float)Integer.parseInt(model.getMinute()) / 60.0F), position, null);
         this.strokePaint.setStyle(Paint.Style.FILL);
         canvas.drawCircle(position[0], position[1], 5.0F, this.strokePaint);
         this.strokePaint.setStyle(Paint.Style.STROKE);
      }

      // X centres the time using timeTextWidth from the last size change. At screen width 1000,
      // widthDimen 0.24 and bottom padding 20, Y is (240 − 980 × 0.24 × 0.1) / 2 + 40.8 / 2 =
      // 108.24 + 20.4 = 128.64.
      canvas.drawText(this.time, CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen / 2.0F - this.timeTextWidth / 2, (CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen - (CommonUtilsKt.getSCREEN_WIDTH() - (float)this.getPaddingBottom()) * this.widthDimen * 0.1F) / 2.0F + this.textPaint.getTextSize() / 2.0F, this.textPaint);
      Typeface regular = this.typeFace;
      if (regular == null) {
         Intrinsics.throwUninitializedPropertyAccessException("typeFace");
         regular = null;
      }

      this.textPaint.setTypeface(regular);
      TimeModel model = this.timeModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timeModel");
         model = null;
      }

      String ampm = model.getAmpm();
      // With the same numbers the AM/PM text starts at x = 120 − 9.6 = 110.4 and y = 108.24 +
      // 32.64 = 140.88, drawn at size 9.6.
      float ampmX = CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen / 2.0F - CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.04F;
      float ampmY = (CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen - (CommonUtilsKt.getSCREEN_WIDTH() - (float)this.getPaddingBottom()) * this.widthDimen * 0.1F) / 2.0F + CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.17F * 0.8F;
      TextPaint ampmPaint = this.textPaint;
      ampmPaint.setTextSize(CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.04F);
      canvas.drawText(ampm, ampmX, ampmY, ampmPaint);
      String dateText = this.date;
      float dateX = CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen / 2.0F - CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.04F;
      // The date sits one small-text height (9.6 px in that example) below the AM/PM baseline, at
      // the same x.
      float dateY = (CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen - (CommonUtilsKt.getSCREEN_WIDTH() - (float)this.getPaddingBottom()) * this.widthDimen * 0.1F) / 2.0F + CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.17F * 0.8F + CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.04F;
      TextPaint datePaint = this.textPaint;
      datePaint.setTextSize(CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.04F);
      canvas.drawText(dateText, dateX, dateY, datePaint);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The measure specs are ignored, and the view is always a square of screen width ×
      // widthDimen, e.g. 240 × 240.
      this.setMeasuredDimension((int)(CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen), (int)(CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen));
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      Context ctx = this.getContext();
      this.setupPaints(ctx);
      // The time is taken here and by the minute chain, not on every draw: a refresh from onDraw
      // would invalidate again and redraw without end.
      this.updateTime();
      this.textPaint.setTextSize(CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.17F);
      // With the same numbers radius = 96 and innerRadius = 96 − 96 × 0.24 = 72.96.
      this.radius = CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.4F;
      this.innerRadius = this.radius - this.radius * this.widthDimen;
      // Measured once here from the time just taken, so the centring in onDraw follows the text
      // width at the last size change rather than at each minute.
      this.timeTextWidth = this.textPaint.measureText(this.time);
      this.facePath.reset();
      this.innerPath.reset();
      this.faceRect = null;
      this.innerRect = null;
      // Outer ring traced from the top, clockwise
      Path face = this.facePath;
      // Padding is subtracted before scaling on the right and bottom, e.g. at screen width 1000
      // the bounds are (10, 10, 237.6, 235.2).
      RectF outerBounds = new RectF((float)this.getPaddingLeft() + 0.0F, (float)this.getPaddingTop() + 0.0F, (CommonUtilsKt.getSCREEN_WIDTH() - (float)this.getPaddingRight()) * this.widthDimen, (CommonUtilsKt.getSCREEN_WIDTH() - (float)this.getPaddingBottom()) * this.widthDimen);
      this.faceRect = outerBounds;
      face.addArc(outerBounds, -90.0F, 360.0F);
      face.close();
      // Inner ring inset by a tenth of the size
      Path inner = this.innerPath;
      // innerRect was cleared just above, so this branch runs on every size change.
      if (this.innerRect == null) {
         // The left and top move in by a tenth of the view width and the right and bottom by a
         // tenth of the scaled size, giving (34, 34, 213.6, 211.68) in the same example.
         RectF innerBounds = new RectF((float)this.getPaddingLeft() + 0 + (float)this.getWidth() * 0.1F, (float)this.getPaddingTop() + 0.0F + (float)this.getWidth() * 0.1F, (CommonUtilsKt.getSCREEN_WIDTH() - (float)this.getPaddingRight()) * this.widthDimen - CommonUtilsKt.getSCREEN_WIDTH() * this.widthDimen * 0.1F, (CommonUtilsKt.getSCREEN_WIDTH() - (float)this.getPaddingBottom()) * this.widthDimen - (CommonUtilsKt.getSCREEN_WIDTH() - (float)this.getPaddingBottom()) * this.widthDimen * 0.1F);
         this.innerRect = innerBounds;
         inner.addArc(innerBounds, -90.0F, 360.0F);
         inner.close();
      }

      // These measures are built after both paths are complete; onDraw takes arc segments and dot
      // positions from them, starting at the top because addArc began at −90°.
      this.hourMeasure = new PathMeasure(this.facePath, true);
      this.minuteMeasure = new PathMeasure(this.innerPath, true);
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // A view added again after removal resumes the chain that onDetachedFromWindow stopped.
      if (this.shouldPlay) {
         // updateTime both redraws and reposts the tick, so a reattached view is current straight
         // away.
         this.updateTime();
      }
   }

   @Override
   protected void onDetachedFromWindow() {
      // Stops the minute chain so that no tick runs while the view is off screen. shouldPlay keeps
      // its value for the next attach.
      this.handler.removeCallbacks(this.tick);
      super.onDetachedFromWindow();
   }

   public final void setBgColor(int value) {
      this.bgColor = value;
      this.invalidate();
   }

   public final void setCircleColor(int value) {
      this.circleColor = value;
      this.invalidate();
   }

   public final void setShouldPlay(boolean value) {
      this.shouldPlay = value;
      // Refreshes the text at once in both cases, and only a true value starts the repeating tick.
      this.updateTime();
   }

   public final void setTime(String time) {
      // No redraw is requested, and the next updateTime replaces the value.
      this.time = time;
   }

   public final void setTimeColor(int value) {
      this.timeColor = value;
      this.invalidate();
   }

   public final void setWidthDimen(float value) {
      this.widthDimen = value;
      // A new layout pass re-measures the view, and the size change that follows rebuilds the
      // rings and paint sizes for the new fraction.
      this.requestLayout();
   }

   public AnalogClockView(Context context) {
      super(context, null);
      this.bgColor = Color.parseColor("#1B1B1B");
      // Created here because onDraw resets and refills them on every frame.
      this.hourPath = new Path();
      this.minutePath = new Path();
      // innerRadius is still 0 here, so radius starts at 20 until onSizeChanged sets it.
      this.radius = this.innerRadius + 20.0F;
      this.date = "";
   }
}
