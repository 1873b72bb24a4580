/*
 * Declares the app's sharing actions: sending text or an image to specific apps or a chooser,
 * copying to the clipboard, opening a Facebook page and building share messages for events and
 * calendar invites. Every call takes a Context, and most message parameters are nullable.
 */
package app.share

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import works.jubilee.timetree.db.OvenInstance

interface ShareService {
    fun shareWithImage(context: Context, message: String?, @StringRes chooserTitle: Int, uri: Uri?)
    fun shareWithLine(context: Context, message: String)
    fun shareWithTwitter(context: Context, message: String?)
    fun shareWithMail(context: Context, subject: String?, message: String?)
    fun shareWithFacebookMessenger(context: Context, message: String?)
    fun copyToClipBoard(context: Context, message: String?)
    fun shareWithPackageName(context: Context, message: String?, packageName: String?)
    fun setShareDone()
    /**
     * The two chooser overloads differ only in the title: this one takes a string resource ID, the
     * other an already resolved, nullable string.
     */
    fun shareWithOtherApp(context: Context, @StringRes chooserTitle: Int, message: String?)
    fun shareWithOtherApp(context: Context, chooserTitle: String?, message: String?)
    fun openFacebookPage(context: Context)
    fun getEventShareMessage(context: Context, ins: OvenInstance): String

    fun getDefaultCalendarShareMessage(context: Context, title: String?, inviteUrl: String?): String
    fun getCalendarShareMessageForTwitter(context: Context, title: String?, inviteUrl: String?): String
}
