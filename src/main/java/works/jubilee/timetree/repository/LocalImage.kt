/*
 * Carries the metadata of one local image as immutable values: its content URI, optional file
 * type, bucket name and ID, and optional added time.
 */
package works.jubilee.timetree.repository

import android.net.Uri

data class LocalImage(
    /**
     * ローカル画像のURI
     */
    val contentUri: Uri,

    /**
     * ローカル画像のファイル種別。
     */
    val contentType: String?,

    /**
     * ローカル画像が格納されているバケット名
     */
    val bucketName: String,

    /**
     * ローカル画像が格納されているバケットID
     */
    val bucketId: Int,

    /**
     * ローカル画像が作成された日時。
     */
    val dateAddedSeconds: Long?
)
