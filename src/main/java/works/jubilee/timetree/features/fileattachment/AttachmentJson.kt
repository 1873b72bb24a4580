/*
 * Holds the single Json instance used to turn file attachments to and from JSON, with the subclass
 * chosen through a "status" discriminator. Encoding picks a serializer from the runtime subclass.
 * Decoding picks one from the status string. When status is missing or unrecognised, a
 * content-based serializer decides by checking for a "presigned_url" key.
 */
package works.jubilee.timetree.features.fileattachment

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.modules.SerializersModule
import works.jubilee.timetree.features.fileattachment.FileAttachment.AddedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.DeletedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.DownloadedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.PresignedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.SelectedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.SyncedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.UploadFailedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.UploadedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.UrlFetchedAttachment
import kotlin.reflect.KClass

internal object AttachmentJson {
    private val module = SerializersModule {
        // No subclasses are registered in this module, so encoding any FileAttachment falls
        // through to this default lookup by runtime type.
        polymorphicDefaultSerializer(FileAttachment::class) {
            // Any subclass not listed is written as a SyncedAttachment. The unchecked cast is
            // needed because each branch returns a serializer for a specific subclass.
            when (it) {
                is SelectedAttachment -> SelectedAttachment.serializer()
                is AddedAttachment -> AddedAttachment.serializer()
                is PresignedAttachment -> PresignedAttachment.serializer()
                is UploadedAttachment -> UploadedAttachment.serializer()
                is UploadFailedAttachment -> UploadFailedAttachment.serializer()
                is SyncedAttachment -> SyncedAttachment.serializer()
                is UrlFetchedAttachment -> UrlFetchedAttachment.serializer()
                is DownloadedAttachment -> DownloadedAttachment.serializer()
                is DeletedAttachment -> DeletedAttachment.serializer()
                else -> SyncedAttachment.serializer()
            } as SerializationStrategy<FileAttachment>
        }
        // Receives the discriminator value read from the JSON, which is null when the object has
        // no "status" field.
        polymorphicDefaultDeserializer(FileAttachment::class) {
            when (it) {
                "url_fetched" -> UrlFetchedAttachment.serializer()
                "presigned" -> PresignedAttachment.serializer()
                "synced" -> SyncedAttachment.serializer()
                "added" -> AddedAttachment.serializer()
                "upload_failed" -> UploadFailedAttachment.serializer()
                "selected" -> SelectedAttachment.serializer()
                "deleted" -> DeletedAttachment.serializer()
                "uploaded" -> UploadedAttachment.serializer()
                "downloaded" -> DownloadedAttachment.serializer()
                // Missing or unknown status: pick the type from the JSON content
                else -> EventAttachmentFileSerializer(FileAttachment::class)
            }
        }
    }

    /**
     * The order of these settings does not matter because they are all applied before the Json
     * instance is built.
     */
    private fun JsonBuilder.configureJson() {
        // Makes properties that still hold their default values appear in the output, so a decoded
        // object does not depend on the decoder's defaults.
        encodeDefaults = true
        // Extra fields in incoming JSON are skipped instead of failing the whole decode.
        ignoreUnknownKeys = true
        serializersModule = module
        // Status strings such as "uploaded" are read from and written to this key instead of the
        // library's default discriminator key.
        classDiscriminator = "status"
    }

    /**
     * Used only as the fallback deserializer, so it is reached only when the status field is
     * absent or unrecognised.
     */
    private class EventAttachmentFileSerializer(kClass: KClass<FileAttachment>) :
        JsonContentPolymorphicSerializer<FileAttachment>(kClass) {

        /**
         * For example, {"presigned_url": "x"} with no status decodes as UrlFetchedAttachment,
         * while {} decodes as SyncedAttachment. Only the key's presence is checked, not its value.
         */
        override fun selectDeserializer(element: JsonElement) =
            if (element.jsonObject.containsKey("presigned_url")) {
                UrlFetchedAttachment.serializer()
            } else {
                SyncedAttachment.serializer()
            }
    }

    /**
     * Built once when the object is first accessed and shared by every caller.
     */
    internal val json = Json { configureJson() }
}
