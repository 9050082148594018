/*
 * Collects Glide Option values for one load and turns them into part of a cache key. set and
 * putAll fill a single CachedHashCodeArrayMap, and get reads it with a fallback to the option's
 * default. updateDiskCacheKey hands every stored value back to its own Option, so each option
 * decides how it feeds the digest. equals and hashCode delegate to the map, so two Options with
 * the same entries compare equal and hash alike.
 */
package app.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/** A map of {@link Option} to {@code <T>}. */
public final class Options implements Key {

  private final androidx.collection.ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  /**
   * The map erases each value's type, and the cast back to T is what lets the key's own update
   * method receive it.
   */
  private static <T> void updateDiskCacheKey(
          Option<T> key, Object value, MessageDigest md) {
    key.update((T) value, md);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The digest is fed in the map's index order, so two instances with the same entries in a
    // different order can digest differently.
    for (int i = 0; i < values.size(); i++) {
      updateDiskCacheKey(values.keyAt(i), values.valueAt(i), messageDigest);
    }
  }

  public <T> T get(Option<T> key) {
    // A key stored with a null value returns null; only an absent key falls back to key.getDefaultValue().
    return values.containsKey(key) ? (T) values.get(key) : key.getDefaultValue();
  }

  public void putAll(Options options) {
    values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.values);
  }

  /**
   * Ties value to the key's type, which keeps the unchecked cast in updateDiskCacheKey valid.
   */
  public <T> Options set(Option<T> key, T value) {
    values.put(key, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

}
