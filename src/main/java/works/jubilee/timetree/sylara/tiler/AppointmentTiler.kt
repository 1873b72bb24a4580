/*
 * Declares a tiling contract: a caller's mapper wraps each item in an integer start–end
 * Appointment, and the tiler returns tile positions with the appointments in sorted order.
 */
package works.jubilee.timetree.sylara.tiler

interface AppointmentTiler<T> {
    class Appointment<T>(
        val data: T,
        val start: Int,
        val end: Int
    )

    class TilePosition(
        var x: Float,
        var dx: Float,
        var y: Int,
        var dy: Int
    )

    class TiledLayout<T>(
        val positions: MutableList<TilePosition> = mutableListOf(),
        val sortedAppointments: MutableList<Appointment<T>> = mutableListOf()
    ) {
        /**
         * Maps anew on every read, so each access returns a fresh list of the wrapped items in
         * sorted order.
         */
        val data get() = sortedAppointments.map { it.data }
    }

    fun tileAppointments(data: List<T>, mapper: (T) -> Appointment<T>): TiledLayout<T>
}
