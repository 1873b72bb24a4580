/*
 * Binding extensions that pass an image file, image URL or calendar user straight to
 * ProfileImageView, and set its localized own-member bottom text only when the me flag is true.
 */
package works.jubilee.timetree.ui.common

import app.resources4.StringResources
import java.io.File
import works.jubilee.timetree.db.CalendarUser

fun ProfileImageView.bindImage(image: File?) {
    setImage(image)
}

fun ProfileImageView.bindImageUrl(imageUrl: String?) {
    setImageUrl(imageUrl)
}

fun ProfileImageView.bindMe(me: Boolean) {
    this.setBottomText(if (me) context.getString(StringResources.member_list_own) else null)
}

fun ProfileImageView.bindUser(user: CalendarUser) {
    setCalendarUser(user)
}
