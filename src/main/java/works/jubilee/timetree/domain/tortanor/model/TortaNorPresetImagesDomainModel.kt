/*
 * Wraps a list of preset images and flattens it into a Parcel by hand. The outer writeToParcel
 * writes the list size, then each image's id, name and urls back to back. PresetImagesModelCreator
 * reads the count and calls the image CREATOR that many times, so both sides must keep the same
 * field order.
 */
package works.jubilee.timetree.domain.tortanor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * プリセット画像の選択肢を含む情報を表現するドメインモデル
 */
data class TortaNorPresetImagesDomainModel(
    val images: List<TortaNorPresetImage>
) : Parcelable {

    /**
     * 公式イベントプリセット画像を表現するドメインモデル
     *
     * @property id プリセット画像のid
     * @property name プリセット画像の名前
     * @property urls プリセット画像のURLリスト
     */
    data class TortaNorPresetImage(
        val id: String,
        val name: String,
        val urls: List<String>
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * createFromParcel reads the fields in this same order: id, name, then urls.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeStringList(urls)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TortaNorPresetImage> = PresetImageCreator()
        }

        class PresetImageCreator : Parcelable.Creator<TortaNorPresetImage> {
            override fun createFromParcel(source: Parcel): TortaNorPresetImage {
                // 各プロパティはNonNullで定義しているので、not-null assertion (!!) を使用する
                return TortaNorPresetImage(source.readString()!!, source.readString()!!, source.createStringArrayList()!!)
            }

            /**
             * Gives back an array of nulls of the requested size, as Parcelable.Creator expects
             * for typed arrays.
             */
            override fun newArray(size: Int): Array<TortaNorPresetImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so the reader knows how many images follow; an empty list writes
        // only a zero.
        dest.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(dest, flags)
        }
    }

    class PresetImagesModelCreator : Parcelable.Creator<TortaNorPresetImagesDomainModel> {

        override fun createFromParcel(source: Parcel): TortaNorPresetImagesDomainModel {
            val images = mutableListOf<TortaNorPresetImage>()
            // readInt runs once when the range is built, so the count is consumed before the first
            // image is read.
            for (i in 0 until source.readInt()) {
                // Each image reads its fields in place, so a change to TortaNorPresetImage's
                // layout changes this stream too.
                images.add(TortaNorPresetImage.CREATOR.createFromParcel(source))
            }

            // The images are in the same order they were written.
            return TortaNorPresetImagesDomainModel(images)
        }

        override fun newArray(size: Int): Array<TortaNorPresetImagesDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TortaNorPresetImagesDomainModel> = PresetImagesModelCreator()
    }
}
