package works.jubilee.timetree.core.core

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import androidx.core.os.BundleCompat
import java.io.Serializable

/**
 * Get an enum value from a [Bundle].
 *
 * @param key The key of the value to get.
 * @return The value associated with the key, or null if no mapping of the desired type exists for the given key.
 */
public inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T? {
  // Only API levels above 33 use the class-checked overload. Level 33 and below use the untyped
  // call, where the reified safe cast turns a value of another type into null instead of throwing.
  return if (Build.VERSION.SDK_INT > 33) {
    getSerializable(key, T::class.java)
  } else {
    @Suppress("DEPRECATION")
    getSerializable(key) as? T
  }
}

/**
 * Get a list of [Enum] values from a [Bundle], stored as ordinals.
 * Ordinals that match no constant are skipped.
 *
 * @param key The key of the value to get.
 * @return The values associated with the key, or an empty list if there are none.
 */
public inline fun <reified T : Enum<T>> Bundle.getEnumList(key: String): List<T> {
  // A missing key, or a value that is not an integer list, decodes as an empty list rather than
  // null.
  val indexList: List<Int?> = getIntegerArrayList(key) ?: emptyList()
  // enumConstants is non-null for every enum class, and T is bounded by Enum, so this never
  // throws.
  val enumArray = requireNotNull(T::class.java.enumConstants)
  // Ordinals are positions, so reordering or inserting enum constants changes what stored lists
  // decode to. A -1 (null from putEnumList) or an out-of-range ordinal gives null from getOrNull
  // and is dropped. With three constants, [1, -1, 5] yields just the constant at index 1. A null
  // element in the stored list throws NullPointerException at the !!.
  return indexList.mapNotNull { index ->
    enumArray.getOrNull(index!!)
  }
}

public inline fun <reified T : Parcelable> Bundle.getParcelableArrayCompat(name: String?): Array<T>? {
  return BundleCompat
    .getParcelableArray(this, name, T::class.java)?.let {
      // The return leaves the function with a typed copy of the array. When BundleCompat yields
      // null, this block is skipped and the function returns null.
      @Suppress("UNCHECKED_CAST")
      return Array(it.size) { i -> it[i] as T }
    }
}

public inline fun <reified T : Parcelable> Bundle.getParcelableArrayListCompat(
  name: String?,
): MutableList<T>? {
  return BundleCompat.getParcelableArrayList(this, name, T::class.java)
}

/**
 * Get a parcelable value from a [Bundle].
 *
 * @param name The key of the value to get.
 * @return The value associated with the key, or null if no mapping of the desired type exists for the given key.
 */
public inline fun <reified T : Parcelable> Bundle.getParcelableCompat(name: String?): T? {
  return BundleCompat.getParcelable(this, name, T::class.java)
}

/**
 * Get a serializable value from a [Bundle].
 *
 * @param name The key of the value to get.
 * @return The value associated with the key, or null if no mapping of the desired type exists for the given key.
 */
public inline fun <reified T : Serializable> Bundle.getSerializableCompat(name: String?): T? {
  // Only API levels above 33 use the class-checked overload. Below that, the reified safe cast
  // returns null for a value of the wrong type.
  return if (Build.VERSION.SDK_INT > 33) {
    getSerializable(name, T::class.java)
  } else {
    @Suppress("DEPRECATION")
    getSerializable(name) as? T
  }
}

public inline fun <reified T : Parcelable> Bundle.getSparseParcelableArrayCompat(
  name: String?,
): SparseArray<T>? {
  return BundleCompat.getSparseParcelableArray(this, name, T::class.java)
}

/**
 * Set an enum value in a [Bundle].
 *
 * @param key The key of the value to set.
 * @param e The value to set.
 */
public fun <T : Enum<T>> Bundle.putEnum(key: String, e: T?) {
  // The enum goes in as a Serializable, so only getEnum, requireEnum or a serializable getter can
  // read it back; getEnumList expects ordinals instead.
  putSerializable(key, e)
}

