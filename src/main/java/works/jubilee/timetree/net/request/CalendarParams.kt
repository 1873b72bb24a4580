/*
 * Turns a calendar's settings and background choices into string fields. backgroundImageParams
 * separately wraps the image file path as a one-item list under background_image.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenCalendar

/**
 * @param calendar
 * @param backgroundImageFilePath 背景画像
 * @param backgroundPresetImageUrl 背景プリセット
 */
internal fun calendarParams(
    calendar: OvenCalendar,
    backgroundImageFilePath: String?,
    backgroundPresetImageUrl: String?
): Map<String, String> =
    mutableMapOf<String, String>().apply {
        // Puts the value, or else defaultValue. When both are null nothing is added, so a null
        // name adds no field while a null badge sets badge to an empty string.
        fun putOrDefault(key: String, value: String?, defaultValue: String? = null) {
            (value ?: defaultValue)?.let { put(key, it) }
        }
        // name
        putOrDefault("name", calendar.getName())
        // badge
        putOrDefault("badge", calendar.getBadge(), "")
        // push_alert
        putOrDefault("push_alert", calendar.getPushAlert().toString())
        // alert_filter_attendee
        putOrDefault("alert_filter_attendee", calendar.alertFilterAttendee.toString())
        // purpose
        putOrDefault("purpose", calendar.getPurpose())
        // profile_flag
        putOrDefault("profile_flag", calendar.getProfileFlag().toString())
        // background
        putOrDefault("background_preset_image", backgroundPresetImageUrl)
        // With no preset, no new file and no existing background URL, both background keys are
        // sent empty. The preset key was not put above, because it was null.
        if (backgroundPresetImageUrl == null &&
            backgroundImageFilePath == null &&
            calendar.getBackgroundImageUrl() == null
        ) {
            putOrDefault("background_image", "")
            putOrDefault("background_preset_image", "")
        }
        // notify_local_time
        putOrDefault("notify_local_time", calendar.summarizedPushNotificationLocalTime, "")
        // timezone
        putOrDefault("timezone", calendar.summarizedPushNotificationTimezone, "")
    }

internal fun backgroundImageParams(backgroundImageFilePath: String?): Map<String, List<String>> =
    mutableMapOf<String, List<String>>().apply {
        // A null path gives an empty map.
        backgroundImageFilePath?.let {
            put("background_image", listOf(backgroundImageFilePath))
        }
    }
