package q1;

import java.security.MessageDigest;

/** A map of {@link g_2} to {@code <T>}. */
public final class h_2 implements f_2 {

  private final androidx.collection.a_2<g_2<?>, Object> b = new l2.b_2<>();

  private static <T> void f(
          g_2<T> key, Object value, MessageDigest md) {
    key.g((T) value, md);
  }

  @Override
  public void b(MessageDigest messageDigest) {
    // The digest is fed in the map's index order, so two instances with the same entries in a
    // different order can digest differently.
    for (int i = 0; i < b.size(); i++) {
      f(b.i(i), b.m(i), messageDigest);
    }
  }

  public <T> T c(g_2<T> key) {
    // A key stored with a null value returns null; only an absent key falls back to key.c().
    return b.containsKey(key) ? (T) b.get(key) : key.c();
  }

  public void d(h_2 options) {
    b.j(options.b);
  }

  /**
   * Ties value to the key's type, which keeps the unchecked cast in f valid.
   */
  public <T> h_2 e(g_2<T> key, T value) {
    b.put(key, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof h_2) {
      h_2 other = (h_2) o;
      return b.equals(other.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + b + '}';
  }

}
