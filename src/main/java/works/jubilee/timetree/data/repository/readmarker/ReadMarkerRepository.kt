/*
 * Keeps per-calendar read markers in a local table through the DAO and keeps them in step with
 * remote read-marker services. Read methods take rows from the DAO, either as flows or as one-off
 * lists, and map them to domain models. Some of them then keep only the markers that pass one of
 * the unread-activity filters. Write methods call the remote service first and then patch the
 * matching local row. A calendar with no local row is skipped and is left out of the result.
 */
package works.jubilee.timetree.data.repository.readmarker

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.readmarker.ReadMarkerApi
import app.readmarker.ReadMarkerRepository as ReadMarkerRequestService
import works.jubilee.timetree.data.database.dao.ReadMakerDao
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel
import works.jubilee.timetree.domain.readmarker.getWithUnreadActivity
import works.jubilee.timetree.domain.readmarker.getWithUnreadCalendarActivity
import works.jubilee.timetree.domain.readmarker.getWithUnreadEventActivity
import works.jubilee.timetree.domain.readmarker.getWithUnreadMediaContentActivity
import works.jubilee.timetree.type.MicroTimestamp

class ReadMarkerRepository @Inject constructor(private val readMarkerDao: ReadMakerDao, private val readMarkerRequestService: ReadMarkerRequestService, private val readMarkerApi: ReadMarkerApi) {
	/**
	 * Throws IllegalArgumentException when the service returns null. The stored chatTimestamp is
	 * read before the upsert and merged into the fresh response, so the remote fetch keeps the
	 * local chat position; MicroTimestamp.MIN_VALUE is used when the calendar has no row yet.
	 */
	suspend fun fetch(calendarId: Long): ReadMarkerDomainModel {
		val response = requireNotNull(readMarkerRequestService.getReadMarker(calendarId))
		val data = response.toReadMarkerData(readMarkerDao.select(calendarId)?.chatTimestamp ?: MicroTimestamp.MIN_VALUE)
		readMarkerDao.upsert(data)
		return data.toDomainModel()
	}

	/**
	 * Emits again each time the DAO flow emits, with every row mapped to a domain model.
	 */
	fun getFlow(): Flow<List<ReadMarkerDomainModel>> {
		return readMarkerDao.selectFlow().map { list -> list.map { it.toDomainModel() } }
	}

	fun getFlow(calendarIds: List<Long>): Flow<List<ReadMarkerDomainModel>> {
		return readMarkerDao.selectFlow(calendarIds.toLongArray()).map { list -> list.map {
			it.toDomainModel() } }
	}

	fun getFlowByHasUnreadActivity(calendarIds: List<Long>): Flow<List<ReadMarkerDomainModel>> {
		// Filters after mapping, so the unread rule runs on domain models rather than on database
		// rows.
		return readMarkerDao.selectFlow(calendarIds.toLongArray()).map { list -> list.map { it.toDomainModel() } }.map { it.getWithUnreadActivity() }
	}

	fun getFlowByHasUnreadCalendar(calendarIds: List<Long>): Flow<List<ReadMarkerDomainModel>> {
		return readMarkerDao.selectFlow(calendarIds.toLongArray()).map { list -> list.map { it.toDomainModel() } }.map { it.getWithUnreadCalendarActivity() }
	}

	fun getFlowByHasUnreadEventActivity(calendarIds: List<Long>): Flow<List<ReadMarkerDomainModel>> {
		return readMarkerDao.selectFlow(calendarIds.toLongArray()).map { list -> list.map { it.toDomainModel() } }.map { it.getWithUnreadEventActivity() }
	}

	fun getFlowByHasUnreadMediaContent(calendarIds: List<Long>): Flow<List<ReadMarkerDomainModel>> {
		return readMarkerDao.selectFlow(calendarIds.toLongArray()).map { list -> list.map { it.toDomainModel() } }.map { it.getWithUnreadMediaContentActivity() }
	}

	suspend fun load(calendarId: Long): ReadMarkerDomainModel? {
		return readMarkerDao.select(calendarId)?.toDomainModel()
	}

	suspend fun load(calendarIds: List<Long>): List<ReadMarkerDomainModel> {
		return readMarkerDao.select(calendarIds.toLongArray()).map { it.toDomainModel() }
	}

	suspend fun loadByHasUnreadCalendar(calendarIds: List<Long>): List<ReadMarkerDomainModel> {
		return readMarkerDao.select(calendarIds.toLongArray()).map { it.toDomainModel() }.getWithUnreadCalendarActivity()
	}

	suspend fun loadByHasUnreadEventActivity(calendarIds: List<Long>): List<ReadMarkerDomainModel> {
		return readMarkerDao.select(calendarIds.toLongArray()).map { it.toDomainModel() }.getWithUnreadEventActivity()
	}

	suspend fun loadByHasUnreadMediaContentActivity(calendarIds: List<Long>): List<ReadMarkerDomainModel> {
		return readMarkerDao.select(calendarIds.toLongArray()).map { it.toDomainModel() }.getWithUnreadMediaContentActivity()
	}

	suspend fun putActivityReadMarker(calendarIds: List<Long>): List<ReadMarkerDomainModel> {
		// A null response becomes an empty list. Only the activity timestamp from the server is
		// copied onto the existing row. For example, if the ids are [1, 2], the server answers for
		// both, and only calendar 1 is stored locally, there is one upsert and a one-element
		// result.
		return readMarkerRequestService.putActivityReadMarker(calendarIds).orEmpty().mapNotNull { activityReadMarker -> readMarkerDao.select(activityReadMarker.calendarId)?.copy(activityTimestamp = activityReadMarker.readMarker.timestamp)?.also { readMarkerDao.upsert(it) } }.map { it.toDomainModel() }
	}

	suspend fun postChatReadMarker(calendarId: Long, timestamp: MicroTimestamp): ReadMarkerDomainModel? {
		val chatReadMarker = readMarkerApi.postChatReadMarkers(calendarId, timestamp)
		// Looks up the row by the calendarId in the response and stores the server's timestamp,
		// not the requested one. Returns null when no local row exists, even though the server
		// call has already succeeded.
		return readMarkerDao.select(chatReadMarker.calendarId)?.copy(chatTimestamp = chatReadMarker.readMarker.timestamp)?.also { readMarkerDao.upsert(it) }?.toDomainModel()
	}

	suspend fun putCalendarReadMarker(calendarIds: List<Long>): List<ReadMarkerDomainModel> {
		// Uses only calendarId from each response entry and sets the local calendarUnreadCount to
		// zero.
		return readMarkerRequestService.putCalendarReadMarker(calendarIds).orEmpty().mapNotNull { calendarReadMarker -> readMarkerDao.select(calendarReadMarker.calendarId)?.copy(calendarUnreadCount = 0)?.also { readMarkerDao.upsert(it) } }.map { it.toDomainModel() }
	}

	suspend fun putMediaContentReadMarker(calendarIds: List<Long>): List<ReadMarkerDomainModel> {
		// Works the same way as the calendar variant, but sets mediaContentUnreadCount to zero.
		return readMarkerRequestService.putMediaContentReadMarker(calendarIds).orEmpty().mapNotNull { mediaContentReadMarker -> readMarkerDao.select(mediaContentReadMarker.calendarId)?.copy(mediaContentUnreadCount = 0)?.also { readMarkerDao.upsert(it) } }.map { it.toDomainModel() }
	}
}
