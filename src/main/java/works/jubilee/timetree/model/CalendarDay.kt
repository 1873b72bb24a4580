/*
 * Models one day cell for a widget: the date parts, a day type that picks the text color, and up
 * to five event colors that pick circle drawables. getDayType works out the type asynchronously
 * from a user setting and a holiday lookup, and the caller stores the result in type. toJSONObject
 * and fromJsonObject round-trip the state through JSON. The real event count survives the round
 * trip even when more than five events were added.
 */
package works.jubilee.timetree.model

import app.resources3.DrawableIds
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import io.reactivex.Maybe
import io.reactivex.Single
import org.threeten.bp.DayOfWeek
import org.threeten.bp.ZonedDateTime
import org.json.JSONObject

/**
 * カレンダーの1日分の情報を持つモデル
 */
class CalendarDay(val year: Int, val month: Int, val day: Int) {

  /**
   * Counts every added event, including ones beyond the five stored colors, so it can exceed
   * MAX_COLORS_SIZE.
   */
  var count: Int = 0
    private set
  /**
   * Holds one of the DAY_TYPE_* values 0..2 and is used directly as an index into blackDayColors
   * and whiteDayColors.
   */
  var type: Int = 0
  /**
   * Stores indexes into circleColors for the first five events; unused slots stay 0, which maps to
   * widget_circle_default.
   */
  private val colors = intArrayOf(0, 0, 0, 0, 0)
  val numericDate: Int

  /**
   * 追加されたイベントの色を記録する
   */
  fun addEvent(color: Int) {
    // Colors past the fifth are dropped, but count still grows: seven addEvent calls leave five
    // colors and a count of 7.
    if (count < MAX_COLORS_SIZE) {
      colors[count] = color
    }
    count++
  }

  /**
   * 黒色の背景の日付テキストの色を取得する
   */
  val blackDayColorResourceId: Int
    get() = blackDayColors[type]

  /**
   * 指定したindexのイベント丸色を取得する
   */
  fun getCircleColorResourceId(index: Int): Int {
    // An index of five or more falls back to the default circle; below five, the stored value
    // selects a drawable from circleColors.
    return if (index < MAX_COLORS_SIZE) circleColors[colors[index]] else DrawableIds.widget_circle_default
  }

  /**
   * 白色の背景の日付テキストの色を取得する
   */
  val whiteDayColorResourceId: Int
    get() = whiteDayColors[type]

  fun toJSONObject(): JSONObject? {
    // Any exception from put yields null instead of propagating.
    return runCatching {
      JSONObject().apply {
        put("year", this@CalendarDay.year)
        put("month", this@CalendarDay.month)
        put("day", this@CalendarDay.day)
        put("type", this@CalendarDay.type)
        put("count", this@CalendarDay.count)
        put("color_1", colors[0])
        put("color_2", colors[1])
        put("color_3", colors[2])
        put("color_4", colors[3])
        put("color_5", colors[4])
      }
    }.getOrNull()
  }

  companion object {
    private const val DAY_TYPE_HOLIDAY = 2
    private const val DAY_TYPE_SATURDAY = 1
    private const val DAY_TYPE_NORMAL = 0
    private const val MAX_COLORS_SIZE = 5

    /**
     * 背景色と色の優先順位が低い順で格納した配列
     */
    private val blackDayColors =
      intArrayOf(
        ColorRes.widget_day_color_white,
        ColorRes.widget_day_color_saturday,
        ColorRes.widget_day_color_holiday
      )
    private val whiteDayColors =
      intArrayOf(
        ColorRes.widget_day_color_black,
        ColorRes.widget_white_day_color_saturday,
        ColorRes.widget_white_day_color_holiday
      )

    /**
     * 丸色を格納した配列
     */
    private val circleColors =
      intArrayOf(
        DrawableIds.widget_circle_default,
        DrawableIds.widget_circle_green,
        DrawableIds.widget_circle_cyan,
        DrawableIds.widget_circle_blue,
        DrawableIds.widget_circle_brown,
        DrawableIds.widget_circle_black,
        DrawableIds.widget_circle_red,
        DrawableIds.widget_circle_rose,
        DrawableIds.widget_circle_pink,
        DrawableIds.widget_circle_orange,
        DrawableIds.widget_circle_violet,
        DrawableIds.widget_circle_material_pink,
        DrawableIds.widget_circle_material_purple,
        DrawableIds.widget_circle_material_deep_purple,
        DrawableIds.widget_circle_material_indigo,
        DrawableIds.widget_circle_material_blue,
        DrawableIds.widget_circle_material_light_blue,
        DrawableIds.widget_circle_material_cyan,
        DrawableIds.widget_circle_material_green,
        DrawableIds.widget_circle_material_light_green,
        DrawableIds.widget_circle_material_lime,
        DrawableIds.widget_circle_material_yellow,
        DrawableIds.widget_circle_material_amber,
        DrawableIds.widget_circle_material_orange,
        DrawableIds.widget_circle_material_deep_orange,
        DrawableIds.widget_circle_material_dark_gray
      )

    @JvmStatic
    fun getDayType(userSettingManager: UserSettingRepository,
                   memorialdayRepository: MemorialDayRepository,
                   dateTime: ZonedDateTime
    ): Single<Int>{
      // Checks run in order: a Saturday with isSaturdayBlue set gives 1; otherwise a Sunday gives
      // 2.
      val maybe = saturday(userSettingManager, dateTime).switchIfEmpty(sunday(dateTime))
      // Filtering on true turns a non-holiday into an empty Maybe, so the chain falls through to
      // the default.
      val isHoliday = memorialdayRepository.isHolidaySingle(dateTime.millis).filter { it }
      // The holiday source is subscribed only if neither weekend check matched, and if all are
      // empty the result is DAY_TYPE_NORMAL (0). A Saturday without the setting can still become 2
      // here.
      return maybe.switchIfEmpty(isHoliday.map { DAY_TYPE_HOLIDAY }).toSingle(DAY_TYPE_NORMAL)
    }

    private fun saturday(userSettingManager: UserSettingRepository,dateTime: ZonedDateTime) = Maybe.fromCallable<Int> {
      when {
        userSettingManager.isSaturdayBlue && dateTime.dayOfWeek == DayOfWeek.SATURDAY -> DAY_TYPE_SATURDAY
        else -> null
      }
    }

    private fun sunday(dateTime: ZonedDateTime) = Maybe.fromCallable<Int> {
      // Sundays share the holiday type and therefore the holiday colors.
      if (dateTime.dayOfWeek == DayOfWeek.SUNDAY) DAY_TYPE_HOLIDAY else null
    }

    /**
     * Any missing key or parse error returns null.
     */
    fun fromJsonObject(jsonObject: JSONObject): CalendarDay? = runCatching {
      CalendarDay(jsonObject.getInt("year"), jsonObject.getInt("month"), jsonObject.getInt("day")).apply {
        type = jsonObject.getInt("type")
        addEvent(jsonObject.getInt("color_1"))
        addEvent(jsonObject.getInt("color_2"))
        addEvent(jsonObject.getInt("color_3"))
        addEvent(jsonObject.getInt("color_4"))
        addEvent(jsonObject.getInt("color_5"))
        // The five addEvent calls fill the color slots but leave count at 5. The stored count then
        // replaces it, so days with more than five events keep their true total.
        count = jsonObject.getInt("count")
      }
    }.getOrNull()
  }

  init {
    // Packs the date as year*10000 + month*100 + day; for example, month 12, day 31 adds 1231.
    // Ordering holds while month and day stay below 100.
    numericDate = year * 10000 + month * 100 + day
  }
}
