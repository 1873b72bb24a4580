/*
 * Holds one ad placement for a single calendar and day: its ids, banner content for the day and
 * month views, and optional detail content.
 */
package ads2

/**
 * Both completion timestamps default to null, but the detail fields are nullable with no default,
 * so every caller must pass them explicitly, even as null.
 */
data class AdsHabituationEntity(
    /** 広告表示時につける一意なid */
    val eventId: String,

    /** 広告表示するカレンダーID */
    val timetreeCalendarId: Long,

    /** 広告表示する日付 */
    val epochDay: Long,

    /** 広告のキャンペーンid */
    val campaignId: String,

    /** 日ビューに表示するバナー画像 */
    val dailyReminderImageUrl: String,

    /** 日ビューに表示するテキスト */
    val dailyReminderMessage: String,

    /** 日ビューを表示されたかのフラグ */
    val dailyReminderCompletedAt: Long? = null,

    /** 月ビューに表示するバナー画像 */
    val monthlyReminderImageUrl: String,

    /** 月ビューを表示されたかのフラグ */
    val monthlyReminderCompletedAt: Long? = null,

    /** 詳細に表示する画像 */
    val detailReminderImageUrl: String?,

    /** 広告表示する画像のwidth */
    val detailReminderImageWidth: Int?,

    /** 広告表示する画像のheight */
    val detailReminderImageHeight: Int?,

    /** 広告表示するテキスト */
    val detailReminderMessage: String?,

    /** 広告表示した際にリダイレクトするURL */
    val detailReminderClickUrl: String?,

)
