package works.jubilee.timetree.constant

import org.threeten.bp.OffsetDateTime

/** A forecast's weather, with the day's highest and lowest temperatures where the server gives both. */
sealed class WeatherForecast(val icon: WeatherCode) {
    class WithTemperature(icon: WeatherCode, val highestTemperature: Float, val lowestTemperature: Float) :
        WeatherForecast(icon)

    class WithoutTemperature(icon: WeatherCode) : WeatherForecast(icon)
}

/** Today's forecast of the Today tab's weather module. */
object WeatherToday {
    fun create(icon: WeatherCode, highestTemperature: Float?, lowestTemperature: Float?): WeatherForecast =
        if (highestTemperature != null && lowestTemperature != null) {
            WeatherForecast.WithTemperature(icon, highestTemperature, lowestTemperature)
        } else {
            WeatherForecast.WithoutTemperature(icon)
        }
}

/** One hour's forecast; temperature is null where the server gives none. */
data class HourlyForecast(val forecastedAt: OffsetDateTime, val icon: WeatherCode, val temperature: Float?) {
    companion object {
        fun create(forecastedAt: OffsetDateTime, icon: WeatherCode, temperature: Float?) =
            HourlyForecast(forecastedAt, icon, temperature)
    }
}
