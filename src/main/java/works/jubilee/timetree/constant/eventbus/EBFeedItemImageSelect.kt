/*
 * Data class wrapping one OvenInstance; equality and hashing compare that instance.
 */
package works.jubilee.timetree.constant.eventbus

import works.jubilee.timetree.db.OvenInstance

data class EBFeedItemImageSelect(
    val ovenInstance: OvenInstance
)
