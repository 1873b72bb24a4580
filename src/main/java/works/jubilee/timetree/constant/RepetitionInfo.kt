/*
 * Pairs a repetition summary instance with its list of repeated instances; toString prints them
 * under the label RepetitionInformation.
 */
package works.jubilee.timetree.constant

import works.jubilee.timetree.db.OvenInstance

data class RepetitionInfo(
    val repetitionSummary: OvenInstance,
    val repetitiveInstances: List<OvenInstance>
) {
    override fun toString(): String {
        return "RepetitionInformation(repetitionSummary=$repetitionSummary, repetitiveInstances=$repetitiveInstances)"
    }
}
