package works.jubilee.timetree.constant

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * ニュースアイテム
 */
@Stable
sealed class NewsItem(
    val type: NewsItemType,
) : Parcelable {

    /**
     * 記事
     *
     * @property id ID
     * @property title タイトル
     * @property publisher パブリッシャー
     * @property linkUrl リンクURL
     * @property imageUrl 画像URL
     * @property publishedAt 公開日時
     * @property categories カテゴリー一覧
     * @property author 表示用作者
     * @property imageVisible 画像の可視状態
     */
    @Stable
    @Parcelize
    data class Article(
        val id: String,
        val title: String,
        val publisher: String,
        val linkUrl: String,
        val imageUrl: String?,
        val publishedAt: String,
        val categories: List<NewsCategory>,
    ) : NewsItem(NewsItemType.Article) {

        /**
         * Not a constructor property, so it isn't parceled and is rebuilt from publishedAt and
         * publisher after unparceling: "A" and "B" give "A, B".
         */
        @IgnoredOnParcel
        val author: String = "$publishedAt, $publisher"

        /**
         * False for a null or empty imageUrl; a blank one still counts as visible.
         */
        @IgnoredOnParcel
        val imageVisible: Boolean = (imageUrl?.isNotEmpty() == true)
    }

    /**
     * 読み込み中
     */
    @Parcelize
    data object Loading : NewsItem(NewsItemType.Loading)

    /**
     * 読み込みエラー
     */
    @Parcelize
    data object Error : NewsItem(NewsItemType.Error)
}
