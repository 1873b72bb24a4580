/*
 * Downloads an image URL into a Bitmap for the widget through Coil's shared image loader. Memory
 * and disk caching are turned off, so no cached copy is reused between calls.
 */
package works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource

import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap

import android.content.Context
import android.graphics.Bitmap

import javax.inject.Inject
import javax.inject.Singleton

/**
 * ウィジェット用の画像フェッチャー
 *
 * Coil 3ライブラリを使用してURLからBitmapを非同期で取得します。
 * メモリキャッシュとディスクキャッシュを無効化します。
 *
 * @property appContext アプリケーションのContext
 */
@Singleton
class WidgetImageFetcher @Inject constructor(private val appContext: Context) {
    /**
     * 画像の読み込み
     *
     * 指定されたURLから画像を非同期で読み込み、Bitmapを返します。
     * 読み込みに失敗した場合はnullを返します。
     *
     * キャッシュポリシーは両方とも無効化されます。
     *
     * @param url 読み込む画像のURL
     * @return 読み込みに成功した場合はBitmap、失敗の場合はnull
     */
    suspend fun fetchImage(
        url: String
    ): Bitmap? {
        val request = ImageRequest.Builder(appContext)
            .data(url)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build()
        // ImageResult has only these two subtypes, so the when needs no else branch. toBitmap
        // converts the decoded Image, and an ErrorResult becomes null.
        return when (val result = SingletonImageLoader.get(appContext).execute(request)) {
            is SuccessResult -> result.image.toBitmap()
            is ErrorResult -> null
        }
    }
}
