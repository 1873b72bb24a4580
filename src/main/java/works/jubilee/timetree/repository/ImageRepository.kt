package works.jubilee.timetree.repository

import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.repository.file.ImageDirectory

/**
 * Thin layer over LocalImageDataSource. Each call returns a lazy Single that queries the device's
 * images when subscribed.
 */
class ImageRepository @Inject constructor(
  private val localDataSource: LocalImageDataSource,
) {

  /**
   * 获取所有相册中的文件夹列表
   */
  fun getAllImageDirectories(): Single<List<ImageDirectory>> {
    return localDataSource.getImageDirectories()
  }

  /**
   * 获取指定文件夹图片数量
   */
  fun getImageCountByBucketId(bucketId: Int?): Single<Long> {
    return localDataSource.getImageCountByBucketId(bucketId)
  }

  /**
   * 获取日期范围内最新的本地图片。
   *
   * @param dateRange Time range of images to query. Timestamp in seconds.
   * @param limit The maximum quantity of images to return.
   * @return Single of list of [LocalImage].
   */
  fun getLocalImages(dateRange: LongRange, limit: Long = IMAGE_QUERY_LIMIT): Single<List<LocalImage>> {
    return localDataSource.getImagesInDate(dateRange, limit)
  }

  /**
   * 获取指定文件夹内图片。
   *
   * @param bucketId Bucket id of images to query, queries whole gallery if it's null.
   * @param limit The maximum quantity of images to return.
   * @return Single of list of [LocalImage].
   */
  fun getLocalImagesByBucketId(
    bucketId: Int?,
    limit: Long = IMAGE_QUERY_LIMIT,
  ): Single<List<LocalImage>> {
    return localDataSource.getImagesByBucketId(bucketId, limit)
  }

  companion object {
    /**
     * Default cap on images returned by getLocalImages and getLocalImagesByBucketId when the
     * caller passes no limit.
     */
    private const val IMAGE_QUERY_LIMIT = 1024L
  }
}
