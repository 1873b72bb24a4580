/*
 * Models rows of the recent article list as a parcelable sealed hierarchy: one data row holding a
 * date and its articles, plus singleton Loading and Error markers. Each subtype carries its own
 * ItemType tag and CREATOR. Reading must use the CREATOR of the subtype that wrote the parcel and
 * consume values in the order they were written.
 */
package works.jubilee.timetree.ui.todayarticles

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import works.jubilee.timetree.constant.Article

sealed class TodayRecentArticleListItem(open val itemType: ItemType) : Parcelable {
    /**
     * One constant per subtype, passed up to the base class so callers can branch on the kind of
     * row without type checks.
     */
    enum class ItemType { Articles, Loading, Error }

    data class Articles(val unpublishedAt: DateTime, val articles: List<Article>) :
        TodayRecentArticleListItem(ItemType.Articles) {

        override fun describeContents(): Int = 0

        /**
         * Writes the date through Java serialization, then the article data; createFromParcel
         * reads back in exactly this order, so changing the order on either side misreads every
         * later value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeSerializable(unpublishedAt)
            // Size followed by each article written in place, without null markers
            writeInt(articles.size)
            for (article in articles) {
                article.writeToParcel(this, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Articles> =
                object : Parcelable.Creator<Articles> {
                    override fun createFromParcel(source: Parcel): Articles {
                        // The cast throws if the first value read is not a DateTime.
                        val unpublishedAt = source.readSerializable() as DateTime
                        val size = source.readInt()
                        // The list is presized to the count just read; for a count of 3, three
                        // Article.CREATOR reads consume the three articles written after it.
                        val articles = ArrayList<Article>(size)
                        repeat(size) {
                            articles.add(Article.CREATOR.createFromParcel(source))
                        }
                        return Articles(unpublishedAt, articles)
                    }
                    override fun newArray(size: Int): Array<Articles?> = arrayOfNulls(size)
                }
        }
    }

    object Loading : TodayRecentArticleListItem(ItemType.Loading) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // The singleton holds no data, so it writes one placeholder int, which
            // createFromParcel reads and discards to keep the parcel position aligned.
            writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Loading> =
            object : Parcelable.Creator<Loading> {
                override fun createFromParcel(source: Parcel): Loading = source.run {
                    readInt()
                    // Returns the existing object rather than a new instance, so identity checks
                    // against Loading still hold after unparceling.
                    Loading
                }
                override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
            }
    }

    object Error : TodayRecentArticleListItem(ItemType.Error) {
        override fun describeContents(): Int = 0

        /**
         * Mirrors Loading: one placeholder int is written, read back and discarded, and the same
         * singleton is returned.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Error> =
            object : Parcelable.Creator<Error> {
                override fun createFromParcel(source: Parcel): Error = source.run {
                    readInt()
                    Error
                }
                override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
            }
    }
}
