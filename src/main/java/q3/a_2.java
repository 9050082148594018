package q3;

public final class a_2 {

  /**
   * Static forwarder to MathKt.roundToInt that adds no behaviour of its own.
   */
  public static int a(final float value) {
    return kotlin.math.MathKt.roundToInt(value);
  }

}
