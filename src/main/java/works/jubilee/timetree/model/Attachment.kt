/*
 * Models one image attachment through its life: read from a local file, stored as JSON in the
 * database, uploaded, and marked synced or failed. The status decides which fields are filled and
 * how the model is serialised. createFromLocal reads only the image size and produces CREATED or
 * CREATE_FAILED. toJSONObject and createFromDatabase form a matching pair for local storage.
 * applyUploadResult or createFromRemote turns the server reply into SYNCED or UPLOAD_FAILED.
 * writeToParcel and AttachmentCreator must read and write the same field order.
 */
package works.jubilee.timetree.model

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import works.jubilee.timetree.core.net.CommonError

/**
 * 添付画像用のモデル
 */
data class Attachment(
    val filePath: String? = null,
    val objectKey: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val error: CommonError? = null,
    val status: AttachmentStatus = AttachmentStatus.UNKNOWN
) : Parcelable {

    /**
     * Throws if objectKey is null. Slashes become underscores, so a key like "a/b.jpg" maps to
     * "a_b.jpg" and the file sits directly in the cache folder.
     */
    val objectKeyFilePath: String
        get() = objectKey!!.replace("/", "_")

    /**
     * 保存済みのローカルファイルをキャッシュフォルダに移動する
     * @return キャッシュへ移動後のパス
     */
    private fun moveToCache(context: Context): String? {
        // This guard also keeps objectKeyFilePath from throwing on a null objectKey.
        if (filePath == null || objectKey == null) {
            return null
        }
        val cacheFile = File(context.cacheDir, objectKeyFilePath)
        (cacheFile.parentFile ?: return null).run {
            if (!exists() && !mkdirs()) {
                return null
            }
        }
        // renameTo moves the file rather than copying it, so a success leaves nothing at the old
        // path. A failed move yields null, and the caller then keeps the old path.
        return if (File(filePath).renameTo(cacheFile)) {
            cacheFile.absolutePath
        } else {
            null
        }
    }

    /**
     * アップロード結果を適用する
     */
    fun applyUploadResult(attachmentObj: JSONObject, context: Context): Attachment {
        // An absent "error" key and a JSON null both count as success. The object key is set first
        // because moveToCache needs it to name the cache file. getString and getInt throw
        // JSONException if the server omits those fields.
        return if (attachmentObj.isNull("error")) {
            // 成功時はキャッシュにファイルを移動する
            copy(objectKey = attachmentObj.getString("object_key")).let { uploaded ->
                uploaded.copy(
                    filePath = uploaded.moveToCache(context) ?: filePath,
                    width = attachmentObj.getInt("width"),
                    height = attachmentObj.getInt("height"),
                    status = AttachmentStatus.SYNCED,
                )
            }
        } else {
            // Keeps filePath and the size, so needUpload returns true and the same file can be
            // sent again.
            copy(
                error = CommonError(attachmentObj.getJSONObject("error")),
                status = AttachmentStatus.UPLOAD_FAILED,
            )
        }
    }

    /**
     * Only CREATE_FAILED is blocked, because no processed image exists for that state.
     */
    fun canUpload(): Boolean {
        return status != AttachmentStatus.CREATE_FAILED
    }

    /**
     * SYNCED and UNKNOWN already have a server object, and CREATE_FAILED cannot be sent, so they
     * return false.
     */
    fun needUpload(): Boolean {
        return when (status) {
            AttachmentStatus.CREATED,
            AttachmentStatus.UPLOAD_FAILED -> true
            else -> false
        }
    }

    /**
     * The output is what createFromDatabase reads back. Pending states store the local path, while
     * server-side states store only the object key.
     */
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            try {
                when (status) {
                    AttachmentStatus.CREATED, AttachmentStatus.UPLOAD_FAILED -> {
                        // status is written only for pending states. A stored UPLOAD_FAILED is
                        // restored as CREATED by createFromDatabase.
                        put("status", status.name)
                        put(DATABASE_KEY_FILE_PATH, filePath)
                        put("width", width)
                        put("height", height)
                    }
                    // IllegalStateException is not caught by the JSONException handler below, so
                    // it reaches the caller, including through toString.
                    AttachmentStatus.CREATE_FAILED -> {
                        // 画像処理(リサイズ・書き出し)失敗した場合は同期不可能なのでDBに保存しない
                        throw IllegalStateException("画像処理(リサイズ・書き出し)失敗した場合は同期不可能なのでDBに保存しない")
                    }
                    // No status key is written here, so createFromDatabase falls back to "UNKNOWN"
                    // and rebuilds these as SYNCED.
                    AttachmentStatus.UNKNOWN,
                    AttachmentStatus.SYNCED -> {
                        put("object_key", objectKey)
                        put("width", width)
                        put("height", height)
                    }
                }
            } catch (e: JSONException) {
                // The failure is only logged, and the partly filled object is still returned.
                Timber.e(e)
            }
        }
    }

    /**
     * Throws for a CREATE_FAILED attachment, because toJSONObject does.
     */
    override fun toString(): String {
        return toJSONObject().toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order: filePath, objectKey, width flag and value, height flag and value, error, status name.
     * createFromParcel must read the fields in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(filePath)
            writeString(objectKey)
            when {
                // A flag of 0 means null with no value following. For example, width 640 writes 1
                // and then 640.
                width == null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(width)
                }
            }
            when {
                height == null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(height)
                }
            }
            writeParcelable(error, flags)
            writeString(status.name)
        }
    }

    enum class AttachmentStatus {
        /**
         * サーバーと同期済みの画像。ObjectKeyとWidth/Heightが入っている
         */
        UNKNOWN,

        /**
         * ローカルで作成済みでアップロード待ち。filePathとWidth/Heightが入っている
         */
        CREATED,

        /**
         * 画像処理(リサイズ・書き出し)失敗。errorが入っており、filePathが入っており、その他のパラメータがnull
         */
        CREATE_FAILED,

        /**
         * アップロード失敗。
         */
        UPLOAD_FAILED,

        /**
         * サーバーと同期済み。ObjectKeyとWidth/Heightが入っていることが条件。
         */
        SYNCED,
    }

    companion object {

        internal const val DATABASE_KEY_FILE_PATH = "filepath"

        @JvmStatic
        fun createFromDatabase(attachmentObj: JSONObject): Attachment {
            // A missing status means "UNKNOWN", while a name outside the enum makes valueOf throw.
            // SYNCED and CREATE_FAILED end in the exception below.
            return when (AttachmentStatus.valueOf(attachmentObj.optString("status", "UNKNOWN"))) {
                AttachmentStatus.CREATED, AttachmentStatus.UPLOAD_FAILED -> {
                    val filePath = attachmentObj.getString(DATABASE_KEY_FILE_PATH)
                    createCreated(File(filePath), attachmentObj.getInt("width"), attachmentObj.getInt("height"))
                }
                AttachmentStatus.UNKNOWN -> {
                    createSynced(
                        attachmentObj.getString("object_key"),
                        attachmentObj.getInt("width"),
                        attachmentObj.getInt("height")
                    )
                }
                else -> throw IllegalStateException("CREATED, UPLOAD_FAILED 以外は status を保存しない")
            }
        }

        /**
         * Any exception, including the size check below, is logged and becomes CREATE_FAILED,
         * keeping the path with the error.
         */
        fun createFromLocal(filePath: String): Attachment {
            val file = File(filePath)
            return try {
                val options = BitmapFactory.Options()
                // Reads only the image size without allocating pixels. A file that cannot be
                // decoded leaves the size at -1, which is treated as a failure below.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, options)
                if (options.outWidth < 0 || options.outHeight < 0) {
                    throw IllegalArgumentException("Cannot read image size: $filePath")
                }
                createCreated(file, options.outWidth, options.outHeight)
            } catch (e: Exception) {
                Timber.e(e)
                createFailed(file, CommonError(cause = e))
            }
        }

        @JvmStatic
        fun createFromRemote(attachmentObj: JSONObject): Attachment {
            // The failure result carries only the error and has no file path or size.
            return if (attachmentObj.isNull("error")) {
                createSynced(
                    attachmentObj.getString("object_key"),
                    attachmentObj.getInt("width"),
                    attachmentObj.getInt("height"),
                )
            } else {
                createUploadFailed(CommonError(attachmentObj.getJSONObject("error")))
            }
        }

        private fun createCreated(file: File, width: Int, height: Int): Attachment {
            return Attachment(
                filePath = file.absolutePath,
                width = width,
                height = height,
                status = AttachmentStatus.CREATED,
            )
        }

        private fun createFailed(file: File, error: CommonError): Attachment {
            return Attachment(
                filePath = file.absolutePath,
                error = error,
                status = AttachmentStatus.CREATE_FAILED,
            )
        }

        private fun createUploadFailed(error: CommonError): Attachment {
            return Attachment(
                error = error,
                status = AttachmentStatus.UPLOAD_FAILED,
            )
        }

        private fun createSynced(objectKey: String, width: Int, height: Int): Attachment {
            return Attachment(
                objectKey = objectKey,
                width = width,
                height = height,
                status = AttachmentStatus.SYNCED,
            )
        }

        /**
         * Android looks up this static field to rebuild an Attachment from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Attachment> = AttachmentCreator()
    }

    class AttachmentCreator : Parcelable.Creator<Attachment> {
        override fun createFromParcel(source: Parcel): Attachment {
            // Each width or height flag is read before its value, matching writeToParcel. The
            // status string is asserted non-null because writeToParcel always writes one.
            return Attachment(
                filePath = source.readString(),
                objectKey = source.readString(),
                width = if (source.readInt() == 0) null else source.readInt(),
                height = if (source.readInt() == 0) null else source.readInt(),
                error = source.readParcelable(Attachment::class.java.classLoader),
                status = AttachmentStatus.valueOf(source.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }
}
