/*
 * Keeps notices and modal notices for an id in a local store and picks one to show. syncNotice
 * fetches both lists in the current language, keeps only items whose isSaveNeeded holds at the
 * current time, and saves them as entities. The load methods read the stored lists back and return
 * the first item that is within its published period and not yet marked checked. The set-checked
 * methods record that mark, so later loads pass over that item.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.calendar.mapper2.ContentItemDomainMapper
import app.calendar.mapper2.ContentItemEntityMapper
import app.calendar.mapper2.ContentItemFromApiMapper
import app.calendar.mapper2.MessageDomainMapper
import app.calendar.mapper2.MessageEntityMapper
import app.calendar.mapper2.MessageModelMapper
import app.cyranix.NorroTiaModalNoticeDomainModel
import app.cyranix.NorroTiaNoticeDomainModel
import calendar.official.ModalNoticeRepository
import calendar.official.NoticeRepository
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.preferencesdatastore.NoticeLocalDataSource
import norrotia.notices.NorroTiaNoticesFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class CyraNixRepository3 @Inject constructor(
    private val getRequest: NorroTiaNoticesFetcher,
    private val localDataSource: NoticeLocalDataSource,
    private val localeManager: LocaleManager,
    private val currentTimeProvider: DateTimeProvider,
) : ModalNoticeRepository, NoticeRepository {

    override suspend fun loadModalNotice(norroTiaId: Long): NorroTiaModalNoticeDomainModel? {
        // Returns null when nothing is stored or every item is out of period or already checked;
        // the current time is read again for each item tested.
        return localDataSource.loadModalNotices(norroTiaId)
            .map { with(ContentItemDomainMapper) { it.toDomainModel() } }
            .firstOrNull { notice ->
                notice.isInPublishedPeriod(currentTimeProvider.get()) && !localDataSource.isModalNoticeChecked(
                    notice.id
                )
            }
    }

    override suspend fun loadNotice(norroTiaId: Long): Flow<NorroTiaNoticeDomainModel?> {
        val source = localDataSource.loadNotices(norroTiaId)
        // The selection runs again on each emission of the stored list, with the checked state and
        // the time read at that moment.
        return source.map { e ->
            e.map { with(MessageModelMapper) { it.toModel() } }.firstOrNull { notice ->
                notice.isInPublishedPeriod(currentTimeProvider.get()) && !localDataSource.isNoticeChecked(
                    notice.id
                )
            }
        }
    }

    override suspend fun setModalNoticeChecked(id: Long) = localDataSource.setModalNoticeChecked(id)

    override suspend fun setNoticeChecked(id: Long) = localDataSource.setNoticeChecked(id)

    override suspend fun syncNotice(norroTiaId: Long) {
        val language = localeManager.currentLanguage
        // Both lists come from this one response; modal notices are saved before notices, and each
        // save is called even when its filtered list is empty.
        val response = getRequest(norroTiaId, language)
        response.norroTiaModalNotices.map { with(ContentItemFromApiMapper) { it.toDomainModel() } }
            .filter { it.isSaveNeeded(currentTimeProvider.get()) }
            .map { with(ContentItemEntityMapper) { it.toEntity() } }.also {
                localDataSource.saveModalNotices(norroTiaId, it)
            }
        response.norroTiaNotices.map { with(MessageDomainMapper) { it.toDomainModel() } }
            .filter { it.isSaveNeeded(currentTimeProvider.get()) }
            .map { with(MessageEntityMapper) { it.toEntity() } }.also {
                localDataSource.saveNotices(norroTiaId, it)
            }
    }
}
