/*
 * Immutable record for one dated image with an optional audio URL and title, plus a birthday flag;
 * toString prints a custom label.
 */
package calendarwidget

import android.net.Uri
import org.threeten.bp.LocalDate as LocalDate2
data class CalendarImage(
    val id: String,
    val url: Uri,
    val date: LocalDate2,
    val audioUrl: Uri?,
    val title: String?,
    val isBirthday: Boolean
) {

  override fun toString(): String =
      "SyveMexImage(id=$id, url=$url, date=$date, audioUrl=$audioUrl, title=$title, isBirthday=$isBirthday)"

  companion object {

    /**
     * sample(n) dates the image n days before today, so sample(2) is two days ago.
     */
    fun sample(id: Int) = CalendarImage(
        id = id.toString(),
        url = Uri.parse("https://example.com/image.jpg"),
        date = LocalDate2.now().minusDays(id.toLong()),
        audioUrl = Uri.parse("https://example.com/audio.mp3"),
        title = null,
        isBirthday = false
    )
  }
}