/**
 * Set a list of nullable [Enum] values in a [Bundle] as ordinals; null is stored as -1.
 *
 * @param key The key of the value to set.
 * @param value The value to set.
 */
public fun <T : Enum<T>> Bundle.putEnumList(key: String, value: List<T?>) {
  // Null maps to -1 because it can never be an ordinal, so getEnumList skips it when reading back.
  // The result is wrapped in ArrayList because putIntegerArrayList takes that type. Order and
  // duplicates are kept as given.
  putIntegerArrayList(key, ArrayList(value.map { it?.ordinal ?: -1 }))
}

/**
 * Get a bundle from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireBundle(key: String): Bundle {
  // The containsKey check keeps the two failures apart: a missing key fails here with the key in
  // the message, while a key mapped to null fails in requireNotNull.
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getBundle(key))
}

/**
 * Get a byte value from a [Bundle]. Throws an IllegalArgumentException if the key is missing;
 * a null value or a value of another type yields the default value.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireByte(key: String): Byte {
  // getByte never returns null, so this check is the only failure path. A present key with the
  // wrong type silently yields 0.
  require(containsKey(key)) { "Bundle has no key $key" }
  return getByte(key)
}

/**
 * Get a byte array value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireByteArray(key: String): ByteArray {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getByteArray(key))
}

/**
 * Get a char value from a [Bundle]. Throws an IllegalArgumentException if the key is missing;
 * a null value or a value of another type yields the default value.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireChar(key: String): Char {
  require(containsKey(key)) { "Bundle has no key $key" }
  return getChar(key)
}

/**
 * Get a char array value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireCharArray(key: String): CharArray {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getCharArray(key))
}

/**
 * Get a char sequence from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireCharSequence(key: String): CharSequence {
  require(containsKey(key)) { "Bundle has no key $key" }
  // The key is known to be present at this point, so a null value throws from requireNotNull
  // before the cast is reached.
  return requireNotNull(getCharSequence(key)) as? CharSequence
    ?: error("Wrong type key $key")
}

/**
 * Get a char sequence array list from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireCharSequenceArrayList(key: String): ArrayList<CharSequence> {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getCharSequenceArrayList(key))
}

/**
 * Get a double value from a [Bundle]. Throws an IllegalArgumentException if the key is missing;
 * a null value or a value of another type yields the default value.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireDouble(key: String): Double {
  require(containsKey(key)) { "Bundle has no key $key" }
  return getDouble(key)
}

/**
 * Get a double array value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireDoubleArray(key: String): DoubleArray {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getDoubleArray(key))
}

/**
 * Get an enum value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public inline fun <reified T : Enum<T>> Bundle.requireEnum(key: String): T {
  require(containsKey(key)) { "Bundle has no key $key" }
  // The safe cast turns a value of the wrong enum type into null on older API levels. Because of
  // that, a mismatched type fails the same way as a stored null, with an IllegalArgumentException.
  return requireNotNull(
    if (Build.VERSION.SDK_INT > 33) {
      getSerializable(key, T::class.java)
    } else {
      @Suppress("DEPRECATION")
      getSerializable(key) as? T
    },
  )
}

/**
 * Get a float value from a [Bundle]. Throws an IllegalArgumentException if the key is missing;
 * a null value or a value of another type yields the default value.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireFloat(key: String): Float {
  require(containsKey(key)) { "Bundle has no key $key" }
  return getFloat(key)
}

/**
 * Get a float array value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireFloatArray(key: String): FloatArray {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getFloatArray(key))
}

/**
 * Get a value from a [Bundle] through [block]. Throws an IllegalArgumentException if the key is missing
 * or [block] returns null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public inline fun <reified T : Any> Bundle.requireImpl(key: String, block: (key: String) -> T?): T {
  // The block receives the key and does the actual read. Any lookup that returns null, whether
  // from absence or from a type mismatch inside the block, ends in an IllegalArgumentException.
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(block(key))
}

/**
 * Get an int value from a [Bundle]. Throws an IllegalArgumentException if the key is missing;
 * a null value or a value of another type yields the default value.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireInt(key: String): Int {
  require(containsKey(key)) { "Bundle has no key $key" }
  return getInt(key)
}

/**
 * Get an int array value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireIntArray(key: String): IntArray {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getIntArray(key))
}

/**
 * Get an integer array list value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireIntegerArrayList(key: String): List<Int> {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getIntegerArrayList(key))
}

/**
 * Get a long value from a [Bundle]. Throws an IllegalArgumentException if the key is missing;
 * a null value or a value of another type yields the default value.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireLong(key: String): Long {
  require(containsKey(key)) { "Bundle has no key $key" }
  return getLong(key)
}

/**
 * Get a long array value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireLongArray(key: String): LongArray {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getLongArray(key))
}

/**
 * Get a parcelable value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public inline fun <reified T : Parcelable> Bundle.requireParcelable(key: String): T {
  require(containsKey(key)) { "Bundle has no key $key" }
  // BundleCompat filters by T, so a stored value of another Parcelable type comes back null and
  // fails here like a stored null.
  return requireNotNull(BundleCompat.getParcelable(this, key, T::class.java))
}

/**
 * Get a parcelable array value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public inline fun <reified T : Parcelable> Bundle.requireParcelableArray(key: String): Array<T> {
  require(containsKey(key)) { "Bundle has no key $key" }
  // A value that cannot be cast to Array<T> becomes null here and fails in requireNotNull, not
  // with a ClassCastException.
  @Suppress("UNCHECKED_CAST")
  return requireNotNull(BundleCompat.getParcelableArray(this, key, T::class.java) as? Array<T>)
}

/**
 * Get a parcelable array list value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public inline fun <reified T : Parcelable> Bundle.requireParcelableArrayList(key: String): List<T> {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(BundleCompat.getParcelableArrayList(this, key, T::class.java))
}

/**
 * Get a serializable value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public inline fun <reified T : Serializable> Bundle.requireSerializable(key: String): T {
  require(containsKey(key)) { "Bundle has no key $key" }
  // The same version split as getSerializableCompat applies. On older API levels a value of
  // another Serializable type becomes null and is reported as an IllegalArgumentException.
  return requireNotNull(
    if (Build.VERSION.SDK_INT > 33) {
      getSerializable(key, T::class.java)
    } else {
      @Suppress("DEPRECATION")
      getSerializable(key) as? T
    },
  )
}

/**
 * Get a short value from a [Bundle]. Throws an IllegalArgumentException if the key is missing;
 * a null value or a value of another type yields the default value.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireShort(key: String): Short {
  require(containsKey(key)) { "Bundle has no key $key" }
  return getShort(key)
}

/**
 * Get a short array value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireShortArray(key: String): ShortArray {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getShortArray(key))
}

/**
 * Get a size value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireSize(key: String): Size {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getSize(key))
}

/**
 * Get a float size value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireSizeF(key: String): SizeF {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getSizeF(key))
}

/**
 * Get a sparse parcelable array value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public inline fun <reified T : Parcelable> Bundle.requireSparseParcelableArray(key: String): SparseArray<T> {
  require(containsKey(key)) { "Bundle has no key $key" }
  // BundleCompat reads with T as the element class, so elements of another type are not returned.
  // A resulting null fails here like a missing value.
  return requireNotNull(BundleCompat.getSparseParcelableArray(this, key, T::class.java))
}

/**
 * Get a string value from a [Bundle]. Throws an IllegalArgumentException if the key is missing
 * or its value is null.
 *
 * @param key The key of the value to get.
 * @return The value associated with the key.
 */
public fun Bundle.requireString(key: String): String {
  require(containsKey(key)) { "Bundle has no key $key" }
  return requireNotNull(getString(key))
}
