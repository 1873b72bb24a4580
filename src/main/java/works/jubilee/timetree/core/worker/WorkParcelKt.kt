/*
 * Stores Parcelables in WorkManager Data as marshalled byte arrays and reads them back. Each
 * helper borrows a pooled Parcel and recycles it in finally. The early return for a missing key
 * also passes through finally. Readers fetch the bytes, unmarshall them, rewind to position 0, and
 * read. Each reader must mirror its writer: getParcelable with putParcelable, getParcelableList
 * with putParcelableList, and readFromByteArray with the lambda given to putAsByteArray.
 */
package works.jubilee.timetree.core.worker

import CompatUtils.ParcelCompat
import android.os.Parcel
import android.os.Parcelable
import androidx.work.Data

inline fun <reified T : Parcelable> Data.getParcelable(key: String): T? {
    val parcel = Parcel.obtain()
    return try {
        val bytes = getByteArray(key) ?: return null
        parcel.unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the position at the end of the data, so reading without this rewind
        // would find nothing.
        parcel.setDataPosition(0)
        ParcelCompat.readParcelable(parcel, T::class.java.classLoader, T::class.java)
    } finally {
        parcel.recycle()
    }
}

inline fun <reified T : Parcelable> Data.getParcelableList(key: String): List<T>? {
    val parcel = Parcel.obtain()
    return try {
        val bytes = getByteArray(key) ?: return null
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        ParcelCompat.readParcelableArrayTyped(parcel, T::class.java.classLoader, T::class.java)?.map { it as T }
    } finally {
        parcel.recycle()
    }
}

fun Data.Builder.putAsByteArray(key: String, valueWriter: Parcel.() -> Unit): Data.Builder {
    val parcel = Parcel.obtain()
    return try {
        // Whatever the lambda writes is exactly what marshall captures, so the matching reader
        // must read the same sequence.
        parcel.valueWriter()
        putByteArray(key, parcel.marshall())
    } finally {
        parcel.recycle()
    }
}

fun Data.Builder.putParcelable(key: String, parcelable: Parcelable) =
    putAsByteArray(key) {
        writeParcelable(parcelable, 0)
    }

fun Data.Builder.putParcelableList(key: String, list: List<Parcelable>) =
    putAsByteArray(key) {
        writeParcelableArray(list.toTypedArray(), 0)
    }

inline fun <T> Data.readFromByteArray(key: String, block: Parcel.() -> T): T? {
    val parcel = Parcel.obtain()
    return try {
        val bytes = getByteArray(key) ?: return null
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        block(parcel)
    } finally {
        parcel.recycle()
    }
}
