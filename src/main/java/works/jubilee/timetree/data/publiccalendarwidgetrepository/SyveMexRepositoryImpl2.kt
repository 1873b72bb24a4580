package works.jubilee.timetree.data.publiccalendarwidgetrepository

import android.graphics.Bitmap
import app.widget.findBirthdayImage
import app.widget.findImageToDisplay
import app.widget.toLocalImage
import domain.syvemex.model.SyveMexContentModel
import org.threeten.bp.LocalDate as LocalDate2
import syvemex.datasource.dto.SyveMexImageData
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import works.jubilee.timetree.data.syvemex.response.SyveMexImage
import works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource.WidgetImageDataStore
import works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource.WidgetImageFetcher
import works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource.WidgetImagesRepository
import works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource.WidgetMediaStorage

/**
 * Keeps widget image metadata in a local store and the image files in media storage, refreshing
 * both from the remote image list for one widget at a time.
 */
class SyveMexRepositoryImpl2 @Inject constructor(
    private val remoteDataSource: WidgetImagesRepository,
    private val localDataSource: WidgetImageDataStore,
    private val fileLocalDataSource: WidgetMediaStorage,
    private val fileRemoteDataSource: WidgetImageFetcher,
) : ImageRepository {

    /**
     * Builds fresh image data for the widget from the remote list, reusing the current local
     * entries where they are still current, then saves it and prunes that widget's files.
     */
    override suspend fun saveImage(
        widgetUuid: UUID,
        norroTiaId: Long,
        now: LocalDate2,
    ) {
        // Cancellation is rethrown; any other failure falls back to empty image data
        val currentLocalData = try {
            Result.success(localDataSource.loadImageData(widgetUuid))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }.getOrDefault(
            SyveMexImageData(
                widgetUuid = widgetUuid,
                image = null,
                birthdayImage = null,
            ),
        )
        // This call has no catch, so a remote failure propagates and leaves the stored data and
        // files unchanged.
        val response = remoteDataSource.fetchImages(widgetUuid, norroTiaId)

        // The regular image and the birthday image are resolved independently for the same date,
        // so one can be refreshed while the other is kept.
        val imageData = SyveMexImageData(
            widgetUuid = widgetUuid,
            image = updateLocalImage(
                remoteImage = response.findImageToDisplay(now),
                localImage = currentLocalData.findImage(now),
                widgetUuid = widgetUuid,
            ),
            birthdayImage = updateLocalImage(
                remoteImage = response.findBirthdayImage(now),
                localImage = currentLocalData.findBirthdayImage(now),
                widgetUuid = widgetUuid,
            )
        )
        localDataSource.save(imageData)
        // Runs after the save, so the files kept are exactly those whose ids the newly saved data
        // refers to.
        fileLocalDataSource.deleteUnusedImageFiles(imageData.widgetUuid, imageData.getImageIds())
    }

    /**
     * Reads only local data and downloads nothing; a load failure propagates here, unlike in
     * saveImage.
     */
    override suspend fun findImageData(
        widgetUuid: UUID,
        now: LocalDate2,
    ): SyveMexContentModel.Image? {
        return localDataSource
            .loadImageData(widgetUuid)
            .findImage(now)
            ?.toImageData()
    }

    override suspend fun fetchImageToDisplay(
        widgetUuid: UUID,
        norroTiaId: Long,
        now: LocalDate2
    ): Bitmap? {
        // Downloads the chosen image straight to a Bitmap without storing it; null when no image
        // is selected for the date or the fetch yields none.
        return remoteDataSource.fetchImages(widgetUuid, norroTiaId)
            .findImageToDisplay(now)
            ?.let { remoteImage -> fileRemoteDataSource.fetchImage(remoteImage.imageUrl) }
    }

    override suspend fun findBirthdayImageData(
        widgetUuid: UUID,
        now: LocalDate2
    ): SyveMexContentModel.Image? {
        return localDataSource
            .loadImageData(widgetUuid)
            .findBirthdayImage(now)
            ?.toImageData()
    }

    override suspend fun deleteUnusedImages(usedWidgetUuidList: List<UUID>) {
        // For example, saved [A, B, C] with used [A] removes B and C; an empty used list removes
        // every saved widget.
        val unusedWidgetUuidList = localDataSource
            .listSavedWidgetUuid()
            .filterNot(usedWidgetUuidList::contains)
        localDataSource.removeKeys(unusedWidgetUuidList)
        fileLocalDataSource.deleteUnusedMedia(usedWidgetUuidList)
    }

    /**
     * Returns the local image unchanged unless the remote one is newer or different and its
     * download succeeds.
     */
    private suspend fun updateLocalImage(
        remoteImage: SyveMexImage?,
        localImage: SyveMexImageData.Image?,
        widgetUuid: UUID,
    ): SyveMexImageData.Image? {
        if (remoteImage == null) return localImage
        if (!needsUpdate(localImage, remoteImage)) return localImage

        // A null download keeps the old local image, so a failed fetch never clears what the
        // widget already shows.
        return fileRemoteDataSource.fetchImage(remoteImage.imageUrl)?.let { image ->
            remoteImage.toLocalImage(
                filePath = fileLocalDataSource.saveImage(
                    image = image,
                    widgetUuid = widgetUuid,
                    remoteImage.id,
                )
            )
        } ?: localImage
    }

    private fun needsUpdate(
        currentLocalImage: SyveMexImageData.Image?,
        remoteImage: SyveMexImage,
    ): Boolean {
        // Local updatedAt is compared in epoch milliseconds: with the same id, a local 1000
        // against a remote 2000 needs an update, while 2000 against 2000 does not.
        return currentLocalImage == null ||
                currentLocalImage.id != remoteImage.id ||
                currentLocalImage.updatedAt < remoteImage.updatedAt.toEpochMilli()
    }

    /**
     * Maps a stored image to the domain model, with the local file path in place of any remote
     * URL.
     */
    private fun SyveMexImageData.Image.toImageData() =
        SyveMexContentModel.Image(
            id = id,
            filePath = imageFilePath,
            audioUrl = audioUrl,
        )
}
