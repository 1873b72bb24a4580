/*
 * Stores widget images as PNG files under the app's files directory, laid out as
 * public_calendar_widget_media/<widget uuid>/images/<id> plus the PNG extension, and prunes them.
 * saveImage writes one file and returns its absolute path. deleteUnusedImageFiles removes files in
 * one widget's folder whose ids are not listed, and deleteUnusedMedia removes whole widget folders
 * that are not listed. The id and UUID used when saving therefore decide which files survive
 * pruning.
 */
package works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource

import image.util.BitmapFileHelper

import android.content.Context
import android.graphics.Bitmap

import java.io.File
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import works.jubilee.timetree.constant.ImageContentType

@Singleton
class WidgetMediaStorage @Inject constructor(
    private val appContext: Context,
) {
    companion object {
        private const val DIR_NAME = "public_calendar_widget_media"
        private fun imagesDirectoryPath(widgetUuid: String): String {
            return "$DIR_NAME/$widgetUuid/images"
        }
    }

    fun deleteUnusedImageFiles(widgetUuid: UUID, imageIds: List<String>) {
        val dir = appContext.filesDir.resolve(imagesDirectoryPath(widgetUuid.toString()))
        if (!dir.exists()) {
            return
        }

        dir.listFiles()?.forEach { file: File ->
            if (file.nameWithoutExtension !in imageIds) {
                file.delete()
            }
        }
    }

    fun deleteUnusedMedia(usedWidgetUuidList: List<UUID>) {
        val dir = appContext.filesDir.resolve(DIR_NAME)
        if (!dir.exists()) {
            return
        }

        dir.listFiles()?.forEach { file: File ->
            if (file.name !in usedWidgetUuidList.map { it.toString() }) {
                file.deleteRecursively()
            }
        }
    }

    fun saveImage(
        image: Bitmap,
        widgetUuid: UUID,
        id: String,
    ): String {
        val dir = appContext.filesDir.resolve(imagesDirectoryPath(widgetUuid.toString()))
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, "$id.${ImageContentType.IMAGE_PNG.fileExtension}")
        BitmapFileHelper.saveBitmap(image, file, ImageContentType.IMAGE_PNG)
        return file.absolutePath
    }
}
