/*
 * Registers and fetches a calendar's read markers over the network. A fetch is one request; the
 * three put methods differ only in which endpoint builds each calendar's URL, and all of them use
 * one helper. That helper turns the calendar IDs into PUT calls grouped into batch requests,
 * decodes each batch's results on the computation dispatcher, and pairs each successful result
 * with its calendar ID by position. The chunks are sent one after another, because each await
 * suspends inside the inline map before the next batch is built.
 */
package works.jubilee.timetree.domain.readmarker

import api.endpoints.ReadMarkerEndpoints
import app.readmarker.ReadMarkerResponseMapper as CalendarReadMarker
import app.readmarker.GetReadMarkerResponse
import app.readmarker.ReadMarkerRepository
import app.readmarker.ReadMarkerResponse
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.ApiRequest2
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.BatchResponse
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.request.BatchRequest
import works.jubilee.timetree.type.MicroTimestamp
import javax.inject.Inject

/**
 * 未確認既読位置の登録・取得する [ReadMarkerRepository] 実装クラス。
 */
class ReadMarkerRepositoryImpl @Inject constructor(
  private val networkRequester: NetworkRequester,
  private val endpoint: ReadMarkerEndpoints,
  private val dispatchers: AppCoroutineDispatchers
) : ReadMarkerRepository {

  /**
   * A single request through the requester, with no dispatcher switch made here, unlike the batch
   * puts below.
   */
  override suspend fun getReadMarker(calendarId: Long): GetReadMarkerResponse {
    return networkRequester.request<GetReadMarkerResponse>(
      ApiRequest.request(endpoint.getCalendarsReadMarkers(calendarId))
    )
  }

  /**
   * カレンダーアクティビティ未確認既読位置を登録します。
   *
   * @param calendarIds 未確認既読位置を登録するカレンダーID
   */
  override suspend fun putActivityReadMarker(
    calendarIds: List<Long>
  ): List<CalendarReadMarker> = putReadMarkersInChunks(calendarIds) { calendarId: Long ->
    createActivityReadMarkersRequest(calendarId)
  }

  /**
   * カレンダーイベント＆ポスト未確認既読位置を登録します。
   *
   * @param calendarIds 未確認既読位置を登録するカレンダーID
   */
  override suspend fun putCalendarReadMarker(
    calendarIds: List<Long>
  ): List<CalendarReadMarker> {
    return putReadMarkersInChunks(calendarIds) { calendarId ->
      createCalendarReadMarkerRequest(calendarId)
    }
  }

  /**
   * カレンダー写真・動画未確認既読位置を登録します。
   *
   * @param calendarIds 未確認既読位置を登録するカレンダーID
   */
  override suspend fun putMediaContentReadMarker(
    calendarIds: List<Long>
  ): List<CalendarReadMarker> {
    return putReadMarkersInChunks(calendarIds) { calendarId ->
      createMediaContentReadMarkerRequest(calendarId)
    }
  }

  /**
   * Each of these builders only picks an endpoint; its toString() becomes the URL of one call in
   * the batch.
   */
  private fun createCalendarReadMarkerRequest(calendarId: Long): ApiRequest2 {
    return endpoint.putCalendarReadMarker(calendarId)
  }

  private fun createActivityReadMarkersRequest(calendarId: Long): ApiRequest2 {
    return endpoint.putActivityReadMarkersLatest(calendarId)
  }

  private fun createMediaContentReadMarkerRequest(calendarId: Long): ApiRequest2 {
    return endpoint.putMediaContentReadMarker(calendarId)
  }

  // 重複を除いたカレンダーIDを10件ずつバッチリクエストで登録し、成功したものだけを返す
  private suspend fun putReadMarkersInChunks(
    calendarIds: List<Long>,
    createRequest: (Long) -> ApiRequest2
  ): List<CalendarReadMarker> {
    // distinct keeps the first occurrence order, so 23 IDs give chunks of 10, 10 and 3, sent as
    // three batches. An empty list makes no request and returns an empty list.
    return calendarIds.distinct()
      .chunked(10)
      .map { chunkedCalendarIds ->
        val chunkedRequests = chunkedCalendarIds.map { calendarId ->
          AuthenticatedApiCall(
            method = HttpMethod.PUT,
            url = createRequest(calendarId).toString(),
            jsonRequest = null
          )
        }
        // The batch runs its operations in order. Failed items are filtered out below, so a
        // failure only drops that calendar and never throws.
        val responseObject = withContext(dispatchers.network) {
          // await suspends the coroutine until the batch's Rx result arrives, so the response is
          // fully received before it is parsed.
          BatchRequest(chunkedRequests, true).request().await()
        }
        withContext(dispatchers.computation) {
          val results = responseObject.getJSONArray("results")
          val responses = (0 until results.length())
            .map { index ->
              BatchResponse(results.getJSONObject(index))
            }
          // The index of a result is used as the index into this chunk's IDs. For a chunk [5, 7,
          // 9] where the second result fails, markers come back for 5 and 9 only.
          responses.mapIndexedNotNull { index, response ->
            if (response.isSuccessful()) {
              CalendarReadMarker(
                calendarId = chunkedCalendarIds[index],
                readMarker = ReadMarkerResponse(
                  timestamp = MicroTimestamp.parse(response.body.getString("timestamp"))
                )
              )
            } else {
              null
            }
          }
        }
      }
      .flatten()
  }
}
