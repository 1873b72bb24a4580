/*
 * Holds the saved configuration of one monthly home-screen widget and converts it to and from
 * JSON. parseJsonArray turns a stored JSON array into a map keyed by widget id, and toJSONObject
 * writes the same keys back. Background, foreground and primary colors are resolved once at
 * construction from isDarkMode. getMonthlyHeight and getMonthlyViewId pick one of four size
 * buckets using the same height thresholds, so they must change together. Calendar ids are kept as
 * colon-separated strings and split only when a list is requested.
 */
package works.jubilee.timetree.application.appwidget.monthly

import android.appwidget.AppWidgetManager
import android.content.Context
import works.jubilee.timetree.ViewIds
import app.resource.DimensionRes
import app.resources4.StringResources
import app.res.ColorResources as ColorRes
import designsystem.compatColor
import org.json.JSONArray
import org.json.JSONObject

/**
 * Because this is a data class, context is a constructor property, so it takes part in equals,
 * hashCode, toString and copy.
 */
data class AppWidgetMonthlySetting(
    val context: Context,
    val id: Int,
    val mode: Int,
    val width: Int,
    val height: Int,
    val horizontalPadding: Int,
    val verticalPadding: Int,
    val calendarTitle: String,
    private val ovenCalendarIds: String,
    private val localCalendarIds: String,
    val dayClickInitIndex: Int,
    val isDefault: Boolean = false,
    val isDarkMode: Boolean = false,
    val lunar: Boolean = false,
    val rokuyo: Boolean = false,
    val weekNum: Boolean = false,
    val backgroundAlpha: Int = DEFAULT_ALPHA
) {
    companion object {
        const val MODE_MONTHLY_FULL = 0
        const val MODE_MONTHLY_EVENT = 1
        /**
         * Used both as the constructor default and as the fallback when the JSON lacks
         * background_alpha, so old and new entries get the same alpha.
         */
        private const val DEFAULT_ALPHA = 0xf7

        @JvmStatic
        fun parseJsonArray(context: Context, jsonString: String?): Map<Int, AppWidgetMonthlySetting> {
            // A missing stored string gives an empty map without attempting to parse.
            if (jsonString == null) return emptyMap()

            // If the array itself is malformed, or any element is not a JSON object, getJSONObject
            // throws and the whole result becomes empty. Objects that parse but miss a required
            // key are only skipped.
            return runCatching {
                val jsonArray = JSONArray(jsonString)
                (0 until jsonArray.length()).mapNotNull {
                    val obtainedSetting = parseJsonObject(context, jsonArray.getJSONObject(it))
                    if (obtainedSetting != null) {
                        // When two entries share an id, toMap keeps the later one.
                        obtainedSetting.id to obtainedSetting
                    } else {
                        null
                    }
                }.toMap()
            }.getOrElse {
                emptyMap()
            }
        }

        private fun parseJsonObject(
            context: Context,
            jsonObject: JSONObject
        ): AppWidgetMonthlySetting? {
            // Resolved before parsing so that old entries saved with a background_color can be
            // compared against it for the dark-mode fallback.
            val black = context.compatColor(ColorRes.black)

            // id, width, height, calendar_title, both id strings, lunar, rokuyo, weekNum and
            // day_click_init_index are required. If any is missing, get* throws and the entry
            // becomes null. Exceptions thrown by the constructor's color lookups are caught here
            // as well.
            return runCatching {
                AppWidgetMonthlySetting(
                    context = context,
                    id = jsonObject.getInt("id"),
                    mode = jsonObject.optInt("mode", MODE_MONTHLY_FULL),
                    width = jsonObject.getInt("width"),
                    height = jsonObject.getInt("height"),
                    horizontalPadding = jsonObject.optInt("horizontal_padding"),
                    verticalPadding = jsonObject.optInt("vertical_padding"),
                    calendarTitle = jsonObject.getString("calendar_title"),
                    ovenCalendarIds = jsonObject.getString("oven_calendar_ids"),
                    localCalendarIds = jsonObject.getString("local_calendar_ids"),
                    lunar = jsonObject.getBoolean("lunar"),
                    rokuyo = jsonObject.getBoolean("rokuyo"),
                    weekNum = jsonObject.getBoolean("weekNum"),
                    dayClickInitIndex = jsonObject.getInt("day_click_init_index"),
                    isDefault = jsonObject.optBoolean("is_default", false),
                    isDarkMode = jsonObject.optBoolean(
                        "dark_mode",
                        // Compatibility
                        // If background color was saved, and its value was black, it is Dark mode.
                        black == jsonObject.optInt("background_color", context.compatColor(ColorRes.white))
                    ),
                    backgroundAlpha = jsonObject.optInt("background_alpha", DEFAULT_ALPHA)
                )
            }.getOrElse {
                null
            }
        }

        /**
         * The resulting setting has zero width and height and isDefault set to true, so valid is
         * false. Its empty id strings give empty calendar lists, and getOpenCalendarId returns
         * -20.
         */
        @JvmStatic
        fun defaultConfigurationSettings(
            context: Context,
            appWidgetId: Int,
            dayClickInitIndex: Int
        ): AppWidgetMonthlySetting {
            val name =
                context.resources.getString(StringResources.widget_monthly_calendar_select_none)

            return AppWidgetMonthlySetting(
                context, appWidgetId, MODE_MONTHLY_FULL, 0, 0, 0, 0, name, "", "", dayClickInitIndex, true
            )
        }
    }

    /**
     * A setting counts as usable only if it is not the placeholder default, has a real widget id
     * and has positive dimensions.
     */
    val valid = !isDefault && id != AppWidgetManager.INVALID_APPWIDGET_ID && width > 0 && height > 0
    val isModeMonthlyFull = mode == MODE_MONTHLY_FULL
    val isModeMonthlyEvent = mode == MODE_MONTHLY_EVENT
    /**
     * These are computed in the constructor, so copy(isDarkMode = ...) recomputes them.
     */
    val backgroundColor = context.compatColor(if (isDarkMode) ColorRes.black else ColorRes.white)
    val foregroundColor = context.compatColor(if (isDarkMode) ColorRes.white else ColorRes.black)
    val primaryColor = context.compatColor(if (isDarkMode) ColorRes.white else ColorRes.green)

    /**
     * In full mode the whole widget height is used. Otherwise half of (height + title bar) is
     * compared against each bucket plus the title bar, from the largest bucket down, and the first
     * one it strictly exceeds is chosen. Example with title bar 40 and buckets 220/280/340/400:
     * height 700 gives 370. That is not above 440 or 380 but is above 320, so the result is the
     * 280 bucket.
     */
    fun getMonthlyHeight(context: Context) = if (mode == MODE_MONTHLY_FULL) {
        height
    } else {
        val monthlyTitleBarHeight = context.resources
            .getDimensionPixelSize(DimensionRes.widget_monthly_head_height)
        val monthlyHeight = (height + monthlyTitleBarHeight) / 2
        val mode1MonthlyHeight220 = context.resources
            .getDimensionPixelSize(DimensionRes.widget_monthly_mode_monthly_event_monthly_height_220dp)
        val mode1MonthlyHeight280 = context.resources
            .getDimensionPixelSize(DimensionRes.widget_monthly_mode_monthly_event_monthly_height_280dp)
        val mode1MonthlyHeight340 = context.resources
            .getDimensionPixelSize(DimensionRes.widget_monthly_mode_monthly_event_monthly_height_340dp)
        val mode1MonthlyHeight400 = context.resources
            .getDimensionPixelSize(DimensionRes.widget_monthly_mode_monthly_event_monthly_height_400dp)
        when {
            monthlyHeight > monthlyTitleBarHeight + mode1MonthlyHeight400 -> {
                mode1MonthlyHeight400
            }

            monthlyHeight > monthlyTitleBarHeight + mode1MonthlyHeight340 -> {
                mode1MonthlyHeight340
            }

            monthlyHeight > monthlyTitleBarHeight + mode1MonthlyHeight280 -> {
                mode1MonthlyHeight280
            }

            else -> {
                mode1MonthlyHeight220
            }
        }
    }

    /**
     * Ignores mode and repeats getMonthlyHeight's event-mode thresholds. For the same height it
     * returns the image view that matches the chosen bucket.
     */
    fun getMonthlyViewId(context: Context): Int {
        val monthlyTitleBarHeight = context.resources
            .getDimensionPixelSize(DimensionRes.widget_monthly_head_height)
        val monthlyHeight = (height + monthlyTitleBarHeight) / 2
        val mode1MonthlyHeight280 = context.resources
            .getDimensionPixelSize(DimensionRes.widget_monthly_mode_monthly_event_monthly_height_280dp)
        val mode1MonthlyHeight340 = context.resources
            .getDimensionPixelSize(DimensionRes.widget_monthly_mode_monthly_event_monthly_height_340dp)
        return when {
            monthlyHeight > monthlyTitleBarHeight + context.resources
                .getDimensionPixelSize(DimensionRes.widget_monthly_mode_monthly_event_monthly_height_400dp) -> {
                ViewIds.image_monthly_event_400dp
            }

            monthlyHeight > monthlyTitleBarHeight + mode1MonthlyHeight340 -> {
                ViewIds.image_monthly_event_340dp
            }

            monthlyHeight > monthlyTitleBarHeight + mode1MonthlyHeight280 -> {
                ViewIds.image_monthly_event_280dp
            }

            else -> {
                ViewIds.image_monthly_event_220dp
            }
        }
    }

    /**
     * Returns -20 whenever any local calendar id is present, or when the oven list does not hold
     * exactly one id, which includes an empty list.
     */
    fun getOpenCalendarId(): Long {
        if (localCalendarIds.isNotEmpty()) {
            // Un-linked calendar.
            return -20L
        }

        val ovenCalendarIds = ovenCalendarList()
        return if (ovenCalendarIds.size == 1) {
            ovenCalendarIds.first()
        } else {
            -20L
        }
    }

    /**
     * Returns a new list on every call, so callers may change it without touching the stored
     * string. A segment that is not a number makes toLong throw NumberFormatException.
     */
    fun localCalendarList(): MutableList<Long> {
        return if (localCalendarIds.isEmpty()) {
            mutableListOf()
        } else {
            localCalendarIds
                .split(":")
                .map { it.toLong() }
                .toMutableList()
        }
    }

    /**
     * Splits the same way as localCalendarList, so an empty string gives an empty list rather than
     * a list containing one empty segment.
     */
    fun ovenCalendarList(): MutableList<Long> {
        return if (ovenCalendarIds.isEmpty()) {
            mutableListOf()
        } else {
            ovenCalendarIds
                .split(":")
                .map { it.toLong() }
                .toMutableList()
        }
    }

    /**
     * dark_mode is always written and background_color never is. Entries written by this method
     * therefore never use the legacy color comparison when they are parsed again. Any exception
     * during building gives null.
     */
    fun toJSONObject(): JSONObject? {
        return runCatching {
            JSONObject().also {
                it.put("id", id)
                it.put("mode", mode)
                it.put("width", width)
                it.put("height", height)
                it.put("horizontal_padding", horizontalPadding)
                it.put("vertical_padding", verticalPadding)
                it.put("calendar_title", calendarTitle)
                it.put("oven_calendar_ids", ovenCalendarIds)
                it.put("local_calendar_ids", localCalendarIds)
                it.put("lunar", lunar)
                it.put("rokuyo", rokuyo)
                it.put("weekNum", weekNum)
                it.put("day_click_init_index", dayClickInitIndex)
                it.put("is_default", isDefault)
                it.put("dark_mode", isDarkMode)
                it.put("background_alpha", backgroundAlpha)
            }
        }.getOrNull()
    }
}
