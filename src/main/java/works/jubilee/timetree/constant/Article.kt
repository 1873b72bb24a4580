/*
 * Parcelable article record that also holds an OvenEvent. createEvent and createMemo fill in that
 * event's id, calendar, category and author, then return it. Writing to and reading from a parcel
 * follow one fixed field order, and the optional forceOrder is preceded by a presence flag.
 */
package works.jubilee.timetree.constant

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.createId
import works.jubilee.timetree.model.Models
import org.threeten.bp.OffsetDateTime

data class Article(
  val id: String,
  val title: String,
  val description: String?,
  val imageUrl: String,
  val url: String?,
  val copyright: String,
  val smallLogoUrl: String,
  val mediumLogoUrl: String,
  val moreReadText: String,
  val publishedAt: OffsetDateTime,
  val unpublishedAt: OffsetDateTime,
  val forceOrder: Int? = null,
  private val event: OvenEvent
) : Parcelable {

  /**
   * Changes and returns the same held event object, so two calls share one event and the later
   * call overwrites the earlier call's fields.
   */
  fun createEvent(targetCalendarId: Long, ownerId: Long): OvenEvent {
    event.run {
      createId()
      // -20 selects the last used calendar
      calendarId = if (targetCalendarId == -20L) Models.ovenCalendars().lastUsedCalendarId else targetCalendarId
      // Setting category 1 here, against 2 in createMemo, is the only difference between the two
      // builders.
      category = 1
      authorId = ownerId
      return event
    }
  }

  fun createMemo(targetCalendarId: Long, ownerId: Long): OvenEvent {
    event.run {
      createId()
      // -20 selects the last used calendar
      calendarId = if (targetCalendarId == -20L) Models.ovenCalendars().lastUsedCalendarId else targetCalendarId
      category = 2
      authorId = ownerId
      return event
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(title)
    dest.writeString(description)
    dest.writeString(imageUrl)
    dest.writeString(url)
    dest.writeString(copyright)
    dest.writeString(smallLogoUrl)
    dest.writeString(mediumLogoUrl)
    dest.writeString(moreReadText)
    // Timestamps are written as Serializable and cast back to OffsetDateTime when read.
    dest.writeSerializable(publishedAt)
    dest.writeSerializable(unpublishedAt)
    if (forceOrder == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(forceOrder)
    }
    dest.writeParcelable(event, flags)
  }

  companion object CREATOR : Parcelable.Creator<Article> {
    override fun createFromParcel(parcel: Parcel): Article {
      // Arguments follow writeToParcel order. Required strings are asserted with !!, so a parcel
      // with a missing required string or event throws on read.
      return Article(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as OffsetDateTime,
        parcel.readSerializable() as OffsetDateTime,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readParcelable(Article::class.java.classLoader)!!
      )
    }

    /**
     * Returns an empty array of the requested size, as the Parcelable.Creator contract requires.
     */
    override fun newArray(size: Int): Array<Article?> {
      return arrayOfNulls(size)
    }
  }

}
