/*
 * Defines three kinds of related-info item (text, image and checklist) that can be passed through
 * an Android Parcel, each carrying a string id that defaults to a random UUID. Every kind writes
 * its id first and then its payload, and its nested creator reads the fields back in exactly that
 * order, so a write method and its creator must be changed together.
 */
package works.jubilee.timetree.eventuiassist.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.util.UUID

/**
 * 関連情報アイテムの基底クラス。
 *
 * 現在の型:
 * - テキスト
 * - 画像
 * - チェックリスト
 */
sealed class RelatedInfoItem(open val id: String) : Parcelable {
    data class TextInfo(override val id: String = UUID.randomUUID().toString(), val text: CharSequence) : RelatedInfoItem(id) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(id)
            // TextUtils writes the CharSequence together with the spans it supports, which a plain
            // writeString would drop; the creator reads it back with CHAR_SEQUENCE_CREATOR.
            TextUtils.writeToParcel(text, this, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextInfo> = TextInfoCreator()
        }

        class TextInfoCreator : android.os.Parcelable.Creator<TextInfo> {
            override fun createFromParcel(parcel: Parcel): TextInfo = with(parcel) {
                // The id is written with writeString and assumed non-null here; a parcel not
                // produced by writeToParcel can throw at this point.
                val id = readString()!!
                val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                TextInfo(id, text)
            }

            override fun newArray(size: Int): Array<TextInfo?> = kotlin.arrayOfNulls(size)
        }
    }

    data class Image(override val id: String = UUID.randomUUID().toString(), val url: Uri) : RelatedInfoItem(id) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(id)
            writeParcelable(url, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Image> = ImageCreator()
        }

        class ImageCreator : android.os.Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image = with(parcel) {
                val id = readString()!!
                // The Uri is loaded with this class's class loader, and a null Uri in the parcel
                // throws rather than producing an Image.
                val text = readParcelable<Uri>(Image::class.java.classLoader)!!
                Image(id, text)
            }

            override fun newArray(size: Int): Array<Image?> = kotlin.arrayOfNulls(size)
        }
    }

    data class Checklist(override val id: String = UUID.randomUUID().toString(), val items: List<ChecklistItem>) : RelatedInfoItem(id) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Checklist> = ChecklistCreator()

            fun createFrom(todoList: List<String>): Checklist {
                // Orders come from list positions, so ["buy milk", "call"] gives orders 0 and 1,
                // and the checklist receives a fresh UUID id.
                return Checklist(items = todoList.mapIndexed { index, text ->
                    ChecklistItem(order = index, value = text)
                })
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(id)
            // The count goes before the items so the creator knows how many ChecklistItem entries
            // to read; an empty list writes just 0.
            writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }

        class ChecklistCreator : android.os.Parcelable.Creator<Checklist> {

            override fun createFromParcel(parcel: Parcel): Checklist = with(parcel) {
                val id = readString()!!
                val size = readInt()
                val items: MutableList<ChecklistItem> = ArrayList(size)
                for (i in 0 until size) {
                    // Each item is read back with ChecklistItem's own creator, mirroring
                    // item.writeToParcel above.
                    items.add(ChecklistItem.CREATOR.createFromParcel(parcel))
                }
                Checklist(id, items)
            }

            override fun newArray(size: Int): Array<Checklist?> = kotlin.arrayOfNulls(size)
        }
    }
}
