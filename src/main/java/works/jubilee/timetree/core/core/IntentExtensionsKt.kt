/*
 * Adds typed Intent helpers: enums stored as Serializable, Parcelables marshalled to a byte array
 * and rebuilt from it, and a check for a matching activity. Each Parcel comes from the pool and is
 * recycled in a finally block, and the reified inline wrappers pass T's class to the published
 * internal functions that do the work.
 */
package works.jubilee.timetree.core.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat

inline fun <T : Enum<T>> Intent.putEnumExtra(key: String, e: T?): Intent {
    return putExtra(key, e)
}

inline fun <reified T : Enum<T>> Intent.getEnumExtra(key: String): T? {
    // The typed getSerializableExtra is used only above SDK 33; older releases cast instead, which
    // returns null on a type mismatch.
    val serializable = if (Build.VERSION.SDK_INT > 33) {
        getSerializableExtra(key, T::class.java)
    } else {
        getSerializableExtra(key) as? T
    }
    return serializable
}

inline fun <reified T: Parcelable> Intent.getParcelableFromByteArray(key: String): T? {
    return getParcelableFromByteArray(key, T::class.java)
}

inline fun <reified T: Parcelable> Intent.requireParcelableFromByteArray(key: String): T {
    return requireParcelableFromByteArray(key, T::class.java)
}

inline fun <T: Parcelable> Intent.putParcelableAsByteArray(key: String, parcelable: T) {
    val parcel = Parcel.obtain()
    try {
        parcel.writeParcelable(parcelable, 0)
        putExtra(key, parcel.marshall())
    } finally {
        parcel.recycle()
    }
}

@PublishedApi
internal fun <T: Parcelable> Intent.getParcelableFromByteArray(key: String, clz: Class<T>): T? {
    val parcel = Parcel.obtain()
    try {
        return getByteArrayExtra(key)?.let { byteArray ->
            parcel.unmarshall(byteArray, 0, byteArray.size)
            // Rewinds after unmarshall, which leaves the position at the end, so reading starts
            // from the first byte.
            parcel.setDataPosition(0)
            ParcelCompat.readParcelable(parcel, clz.classLoader, clz)
        }
    } finally {
        parcel.recycle()
    }
}

@PublishedApi
internal fun <T: Parcelable> Intent.requireParcelableFromByteArray(key: String, clz: Class<T>): T {
    // Throws IllegalArgumentException when the extra is absent or cannot be read back.
    return requireNotNull(getParcelableFromByteArray(key, clz))
}

fun Intent.isAvailable(context: Context): Boolean {
    // API 33 takes ResolveInfoFlags while earlier releases take the int flag; both count the
    // activities matching by default.
    return if (Build.VERSION.SDK_INT >= 33) {
        context.packageManager.queryIntentActivities(
            this,
            PackageManager.ResolveInfoFlags.of(
                PackageManager.MATCH_DEFAULT_ONLY.toLong(),
            ),
        ).size > 0
    } else {
        context.packageManager.queryIntentActivities(
            this,
            PackageManager.MATCH_DEFAULT_ONLY,
        ).size > 0
    }
}
