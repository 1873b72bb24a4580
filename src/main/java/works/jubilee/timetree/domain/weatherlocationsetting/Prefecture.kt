package works.jubilee.timetree.domain.weatherlocationsetting

/**
 * A prefecture of the weather cities; equal by code and names alone, its cities set after grouping.
 */
data class Prefecture(val id: String, val name: String, val nameKana: String) {
    var cities: List<City> = emptyList()
}
