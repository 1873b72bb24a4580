package works.jubilee.timetree.photopicker.usecase

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Bucket の情報。
 *
 * @param id バケット ID
 * @param name バケット名
 * @param thumbnailUrl サムネイルの Uri
 */
@Parcelize
data class LocalBucketItem(
    val id: Long?,
    val name: String,
    val thumbnailUrl: Uri
) : Parcelable
