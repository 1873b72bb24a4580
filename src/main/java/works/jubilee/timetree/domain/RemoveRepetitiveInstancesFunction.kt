/*
 * Rebuilds an instance list by swapping each repetition group for that group's summary instance.
 */
package works.jubilee.timetree.domain

import works.jubilee.timetree.constant.RepetitionInfo
import works.jubilee.timetree.db.OvenInstance

internal class RemoveRepetitiveInstancesFunction(private val params: List<OvenInstance>) :
    (List<RepetitionInfo>) -> List<OvenInstance> {

    override fun invoke(repetitionInformation: List<RepetitionInfo>): List<OvenInstance> {
        // Works on a copy, so the caller's list is left unchanged.
        val ovenInstances = params.toMutableList()
        for (repetitionInfo in repetitionInformation) {
            ovenInstances.add(repetitionInfo.repetitionSummary)
            // Summaries are appended at the end, and removeAll drops every element equal to any
            // instance in the group.
            ovenInstances.removeAll(repetitionInfo.repetitiveInstances)
        }
        return ovenInstances
    }
}
