/*
 * Holds an event's recommendation with its display content and moves it across Android Parcels by
 * hand. The outer model writes eventId, then has ContentInfo write its 28 strings in declaration
 * order, then writes uuid. Each Creator reads the values back in exactly that order, so adding,
 * removing or reordering a field means changing the writer and the reader together. Every read
 * uses !!, so a null in any slot makes rebuilding throw.
 */
package works.jubilee.timetree.domain.recommend.model

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * When no uuid is given, a random UUID with its hyphens removed is used. That is 32 hex
 * characters, so two instances with equal content still differ by default.
 */
data class RecommendWithContentDataDomainModel(
        val eventId: String,
        val contentInfo: ContentInfo,
        val uuid: String = UUID.randomUUID().toString().replace("-".toRegex(), "")
) : Parcelable {
    /**
     * Groups every text, image URL and link the recommendation shows: a header, two content blocks
     * of six strings each, and three bottom links of three strings each.
     */
    data class ContentInfo(
            val prefix: String,
            val keyword: String,
            val title: String,
            val profileIconUrl: String,
            val profileName: String,
            val comment: String,
            val content1InfoId: String,
            val content1ImageUrl: String,
            val content1MainText: String,
            val content1SubText: String,
            val content1ButtonText: String,
            val content1ClickUrl: String,
            val content2InfoId: String,
            val content2ImageUrl: String,
            val content2MainText: String,
            val content2SubText: String,
            val content2ButtonText: String,
            val content2ClickUrl: String,
            val bottomMessage: String,
            val bottomInfo1Title: String,
            val bottomInfo1IconUrl: String,
            val bottomInfo1ClickUrl: String,
            val bottomInfo2Title: String,
            val bottomInfo2IconUrl: String,
            val bottomInfo2ClickUrl: String,
            val bottomInfo3Title: String,
            val bottomInfo3IconUrl: String,
            val bottomInfo3ClickUrl: String
    ) : Parcelable {

        /**
         * Writes the 28 fields as plain strings with no count or type marker. The reader relies
         * only on their position, so this sequence must match createFromParcel one for one.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(prefix)
            writeString(keyword)
            writeString(title)
            writeString(profileIconUrl)
            writeString(profileName)
            writeString(comment)
            writeString(content1InfoId)
            writeString(content1ImageUrl)
            writeString(content1MainText)
            writeString(content1SubText)
            writeString(content1ButtonText)
            writeString(content1ClickUrl)
            writeString(content2InfoId)
            writeString(content2ImageUrl)
            writeString(content2MainText)
            writeString(content2SubText)
            writeString(content2ButtonText)
            writeString(content2ClickUrl)
            writeString(bottomMessage)
            writeString(bottomInfo1Title)
            writeString(bottomInfo1IconUrl)
            writeString(bottomInfo1ClickUrl)
            writeString(bottomInfo2Title)
            writeString(bottomInfo2IconUrl)
            writeString(bottomInfo2ClickUrl)
            writeString(bottomInfo3Title)
            writeString(bottomInfo3IconUrl)
            writeString(bottomInfo3ClickUrl)
        }

        /**
         * Returns 0 because only strings are written and no file descriptors are involved.
         */
        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentInfo> = ContentInfoCreator()
        }

        class ContentInfoCreator : Parcelable.Creator<ContentInfo> {
            /**
             * The arguments map by position to the constructor parameters. The 28 reads must
             * follow the order in writeToParcel, or values shift silently into the wrong fields.
             */
            override fun createFromParcel(source: Parcel): ContentInfo = ContentInfo(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
            )

            /**
             * Returns an array of nulls for the parcel framework to fill in.
             */
            override fun newArray(size: Int): Array<ContentInfo?> = arrayOfNulls(size)
        }

    }

    /**
     * The nested content is written inline, between eventId and uuid, instead of as a separate
     * Parcelable. Because of this the reader must call ContentInfo.CREATOR at the same point.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(eventId)
        // Passes dest and flags straight through, so the nested strings land in the same parcel
        // stream.
        contentInfo.writeToParcel(dest, flags)
        writeString(uuid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendWithContentDataDomainModel> = RecommendWithContentDataDomainModelCreator()
    }

    class RecommendWithContentDataDomainModelCreator : Parcelable.Creator<RecommendWithContentDataDomainModel> {
        /**
         * Reads eventId, then the nested content in place, then uuid. This keeps the stored uuid
         * instead of generating a new default.
         */
        override fun createFromParcel(source: Parcel): RecommendWithContentDataDomainModel =
                RecommendWithContentDataDomainModel(
                        source.readString()!!,
                        ContentInfo.CREATOR.createFromParcel(source),
                        source.readString()!!
                )

        /**
         * Gives the framework a typed array of nulls to fill with records.
         */
        override fun newArray(size: Int): Array<RecommendWithContentDataDomainModel?> = arrayOfNulls(size)
    }
}
