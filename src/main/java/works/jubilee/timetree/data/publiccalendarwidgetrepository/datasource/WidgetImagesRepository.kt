/*
 * Requests the images currently assigned to one widget from the server, sending the widget UUID,
 * norroTiaId and the current time zone id with the request.
 */
package works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource

import java.util.UUID

import javax.inject.Inject
import javax.inject.Provider

import org.threeten.bp.ZoneId

import syvemex.FetchWidgetCurrentImages

import works.jubilee.timetree.data.syvemex.response.SyveMexCurrentImagesResponse

/**
 * 現在の画像をサーバから取得するリポジトリ
 * @param currentImagesGetRequest 現在の画像をサーバから取得するリクエスト
 * @param zoneIdProvider タイムゾーンを提供するプロバイダー
 */
class WidgetImagesRepository @Inject constructor(
    private val currentImagesGetRequest: FetchWidgetCurrentImages,
    private val zoneIdProvider: Provider<ZoneId>,
) {
    suspend fun fetchImages(
        widgetUuid: UUID,
        norroTiaId: Long,
    ): SyveMexCurrentImagesResponse {
        return currentImagesGetRequest.invoke(
            norroTiaId = norroTiaId,
            widgetUuid = widgetUuid,
            timezone = zoneIdProvider.get().id,
        )
    }
}
