package works.jubilee.timetree.application

import android.content.Context
import org.joda.time.DateTimeZone

/**
 * State of the app that screens read and keep beside the models: the time zone that dates are
 * shown in and when the user last answered the assistant's survey (kept in preferences).
 */
object AppState {
    private const val PREFERENCES_NAME = "app_state"
    private const val KEY_ASSISTANT_SURVEY_ANSWERED_TIME = "assistant_survey_answered_time"

    val dateTimeZone: DateTimeZone
        get() = DateTimeZone.getDefault()

    var assistantSurveyAnsweredTime: Long
        get() = preferences().getLong(KEY_ASSISTANT_SURVEY_ANSWERED_TIME, 0L)
        set(value) = preferences().edit().putLong(KEY_ASSISTANT_SURVEY_ANSWERED_TIME, value).apply()

    private fun preferences() =
        AppServices.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
}
