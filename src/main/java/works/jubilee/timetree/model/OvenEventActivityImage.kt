/*
 * Wraps an Attachment for use as an event activity image and resolves where its image can be read
 * from. getImageUrl picks a source by the attachment's status: a local file path before sync, and
 * a cached file or a remote URL after sync. Width and height fall back to 0, and parceling writes
 * and reads only the wrapped attachment.
 */
package works.jubilee.timetree.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import org.json.JSONObject
import dagger.hilt.android.EntryPointAccessors
import works.jubilee.timetree.core.image.ImageUri
import app.config3.AppEnvironment

class OvenEventActivityImage(val attachment: Attachment) : Parcelable {

    val width: Int
        get() = attachment.width ?: 0

    val height: Int
        get() = attachment.height ?: 0

    fun getImageUrl(context: Context): String {
        // The when has no else branch, so a status added to AttachmentStatus needs its own branch
        // here; CREATE_FAILED and UNKNOWN throw IllegalStateException.
        return when (attachment.status) {
            Attachment.AttachmentStatus.CREATE_FAILED -> {
                // 作成失敗している場合は OvenEventActivity の生成前に除外しているので発生しないが一応
                error("OvenEventActivity を生成する前に除外するので発生しない")
            }

            Attachment.AttachmentStatus.CREATED,
            Attachment.AttachmentStatus.UPLOAD_FAILED -> {
                // Upload失敗でも作成時と同様に端末にあるローカルパスを渡す。
                requireNotNull(attachment.filePath)
            }

            Attachment.AttachmentStatus.SYNCED -> {
                // A file under the cache directory at the object-key path is preferred. When it is
                // missing, the URL is built from the configured attachments base URL and the
                // object key, and a null objectKey or a null result throws
                // IllegalArgumentException.
                val attachmentCashFile: File? = File(context.cacheDir, attachment.objectKeyFilePath).takeIf { it.exists() }
                attachmentCashFile?.absolutePath
                    ?: requireNotNull(
                        ImageUri.fromObjectKey(
                            EntryPointAccessors.fromApplication(
                                context,
                                EnvironmentConfigSource::class.java
                            ).environmentConfig().attachmentsUrl,
                            requireNotNull(attachment.objectKey)
                        )
                    ).getOriginalUrl().toString()
            }

            Attachment.AttachmentStatus.UNKNOWN -> {
                error("他の Status に移行しているので発生しない")
            }
        }
    }

    fun toJSONObject(): JSONObject {
        return attachment.toJSONObject()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the attachment is written, so the parcel layout matches Attachment's and
     * createFromParcel reads it back with Attachment.CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        attachment.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OvenEventActivityImage> = OvenEventActivityImageCreator()
    }

    /**
     * Looked up from the application through EntryPointAccessors in getImageUrl to reach the
     * environment config.
     */
    interface EnvironmentConfigSource {
        fun environmentConfig(): AppEnvironment
    }

    internal class OvenEventActivityImageCreator : Parcelable.Creator<OvenEventActivityImage> {
        override fun createFromParcel(parcel: Parcel): OvenEventActivityImage {
            return OvenEventActivityImage(Attachment.CREATOR.createFromParcel(parcel))
        }

        /**
         * Returns an array of i nulls for the Parcelable framework to fill.
         */
        override fun newArray(i: Int): Array<OvenEventActivityImage?> {
            return arrayOfNulls(i)
        }
    }
}
