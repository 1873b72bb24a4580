/*
 * Passes a chat message, a chosen reaction and a chosen menu as a Parcelable result. Each nullable
 * field other than the message is written after an int flag, 0 for null and 1 for present. The
 * creator reads the fields back in exactly the same order.
 */
package works.jubilee.timetree.chat.ui

import android.os.Parcel
import android.os.Parcelable
import reaction.ChatReaction
import works.jubilee.timetree.domain.chat.model.ChatDomainModel

data class ReactionResult(
  val chatMessage: ChatDomainModel?,
  val selectedReaction: ChatReaction?,
  val selectedMenu: Int?
): Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, i: Int) {
    parcel.writeParcelable(chatMessage, i)
    if (selectedReaction == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The reaction is stored by its enum name, and reading restores it with valueOf, so a name
      // that ChatReaction does not know throws on read.
      parcel.writeString(selectedReaction.name)
    }
    if (selectedMenu == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(selectedMenu)
    }
  }

  companion object CREATOR : Parcelable.Creator<ReactionResult> {
    override fun createFromParcel(parcel: Parcel): ReactionResult {
      // Reads must mirror writeToParcel: message first, then the reaction flag and name, then the
      // menu flag and value.
      val chatMessage: ChatDomainModel? = parcel.readParcelable(ReactionResult::class.java.classLoader)
      val selectedReaction =
        if (parcel.readInt() == 0) null
        else ChatReaction.valueOf(parcel.readString()!!)
      val selectedMenu =
        if (parcel.readInt() == 0) null
        else parcel.readInt()
      return ReactionResult(chatMessage, selectedReaction, selectedMenu)
    }

    override fun newArray(size: Int): Array<ReactionResult?> {
      return arrayOfNulls(size)
    }
  }
}
