/*
 * Adds Bundle extensions for storing enums and for reading typed values with either null results
 * or hard failures. Enums are written as their ordinal ints, so a reader only gets the right
 * constant back if the enum's declaration order is unchanged since writing. The get…Compat readers
 * return null when a value is absent and pass the expected class to BundleCompat, or branch on API
 * level. The require… readers first demand that the key is present, failing with
 * IllegalArgumentException naming the key, and then demand a non-null result. Nothing is cached or
 * shared, and every function reads or writes only its receiver bundle.
 */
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
 * A null value is written as -1, which getEnum reads back as null. Storing by ordinal means
 * reordering the enum's constants changes what stored data decodes to.
 */
fun <T : Enum<T>> Bundle.putEnum(key: String, value: T?) {
    putInt(key, value?.ordinal ?: -1)
}

/**
 * Each null element becomes -1, so the stored list keeps its length; for example, [A, null, C] is
 * stored as [0, -1, 2].
 */
fun <T : Enum<T>> Bundle.putEnumList(key: String, value: List<T?>) {
    putIntegerArrayList(key, ArrayList(value.map { it?.ordinal ?: -1 }))
}

inline fun <reified T : Parcelable> Bundle.getParcelableArrayCompat(name: String?): Array<T>? {
    // The stored array may be typed as the base Parcelable array, so its elements are copied into
    // an Array<T>.
    return BundleCompat.getParcelableArray(
        this,
        name,
        T::class.java
    )?.let { Array(it.size) { i -> it[i] as T } }
}

inline fun <reified T : Serializable> Bundle.getSerializableCompat(name: String?): T? {
    // The typed getSerializable overload is used only when SDK_INT is greater than TIRAMISU, so
    // API 33 itself takes the deprecated branch. With reified T, the cast there throws
    // ClassCastException if the stored object is of another type.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        getSerializable(name, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(name) as T?
    }
}

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(name: String?): T? {
    return BundleCompat.getParcelable(
        this,
        name,
        T::class.java
    )
}

inline fun <reified T : Parcelable> Bundle.getParcelableArrayListCompat(name: String?): List<T>? {
    return BundleCompat.getParcelableArrayList(
        this,
        name,
        T::class.java
    )
}

inline fun <reified T : Parcelable> Bundle.getSparseParcelableArrayCompat(name: String?): SparseArray<T>? {
    return BundleCompat.getSparseParcelableArray(
        this,
        name,
        T::class.java
    )
}

/**
 * The reified form only supplies T's class to the Class-taking overload below.
 */
inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T? {
    return getEnum(key, T::class.java)
}

// Enums are stored by ordinal; -1 stands for null
fun <T : Enum<T>> Bundle.getEnum(key: String, enumClass: Class<T>): T? {
    // A missing key also yields -1 here, so absent and stored-null both end up as a null result.
    val enumOrdinal = getInt(key, -1)
    // enumConstants is null only for a class that is not an enum, which the T : Enum<T> bound
    // rules out for normal calls.
    val enumValues = enumClass.enumConstants ?: throw IllegalArgumentException("Required value was null.".toString())
    // For an enum declared as A, B, C, a stored 2 gives C, and -1 gives null.
    return if (enumOrdinal != -1 && enumValues.isNotEmpty()) enumValues[enumOrdinal] else null
}

inline fun <reified T : Enum<T>> Bundle.getEnumList(key: String): List<T> {
    return getEnumList(key, T::class.java)
}

fun <T : Enum<T>> Bundle.getEnumList(key: String, enumClass: Class<T>): List<T> {
    // A missing key gives an empty list rather than null.
    val enumOrdinals = getIntegerArrayList(key) ?: emptyList()
    val enumValues = enumClass.enumConstants ?: throw IllegalArgumentException("Required value was null.".toString())
    // getOrNull drops -1 entries as well as any out-of-range ordinal, so nulls written by
    // putEnumList are not restored. For example, stored [0, -1, 2] gives [A, C], which is shorter
    // than what was written.
    return enumOrdinals.mapNotNull { enumValues.getOrNull(it) }
}

/**
 * Both checks throw IllegalArgumentException. A key that is present but maps to null, or to a
 * value block cannot read as T, fails the second check.
 */
inline fun <reified T : Any> Bundle.requireImpl(key: String, block: (String) -> T?): T {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(block(key)) {
        "Required value was null."
    }
}

// primitive types
fun Bundle.requireByte(key: String): Byte {
    // The presence check is what separates a missing key from a stored zero, because getByte
    // returns its default of 0 for a missing key. The other primitive readers below follow the
    // same order.
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return checkNotNull(getByte(key)) {
        "Wrong type key $key"
    }
}

fun Bundle.requireByteArray(key: String): ByteArray {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    // Bundle's array getters return null both for a stored null and for a value of another type,
    // so both cases surface as this message.
    return requireNotNull(getByteArray(key)) {
        "Required value was null."
    }
}

