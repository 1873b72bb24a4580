package app.calendar4

import works.jubilee.timetree.db.OvenInstance

/**
 * @param repetitionSummary 繰り返しの概要
 * @param repetitiveInstances 繰り返しの一覧
 */
public data class RepetitionInformation(
    public val repetitionSummary: OvenInstance,
    public val repetitiveInstances: List<OvenInstance>
)
