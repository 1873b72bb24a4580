/*
 * Pairs the package names of messaging and mail apps with the analytics value that records where a
 * calendar invite was sent. Each constant holds one package name and one analytics destination.
 * The companion lookup turns a package name chosen at share time back into its constant. Packages
 * that are not listed get no constant.
 */
package works.jubilee.timetree.share

import app.analytics.AnalyticsEvent

/**
 * Package names are matched exactly, with case sensitivity, so each constant must use the app's
 * exact application id.
 */
enum class ShareTarget(
    val packageName: String,
    val sendToValue: AnalyticsEvent.CalendarInviteSend.CalendarInviteTo,
) {
    LINE(
        packageName = "jp.naver.line.android",
        sendToValue = AnalyticsEvent.CalendarInviteSend.CalendarInviteTo.Line,
    ),
    Kakao(
        packageName = "com.kakao.talk",
        sendToValue = AnalyticsEvent.CalendarInviteSend.CalendarInviteTo.Kakao,
    ),
    Band(
        packageName = "com.nhn.android.band",
        sendToValue = AnalyticsEvent.CalendarInviteSend.CalendarInviteTo.Band,
    ),
    FacebookMessenger(
        packageName = "com.facebook.orca",
        sendToValue = AnalyticsEvent.CalendarInviteSend.CalendarInviteTo.FbMessenger,
    ),
    WeChat(
        packageName = "com.tencent.mm",
        sendToValue = AnalyticsEvent.CalendarInviteSend.CalendarInviteTo.Wechat,
    ),
    Weibo(
        packageName = "com.sina.weibo",
        sendToValue = AnalyticsEvent.CalendarInviteSend.CalendarInviteTo.Weibo,
    ),
    Twitter(
        packageName = "com.twitter.android",
        sendToValue = AnalyticsEvent.CalendarInviteSend.CalendarInviteTo.Twitter,
    ),
    WhatsApp(
        packageName = "com.whatsapp",
        sendToValue = AnalyticsEvent.CalendarInviteSend.CalendarInviteTo.Whatsapp,
    ),
    Telegram(
        packageName = "org.telegram.messenger",
        sendToValue = AnalyticsEvent.CalendarInviteSend.CalendarInviteTo.Telegram,
    ),
    /**
     * Unlike the other constants, this one maps to the generic Mail destination and not to a value
     * named after the app.
     */
    GMail(
        packageName = "com.google.android.gm",
        sendToValue = AnalyticsEvent.CalendarInviteSend.CalendarInviteTo.Mail,
    ),
    ;

    companion object {
        /**
         * Scans entries in declaration order and returns the first match, or null for any unlisted
         * package or an empty string.
         */
        fun fromPackageName(packageName: String): ShareTarget? {
            return entries.firstOrNull { it.packageName == packageName }
        }
    }
}
