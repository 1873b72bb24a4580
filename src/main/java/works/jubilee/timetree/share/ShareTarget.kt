package works.jubilee.timetree.share

import app.analytics.AnalyticsEvent

/**
 * packageName is the Android application id of the target app. sendToValue is the analytics value
 * paired with that app.
 */
enum class ShareTarget(
    val packageName: String,
    val sendToValue: AnalyticsEvent.CalendarInvite.To,
) {
    LINE(
        packageName = "jp.naver.line.android",
        sendToValue = AnalyticsEvent.CalendarInvite.To.Line,
    ),
    Kakao(
        packageName = "com.kakao.talk",
        sendToValue = AnalyticsEvent.CalendarInvite.To.Kakao,
    ),
    Band(
        packageName = "com.nhn.android.band",
        sendToValue = AnalyticsEvent.CalendarInvite.To.Band,
    ),
    FacebookMessenger(
        packageName = "com.facebook.orca",
        sendToValue = AnalyticsEvent.CalendarInvite.To.FbMessenger,
    ),
    WeChat(
        packageName = "com.tencent.mm",
        sendToValue = AnalyticsEvent.CalendarInvite.To.Wechat,
    ),
    Weibo(
        packageName = "com.sina.weibo",
        sendToValue = AnalyticsEvent.CalendarInvite.To.Weibo,
    ),
    Twitter(
        packageName = "com.twitter.android",
        sendToValue = AnalyticsEvent.CalendarInvite.To.Twitter,
    ),
    WhatsApp(
        packageName = "com.whatsapp",
        sendToValue = AnalyticsEvent.CalendarInvite.To.Whatsapp,
    ),
    Telegram(
        packageName = "org.telegram.messenger",
        sendToValue = AnalyticsEvent.CalendarInvite.To.Telegram,
    ),
    /**
     * GMail pairs with the general Mail value, not a value of its own.
     */
    GMail(
        packageName = "com.google.android.gm",
        sendToValue = AnalyticsEvent.CalendarInvite.To.Mail,
    ),
    ;

    companion object {
        /**
         * Exact, case-sensitive match. Returns null for any package not listed. The package names
         * are all distinct, so at most one entry can match.
         */
        fun fromPackageName(packageName: String): ShareTarget? {
            return entries.firstOrNull { it.packageName == packageName }
        }
    }
}
