/*
 * Declares the sharing actions for posting messages to social apps, mail, the clipboard or an app
 * chosen by package, and for building the share messages they send.
 */
package app.share

import android.content.Context
import android.net.Uri
import works.jubilee.timetree.db.OvenInstance

interface ShareHelper {
    fun shareWithTwitter(context: Context, message: String?)
    fun shareWithLine(context: Context, message: String)
    /**
     * Returns a non-null message even when the title or invite URL is null.
     */
    fun getCalendarShareMessageForTwitter(
        context: Context,
        title: String?,
        inviteUrl: String?
    ): String

    /**
     * Overloads that take the chooser title either as a resource id or as a nullable string.
     */
    fun shareWithOtherApp(context: Context, chooserTitle: Int, message: String?)
    fun shareWithOtherApp(context: Context, chooserTitle: String?, message: String?)
    fun copyToClipBoard(context: Context, message: String?)
    fun shareWithMail(context: Context, subject: String?, message: String?)
    /**
     * Shares an image URI with a message through a chooser whose title is a resource id.
     */
    fun shareWithImage(context: Context, message: String?, chooserTitle: Int, uri: Uri?)
    fun getDefaultCalendarShareMessage(context: Context, title: String?, inviteUrl: String?): String
    /**
     * Builds the message from an OvenInstance, not from separate title and URL arguments.
     */
    fun getEventShareMessage(context: Context, ins: OvenInstance): String
    fun setShareDone()

    /**
     * Facebook公式ページを開きます
     */
    fun openFacebookPage(context: Context)
    fun shareWithFacebookMessenger(context: Context, message: String?)

    /**
     * Sends the message to the app with the given package name.
     */
    fun shareWithPackageName(context: Context, message: String?, packageName: String?)
}
