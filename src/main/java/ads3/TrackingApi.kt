package ads3

import android.content.Context

/**
 * トラッキングAPI呼び出し用インターフェース
 */
interface TrackingApi {

    //トラッキングURLへのリクエスト
    suspend fun getTracking(context: Context, url: String)

    //スタンプJSON文字列の取得
    suspend fun getStickerJsonString(context: Context, url: String): String?

    //AppAdsインプレッション送信
    suspend fun postImpression(impression: AppAdsImpression)

    //AppAdsビデオ再生送信
    suspend fun postVideoPlay(videoPlay: AppAdsVideoPlay)

    //AppAdsクリック送信
    suspend fun postClick(click: AppAdsClick)

    //AppAdsバウンス送信
    suspend fun postBounce(bounce: AppAdsBounce)

    //AppAdsログ送信
    suspend fun postLog(log: AppAdsLog)

    //AppAdsコンバージョン送信
    suspend fun postConversion(conversion: AppAdsConversion)
}
