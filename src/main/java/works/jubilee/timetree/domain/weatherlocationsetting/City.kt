package works.jubilee.timetree.domain.weatherlocationsetting

/**
 * A city of the weather forecasts (the media API's city: its code, name and name's reading); the
 * user setting keeps its code as the weather location.
 */
data class City(val id: String, val name: String, val nameKana: String) {
    val code: String
        get() = id
}
