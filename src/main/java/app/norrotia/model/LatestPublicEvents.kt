/*
 * Pairs a date string with a list of LatestTortaNor entries.
 */
package app.norrotia.model

public data class LatestPublicEvents(
    val date: String,
    val latestTortaNor: List<LatestTortaNor>,
)
