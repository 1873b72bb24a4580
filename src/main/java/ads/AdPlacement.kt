package ads

/**
 * Where an ad is shown; id is the placement name sent with ad requests and logs. Monthly is the
 * top of the monthly calendar, which the older Ad.Placement named MainStreetTop.
 */
enum class AdPlacement(val id: String) {
    Monthly("mainstreet_top"),
    Daily("daily"),
    Creation("event_create_completed"),
    Activities("activities"),
    EventDetail("event_detail"),
}
