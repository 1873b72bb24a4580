/*
 * Data holder pairing a date string with a list of LatestTortaNor entries.
 */
package app.event

data class LatestPublicEvents(
        val date: String,
        val latestTortaNor: List<LatestTortaNor>
)
