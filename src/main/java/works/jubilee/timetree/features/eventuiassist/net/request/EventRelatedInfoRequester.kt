/*
 * Fetches the related-info items for one event in a calendar and returns them as domain objects.
 * Each call either returns a fixed checklist after a one-second pause, when the shared companion
 * flag is set, or sends a network request with a 15-second connect timeout. In the network case it
 * casts the reply to the response model and passes it to the injected mapper. Errors are logged
 * and rethrown, while cancellation is rethrown without logging.
 */
package works.jubilee.timetree.features.eventuiassist.net.request

import api.endpoints.ApiEndpoint
import features.eventrelatedinfo.EventRelatedInfoMapper
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestOptions
import works.jubilee.timetree.eventuiassist.domain.RelatedInfoItem
import works.jubilee.timetree.features.eventuiassist.net.model.GetEventRelatedInfoForAiAssistResponse

/**
 * All collaborators come in through injection, and the class keeps no per-instance state; the only
 * mutable state is the companion flag, which every instance shares.
 */
class EventRelatedInfoRequester @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val endpoint: ApiEndpoint,
    private val domainMapper: EventRelatedInfoMapper,
) {
    suspend operator fun invoke(calendarId: Long, eventId: String): List<RelatedInfoItem> {
        // The flag is read again on every call, so changing it affects all later calls at once.
        if (USE_MOCK) {
            // The pause runs on the IO dispatcher and, like any suspending delay, can be
            // cancelled.
            return withContext(Dispatchers.IO) {
                delay(1000L)
                mockList
            }
        }
        return fetchRelatedInfo(calendarId, eventId)
    }

    private suspend fun fetchRelatedInfo(calendarId: Long, eventId: String): List<RelatedInfoItem> {
        return try {
            (
                networkRequester.request(
                    ApiRequest.request(
                        endpoint.fetchMovingEventChecklistsForAiAssist(
                            calendarId = calendarId,
                            eventId = eventId,
                        ),
                        requestOptions = RequestOptions(
                            connectTimeout = 15.toDuration(DurationUnit.SECONDS),
                        ),
                    ),
                    null,
                    typeOf<GetEventRelatedInfoForAiAssistResponse>(),
                ) as GetEventRelatedInfoForAiAssistResponse
            ).mapResponse()
        } catch (e: CancellationException) {
            // Cancellation is caught first so that it propagates without being logged; the broader
            // Exception clause below would otherwise catch it as well.
            throw e
        } catch (e: Exception) {
            // The error is logged and then rethrown, so callers still see it, and no empty or
            // fallback list is returned.
            Timber.e(e)
            throw e
        }
    }

    /**
     * Wraps the mapper call so that the request chain can end with a member-style call.
     */
    private fun GetEventRelatedInfoForAiAssistResponse.mapResponse(): List<RelatedInfoItem> {
        return domainMapper(this)
    }

    companion object {
        // デバッグ用: true にするとAPIを叩かずダミーデータを返す
        internal var USE_MOCK = false

        /**
         * One checklist built from a fixed list of task strings; the mock branch returns this same
         * list instance every time.
         */
        private val mockList: List<RelatedInfoItem.Checklist> = listOf(
            RelatedInfoItem.Checklist.createFrom(
                listOf(
                    "賃貸住宅の解約",
                    "転校届",
                    "新居の下調べ",
                    "転居はがきの作成",
                    "箱詰め開始",
                    "旧居の駐車場の解約手続き",
                    "新居の駐車場の契約手続き",
                    "インターネットの移設手続き",
                    "電話の移設手続き",
                    "郵便物の転送手続き",
                    "新聞・牛乳・食材宅配サービス等の住所変更届",
                    "新居家財配置図の作成",
                    "不要品（粗大ゴミ）の処分",
                    "家電製品・パソコンの処分",
                    "子どもの転園・転校に伴う手続き",
                    "転出届",
                    "電気の移転手続き",
                    "ガスの移転手続き",
                    "水道の移転手続き",
                    "金融機関の手続き",
                    "NHKの住所変更届",
                    "ペット類（犬）の手続き",
                    "解体・組立てが必要な家財の取扱説明書を準備しておく。",
                    "冷蔵庫のコンセントを抜き、水抜きと庫内掃除。",
                    "テレビなどの映像機器・オーディオ機器の配線を外しまとめる。",
                    "貴重品は常に持ち歩くバッグに入れておく。",
                    "引越当日すぐに使うものは別にまとめておく。",
                    "石油ストーブの灯油を抜き取る。",
                    "パソコン内の電子ファイルをバックアップし、個人情報は「暗号化」または「パスワード設定」をする。",
                    "管理人へのあいさつ",
                    "ご近所へのあいさつ",
                    "電気の使用開始",
                    "ガス開栓の立会い",
                    "水道の使用開始",
                ),
            ),
        )
    }
}
