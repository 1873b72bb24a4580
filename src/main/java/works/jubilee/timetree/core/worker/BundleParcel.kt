/*
 * Stores Parcelable values in WorkManager Data as marshalled Parcel bytes and reads them back.
 * Writers go through putAsByteArray and readers through readFromByteArray, and both recycle their
 * pooled Parcel in a finally block. A reader must match its writer's shape, either a single
 * parcelable or an array.
 */
package works.jubilee.timetree.core.worker

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import androidx.work.Data

inline fun <reified T : Parcelable> Data.getParcelable(key: String): T? =
    readFromByteArray(key) { parcel ->
        ParcelCompat.readParcelable(parcel, T::class.java.classLoader, T::class.java)
    }

inline fun <reified T : Parcelable> Data.getParcelableList(key: String): List<T>? =
    readFromByteArray(key) { parcel ->
        ParcelCompat.readParcelableArrayTyped(
            parcel,
            T::class.java.classLoader,
            T::class.java,
        )?.map { it as T }
    }

fun Data.Builder.putAsByteArray(key: String, valueWriter: (Parcel) -> Unit): Data.Builder {
    val parcel = Parcel.obtain()
    return try {
        valueWriter(parcel)
        putByteArray(key, parcel.marshall())
    } finally {
        parcel.recycle()
    }
}

fun Data.Builder.putParcelable(key: String, parcelable: Parcelable): Data.Builder =
    putAsByteArray(key) {
        it.writeParcelable(parcelable, 0)
    }

fun Data.Builder.putParcelableList(key: String, list: List<Parcelable>): Data.Builder =
    putAsByteArray(key) {
        it.writeParcelableArray(list.toTypedArray(), 0)
    }

inline fun <T> Data.readFromByteArray(key: String, block: (Parcel) -> T?): T? {
    val parcel = Parcel.obtain()
    try {
        // A missing key returns null, and the finally block still recycles the Parcel.
        val bytes: ByteArray = getByteArray(key) ?: return null

        parcel.apply {
            unmarshall(bytes, 0, bytes.size)
            // Rewinds to the start because unmarshall leaves the position at the end, so block
            // reads from the first byte.
            setDataPosition(0)
        }
        return block(parcel)
    } finally {
        parcel.recycle()
    }
}
