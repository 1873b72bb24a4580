/*
 * Holds a view count and its difference for one id, and is made Parcelable by hand. writeToParcel
 * writes id, pvCount and diff in that order, and AnalyticsModelCreator reads them back in the same
 * order, so changing either side alone would mix up the fields.
 */
package works.jubilee.timetree.domain.tortanor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 公式イベントの分析データを表現するドメインモデル
 * 閲覧数とその差分を表現する
 */
data class TortaNorAnalyticsDomainModel(
    val id: String,
    val pvCount: Int,
    val diff: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(pvCount)
        dest.writeInt(diff)
    }

    class AnalyticsModelCreator : Parcelable.Creator<TortaNorAnalyticsDomainModel> {

        /**
         * Constructor arguments are evaluated left to right, so the first readInt fills pvCount
         * and the second fills diff.
         */
        override fun createFromParcel(source: Parcel): TortaNorAnalyticsDomainModel {
            // idはNonNullで定義しているので、not-null assertion (!!) を使用する
            return TortaNorAnalyticsDomainModel(source.readString()!!, source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<TortaNorAnalyticsDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TortaNorAnalyticsDomainModel> = AnalyticsModelCreator()
    }
}
