package q1;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/** A map of {@link Option} to {@code <T>}. */
public final class h_2 implements Key {

  private final androidx.collection.ArrayMap<Option<?>, Object> b = new CachedHashCodeArrayMap<>();

  private static <T> void f(
          Option<T> key, Object value, MessageDigest md) {
    key.update((T) value, md);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The digest is fed in the map's index order, so two instances with the same entries in a
    // different order can digest differently.
    for (int i = 0; i < b.size(); i++) {
      f(b.keyAt(i), b.valueAt(i), messageDigest);
    }
  }

  public <T> T c(Option<T> key) {
    // A key stored with a null value returns null; only an absent key falls back to key.getDefaultValue().
    return b.containsKey(key) ? (T) b.get(key) : key.getDefaultValue();
  }

  public void d(h_2 options) {
    b.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.b);
  }

  /**
   * Ties value to the key's type, which keeps the unchecked cast in f valid.
   */
  public <T> h_2 e(Option<T> key, T value) {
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
