/*
 * Passes local image queries straight through to LocalImageDataSource. Both list queries default
 * to a cap of IMAGE_QUERY_LIMIT rows unless the caller gives a limit. The directory and count
 * queries have no cap. Every result is the data source's lazy Single, so nothing is queried until
 * someone subscribes.
 */
package app.localimage

import io.reactivex.Single
import javax.inject.Inject
import kotlin.ranges.LongRange
import works.jubilee.timetree.repository.file.ImageDirectory

class LocalImageRepository @Inject constructor(
    private val localDataSource: LocalImageDataSource
) {

    fun getLocalImages(dateRange: LongRange, limit: Long = IMAGE_QUERY_LIMIT): Single<List<LocalImage>> =
        localDataSource.getImagesInDate(dateRange, limit)

    fun getAllImageDirectories(): Single<List<ImageDirectory>> = localDataSource.getImageDirectories()

    fun getImageCountByBucketId(bucketId: Int?): Single<Long> = localDataSource.getImageCountByBucketId(bucketId)

    fun getLocalImagesByBucketId(bucketId: Int?, limit: Long = IMAGE_QUERY_LIMIT): Single<List<LocalImage>> =
        localDataSource.getImagesByBucketId(bucketId, limit)

    companion object {
        private const val IMAGE_QUERY_LIMIT = 1024L
    }
}
