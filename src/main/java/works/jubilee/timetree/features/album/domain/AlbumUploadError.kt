/*
 * Describes the two ways an album upload can fail, each parcelable so it can travel between
 * Android components; only the presigned URL case is also serializable.
 */
package works.jubilee.timetree.features.album.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

sealed class AlbumUploadError : Parcelable {
    /**
     * Each case carries the calendar the failed upload belonged to, readable without matching the
     * subtype.
     */
    abstract val calendarId: Long

    /**
     * Presigned URL 取得時のエラー
     */
    @Serializable
    @Parcelize
    data class PostPresignedURLError(
        override val calendarId: Long,
        val uploadedCount: Int,
        val maxCount: Int,
    ) : AlbumUploadError()

    /**
     * アップロード時のエラー
     */
    @Parcelize
    data class UploadError(
        override val calendarId: Long,
        val failedCount: Int,
    ) : AlbumUploadError()
}