fun Bundle.requireChar(key: String): Char {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return checkNotNull(getChar(key)) {
        "Wrong type key $key"
    }
}

fun Bundle.requireCharArray(key: String): CharArray {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(getCharArray(key)) {
        "Required value was null."
    }
}

fun Bundle.requireDouble(key: String): Double {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return checkNotNull(getDouble(key)) {
        "Wrong type key $key"
    }
}

fun Bundle.requireDoubleArray(key: String): DoubleArray {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(getDoubleArray(key)) {
        "Required value was null."
    }
}

fun Bundle.requireFloat(key: String): Float {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return checkNotNull(getFloat(key)) {
        "Wrong type key $key"
    }
}

fun Bundle.requireFloatArray(key: String): FloatArray {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(getFloatArray(key)) {
        "Required value was null."
    }
}

fun Bundle.requireInt(key: String): Int {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return checkNotNull(getInt(key)) {
        "Wrong type key $key"
    }
}

fun Bundle.requireIntArray(key: String): IntArray {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(getIntArray(key)) {
        "Required value was null."
    }
}

fun Bundle.requireLong(key: String): Long {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return checkNotNull(getLong(key)) {
        "Wrong type key $key"
    }
}

fun Bundle.requireLongArray(key: String): LongArray {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(getLongArray(key)) {
        "Required value was null."
    }
}

fun Bundle.requireShort(key: String): Short {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return checkNotNull(getShort(key)) {
        "Wrong type key $key"
    }
}

fun Bundle.requireShortArray(key: String): ShortArray {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(getShortArray(key)) {
        "Required value was null."
    }
}

// primitive arraylist
fun Bundle.requireIntegerArrayList(key: String): List<Int> {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    // The result is the bundle's ArrayList, exposed here as a read-only List<Int>.
    return requireNotNull(getIntegerArrayList(key)) {
        "Required value was null."
    }
}

fun Bundle.requireCharSequenceArrayList(key: String): ArrayList<CharSequence> {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(getCharSequenceArrayList(key)) {
        "Required value was null."
    }
}

// Strings
fun Bundle.requireString(key: String): String {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(getString(key)) {
        "Required value was null."
    }
}

fun Bundle.requireCharSequence(key: String): CharSequence {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    // getCharSequence also returns null when the key holds a value that is not a CharSequence, so
    // that case fails in requireNotNull before the cast is reached.
    return requireNotNull(getCharSequence(key)) {
        "Required value was null."
    } as? CharSequence ?: throw IllegalStateException("Wrong type key $key")
}

// Bundle
fun Bundle.requireBundle(key: String): Bundle {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(getBundle(key)) {
        "Required value was null."
    }
}

// Parcelable
inline fun <reified T : Parcelable> Bundle.requireParcelable(key: String): T {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    // Passing T's class lets BundleCompat return null for a Parcelable of another class, which
    // then fails here with the null message.
    return requireNotNull(BundleCompat.getParcelable(this, key, T::class.java)) {
        "Required value was null."
    }
}

// Enum
inline fun <reified T : Enum<T>> Bundle.requireEnum(key: String): T {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    // A key written with putEnum(key, null) is present but decodes to null, so it fails this check
    // even though the presence check passed.
    return requireNotNull(getEnum(key)) {
        "Required value was null."
    }
}

// Parcelable array
inline fun <reified T : Parcelable> Bundle.requireParcelableArray(key: String): Array<T> {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    // Unlike getParcelableArrayCompat, this does not copy the elements into a new Array<T>; it
    // casts the returned array as a whole, and a null from that safe cast is reported as a null
    // value.
    @Suppress("UNCHECKED_CAST")
    return requireNotNull(BundleCompat.getParcelableArray(this, key, T::class.java) as? Array<T>) {
        "Required value was null."
    }
}

inline fun <reified T : Parcelable> Bundle.requireParcelableArrayList(key: String): List<T> {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(BundleCompat.getParcelableArrayList(this, key, T::class.java)) {
        "Required value was null."
    }
}

inline fun <reified T : Serializable> Bundle.requireSerializable(key: String): T {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    // This uses the same API-level split as getSerializableCompat, so the typed overload is used
    // only above TIRAMISU.
    return requireNotNull(if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key) as T?
    }) {
        "Required value was null."
    }
}

// SparseArray
inline fun <reified T : Parcelable> Bundle.requireSparseParcelableArray(key: String): SparseArray<T> {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(BundleCompat.getSparseParcelableArray(this, key, T::class.java)) {
        "Required value was null."
    }
}

// Size
fun Bundle.requireSize(key: String): Size {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    // getSize and getSizeF return null for a stored null or a mismatched type, which gives the
    // same failure as in the array readers.
    return requireNotNull(getSize(key)) {
        "Required value was null."
    }
}

// SizeF
fun Bundle.requireSizeF(key: String): SizeF {
    require(containsKey(key)) {
        "Bundle has no key $key"
    }
    return requireNotNull(getSizeF(key)) {
        "Required value was null."
    }
}
