package q3;

public final class a_2 extends c_2 {

  /**
   * Static forwarder to c_2.a that adds no behaviour of its own.
   */
  public static int a(final float value) {
    return c_2.a(value);
  }

}
