package works.jubilee.timetree.constant

import androidx.annotation.DrawableRes
import works.jubilee.timetree.R

/** The weather of a forecast, by the media server's weather_code; a code it does not name has no icon. */
enum class WeatherCode(val code: String, @DrawableRes val iconResId: Int) {
    Sunny("sunny", R.drawable.ic_weather_sunny),
    Cloudy("cloudy", R.drawable.ic_weather_cloudy),
    Rain("rain", R.drawable.ic_weather_rain),
    Snow("snow", R.drawable.ic_weather_snow),
    Unknown("", 0);

    companion object {
        fun get(code: String): WeatherCode = entries.firstOrNull { it.code == code } ?: Unknown
    }
}
