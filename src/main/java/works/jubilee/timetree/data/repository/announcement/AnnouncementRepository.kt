/*
 * Keeps a local announcement store filled from the server and serves filtered reads of it. fetch
 * pulls one language's list and writes it through the DAO, while load and loadAllFlow wrap DAO
 * flows and map their rows to domain models.
 */
package works.jubilee.timetree.data.repository.announcement

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.jetbrains.annotations.TestOnly
import org.threeten.bp.Instant
import app.calendar4.SubscriptionFilter
import works.jubilee.timetree.data.database.dao.AnnouncementDao
import works.jubilee.timetree.domain.announcement.AnnouncementDomainModel
import works.jubilee.timetree.type.VersionName

class AnnouncementRepository @Inject constructor(
  private val announcementDao: AnnouncementDao,
  private val announcementRemoteDataSource: AnnouncementRemoteDataSource,
) {
  /**
   * An exception from the remote call ends this before the DAO is touched, so the stored rows stay
   * as they were.
   */
  suspend fun fetch(language: String) {
    val response = announcementRemoteDataSource.getAnnouncements(language)
    val list = response.toDomainModels(language)
    announcementDao.deleteAllAndInsert(list)
  }

  fun load(
    language: String,
    targetUserSlotId: Int?,
    targetApiVersion: Int,
    targetAppVersion: VersionName,
    minPublishDate: Instant,
    minEndAtIncluded: Instant,
    subscriptionStatuses: Set<SubscriptionFilter>,
  ): Flow<List<AnnouncementDomainModel>> {
    // All filtering happens in the DAO query; this layer only maps each emitted row list to domain
    // models one for one.
    return announcementDao.select(
      language = language,
      targetUserSlotId = targetUserSlotId,
      targetApiVersion = targetApiVersion,
      targetAppVersion = targetAppVersion,
      minPublishDate = minPublishDate,
      minEndAtIncluded = minEndAtIncluded,
      subscriptionStatuses = subscriptionStatuses,
    ).map { list -> list.map { it.toDomainModel() } }
  }

  /**
   * Reads every stored row without filters, for tests.
   */
  @Suppress("unused")
  @TestOnly
  fun loadAllFlow(): Flow<List<AnnouncementDomainModel>> {
    return announcementDao.selectAllFlow().map { list ->
      list.map { it.toDomainModel() }
    }
  }
}
