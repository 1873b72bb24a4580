/*
 * Fetches the widget subscription image data from the server by invoking the injected
 * FetchWidgetSubscriptions request and returning its response as is.
 */
package works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource

import javax.inject.Inject

import syvemex.FetchWidgetSubscriptions

import works.jubilee.timetree.data.syvemex.response.SyveMexSubscriptionsResponse

/**
 * 購読中の画像をサーバから取得するリポジトリ
 * @param subscriptionsImagesGetRequest 購読画像をサーバから取得するリクエスト
 */
class SubscriptionsImagesRepository @Inject constructor(
    private val subscriptionsImagesGetRequest: FetchWidgetSubscriptions,
) {
    /**
     * Takes no parameters, so the request is sent without any widget or time zone input.
     */
    suspend fun fetchSubscriptions(): SyveMexSubscriptionsResponse {
        return subscriptionsImagesGetRequest.invoke()
    }
}
