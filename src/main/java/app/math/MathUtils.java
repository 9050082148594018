/*
 * Gives Java callers a plain static method for Kotlin float rounding.
 */
package app.math;

public final class MathUtils {

  /**
   * Static forwarder to MathKt.roundToInt that adds no behaviour of its own.
   */
  public static int roundToInt(final float value) {
    return kotlin.math.MathKt.roundToInt(value);
  }

}
