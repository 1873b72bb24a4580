/*
 * Lays out overlapping appointments side by side: each gets a tile whose y and dy come from its
 * start and length, and whose x and dx are fractions of the full width. tileAppointments sorts the
 * appointments and puts them greedily into non-overlapping columns. It then links each appointment
 * to its overlapping neighbours in a backward and a forward dag and spreads widths along the
 * longest left-to-right chain through each appointment. Tile positions, the sorted list and the
 * dag vertices all share one index, the sortedIndex. Tiles start at x 0 and dx 1, which the width
 * pass reads as not yet placed.
 */
package works.jubilee.timetree.sylara.tiler

import works.jubilee.timetree.sylara.tiler.AppointmentTiler.Appointment
import works.jubilee.timetree.sylara.tiler.AppointmentTiler.TiledLayout
import works.jubilee.timetree.sylara.tiler.AppointmentTiler.TilePosition

/**
 * Holds no state besides an immutable comparator; each call to tileAppointments builds its own
 * columns, dags and layout.
 */
class DefaultAppointmentTiler<T : Any> : AppointmentTiler<T> {

    companion object {
        /**
         * A dx of exactly 1 marks a tile with no width yet: setPosition only sets such tiles, and
         * computeRemainderWidth counts them as still open.
         */
        const val dxSentinel = 1F
        /**
         * Starting x of every tile and of the first vertex on each path; computeWidth treats an x
         * of 0 as unplaced, so a tile at the left edge is passed over when it looks ahead.
         */
        const val xSentinel = 0F
        const val unsetIndexSentinel = -1
    }

    /**
     * Start ascending, then end descending on equal starts, so 9–11 sorts before 9–10.
     */
    private val comparator = EndTimeTieBreakComparator(thenByDescending = StartTimeComparator<T>())

    /**
     * One level of the explicit stack: a vertex and the index of its next outgoing edge to try.
     */
    private class DfsFrame(var vertex: Int, var edgeIndex: Int)

    // Directed acyclic graph between appointments, used to find the longest chain through an appointment
    internal class TopologicalDag(private val numberOfVertices: Int) {
        // Adjacency lists indexed by vertex, which is an appointment's sortedIndex.
        private val edges = Array(numberOfVertices) { mutableListOf<Int>() }
        // Cached post-order, rebuilt lazily by computeLongestPaths whenever it is empty.
        private val topologicalOrdering = mutableListOf<Int>()

        fun addEdge(fromVertex: Int, toVertex: Int) {
            // A duplicate edge is ignored and keeps the cached ordering; a new edge clears it, so
            // it is rebuilt on the next query.
            if (!edges[fromVertex].contains(toVertex)) {
                edges[fromVertex].add(toVertex)
                if (topologicalOrdering.isNotEmpty()) {
                    topologicalOrdering.clear()
                }
            }
        }

        // Returns the vertices of the longest path leaving the given vertex, ordered from the farthest
        // vertex back towards it; the given vertex itself is not included
        fun getLongestPathThroughVertex(vertex: Int): List<Int> {
            // Predecessor of each vertex on its longest path from the start vertex; -1 where none
            // is known.
            val traversalPath = IntArray(numberOfVertices) { -1 }

            var max = -1
            var distanceToMax = -1

            val longestPathFor = computeLongestPaths(vertex, traversalPath)

            val path: MutableList<Int> = mutableListOf()

            // Capture the value of the longest path
            for (index in longestPathFor.size -1 downTo 0) {
                // Scanning from the top index down with >= lets the lowest index win when several
                // vertices share the greatest distance; the start vertex has distance 0, so max is
                // always set.
                if (longestPathFor[index] >= distanceToMax) {
                    max = index
                    distanceToMax = longestPathFor[index]
                }
            }

            if (max > -1) {
                path.add(max)
                // Following predecessors distanceToMax times ends on the start vertex: start 0
                // with edges 0→2→5 gives distance 2 at vertex 5 and the path [5, 2, 0].
                for (index in 0..< distanceToMax) {
                    path.add(traversalPath[max])
                    max = traversalPath[max]
                }
            }

            // removes the top of the stack, which is the vertex passed in for computeLongestPaths
            path.removeLast()
            return path
        }

        // Iterative depth-first search that appends each vertex once all of its edges have been visited
        private fun computeTopologicalOrder() {
            // visited is set only when a vertex finishes, so the walk depends on the graph having
            // no cycles, which holds for both dags here.
            val visited = Array(numberOfVertices) { false }
            for (startVertex in 0..< numberOfVertices) {
                if (visited[startVertex]) continue
                val stack = mutableListOf<DfsFrame>()
                stack.add(DfsFrame(startVertex, 0))
                while (stack.isNotEmpty()) {
                    val frame = stack.last()
                    // getOrNull gives null once every edge has been tried, which finishes the
                    // vertex.
                    val next = edges[frame.vertex].getOrNull(frame.edgeIndex)
                    if (next == null) {
                        if (!visited[frame.vertex]) {
                            visited[frame.vertex] = true
                            topologicalOrdering.add(frame.vertex)
                        }
                        stack.removeLast()
                    } else if (visited[next]) {
                        // A child that has just finished is now visited, which is how its parent
                        // moves on to the next edge.
                        frame.edgeIndex++
                    } else {
                        stack.add(DfsFrame(next, 0))
                    }
                }
            }
        }

        // Longest distance from the given vertex to every vertex (-1 where unreachable);
        // incomingVertices receives the predecessor of each vertex on that path
        private fun computeLongestPaths(vertex: Int, incomingVertices: IntArray): IntArray {
            require(incomingVertices.size == numberOfVertices)
            val longestPaths = IntArray(numberOfVertices)

            for (index in 0..<numberOfVertices) {
                longestPaths[index] = -1
            }

            if (topologicalOrdering.isEmpty()) computeTopologicalOrder()

            longestPaths[vertex] = 0

            // Reading the post-order backwards visits vertices in topological order, so each
            // vertex's distance is final before its edges are relaxed.
            for (vInOrder in topologicalOrdering.size - 1 downTo 0) {
                val currVertex = topologicalOrdering[vInOrder]
                // Vertices the start cannot reach keep -1 and relax nothing.
                if (longestPaths[currVertex] != -1) {
                    edges[currVertex].forEach { destVertex ->
                        if (longestPaths[destVertex] <= longestPaths[currVertex]) {
                            longestPaths[destVertex] = longestPaths[currVertex] + 1
                            incomingVertices[destVertex] = currVertex
                        }
                    }
                }
            }
            return longestPaths
        }
    }

    /**
     * Backward edges always lead to a lower column index and forward edges to a higher one, so
     * neither dag has cycles.
     */
    internal class DagPair(val backward: TopologicalDag, val forward: TopologicalDag)

    internal class ColumnEdgeBuilder<T> {
        /**
         * Returns the sortedIndex of each column entry that overlaps the appointment, or null when
         * none does, which tells callers to try the next column.
         */
        private fun collectOverlapping(
            column: List<SortedAppointment<T>>,
            appointment: SortedAppointment<T>,
            inReverse: Boolean = false,
        ): List<Int>? {
            val neighbors = mutableListOf<Int>()
            for (entry in column) {
                // Column entries are in start order, so the first entry starting at or after the
                // appointment's end ends the scan; every later entry does too.
                val index = findConflictIndex(
                    appointment,
                    entry,
                    inReverse
                ) ?: return if (neighbors.isEmpty()) null else neighbors
                if (index > -1) neighbors.add(index)
            }
            return if (neighbors.isEmpty()) null else neighbors
        }

        private fun findConflictIndex(
            appointmentA: SortedAppointment<T>,
            appointmentB: SortedAppointment<T>,
            inReverse: Boolean = false,
        ): Int? {
            // Both null tests compare the column entry's start with the appointment's end, and
            // every returned index is the column entry's, whichever way round the call is made.
            val destination = if (inReverse) appointmentB else appointmentA
            val candidate = if (inReverse) appointmentA else appointmentB

            // If the candidate starts once the destination has ended, they don't overlap
            if (!inReverse && candidate.appointment.start >= destination.appointment.end) {
                return null
            }
            // If the destination starts once the candidate has ended, they don't overlap
            if (inReverse && destination.appointment.start >= candidate.appointment.end) {
                return null
            }
            // If two appointments end at the same time, or start at the same time, they overlap
            if (destination.appointment.start == candidate.appointment.start
                || destination.appointment.end == candidate.appointment.end
            ) {
                return if (inReverse) destination.sortedIndex else candidate.sortedIndex
            }

            // If the destination starts before the candidate and is still running when the candidate starts
            if (destination.appointment.start < candidate.appointment.start
                && destination.appointment.end > candidate.appointment.start
            ) {
                return if (inReverse) destination.sortedIndex else candidate.sortedIndex
            }

            // If the destination starts after the candidate, and before the candidate ends
            if (destination.appointment.start > candidate.appointment.start
                && destination.appointment.start < candidate.appointment.end
            ) {
                return if (inReverse) destination.sortedIndex else candidate.sortedIndex
            }

            // -1 marks an entry that ended at or before the appointment started; the scan
            // continues past it.
            return -1
        }

        /**
         * Walks leftwards and returns the overlaps of the nearest column that has any; an
         * appointment in column 0 gets none.
         */
        private fun findBackwardNeighbors(
            columns: List<MutableList<SortedAppointment<T>>>,
            appointment: SortedAppointment<T>,
            columnIndex: Int
        ): List<Int> {
            (columnIndex-1 downTo 0).forEach { prevIndex ->
                collectOverlapping(
                    columns[prevIndex],
                    appointment,
                    inReverse = true
                )?.let { return it }
            }
            return emptyList()
        }

        private fun findForwardNeighbors(
            appointments: List<SortedAppointment<T>>,
            columns: List<MutableList<SortedAppointment<T>>>,
            appointment: SortedAppointment<T>,
            columnIndex: Int
        ): List<Int> {

            // Uses the first column to the right that holds an overlapping appointment
            val lastColumnIndex = columns.lastIndex
            // kk turns the position within the dropped list back into an absolute column index.
            columns.drop(columnIndex + 1).forEachIndexed { rightIndex, vals ->
                val kk = rightIndex + columnIndex + 1
                collectOverlapping(vals, appointment)?.let { neighbors ->
                    val forwardNeighbors = neighbors.toMutableList()
                    // appointments is in sorted order, so a sortedIndex indexes it directly; the
                    // first neighbour is the earliest-starting overlap in that column and serves
                    // as the linchpin.
                    val foremostAppointmentInTargetColumn = appointments[forwardNeighbors.first()]
                    // Columns beyond kk exist only when kk is not the last column.
                    if (kk < lastColumnIndex && forwardNeighbors.isNotEmpty()) {
                        if (appointment.appointment.end > foremostAppointmentInTargetColumn.appointment.start) {
                            // Example: A 9–12 in column 0, B 9–10 and E 10–11 in column 1, C
                            // 10:30–11:30 in column 2. A gets B and E, with B as linchpin; C
                            // overlaps A but starts after B ends, so A also gets an edge to C.
                            val linchForwardNeighbors = collectAppointmentsForLinchPin(
                                appointments,
                                columns,
                                appointment,
                                foremostAppointmentInTargetColumn,
                                kk
                            )
                            forwardNeighbors.addAll(linchForwardNeighbors)
                        }
                    }
                    return forwardNeighbors

                }
            }
            return emptyList()
        }

        /**
         * Adds overlaps of the appointment from the nearest further column that has any, up to the
         * first that also overlaps the linchpin.
         */
        private fun collectAppointmentsForLinchPin(
            appointments: List<SortedAppointment<T>>,
            columns: List<MutableList<SortedAppointment<T>>>,
            appointment: SortedAppointment<T>,
            linchPinAppointment: SortedAppointment<T>,
            columnIndex: Int,
        ): List<Int> {
            val linchForwardNeighbors = mutableListOf<Int>()
            for (vals in columns.drop(columnIndex + 1)) {

                collectOverlapping(vals, appointment)?.let { neighbors ->
                    if (neighbors.isNotEmpty()) {
                        for (nextNeighborIndex in neighbors) {
                            val conflictIndex = findConflictIndex(linchPinAppointment, appointments[nextNeighborIndex])
                            // Stops at the first neighbour that also overlaps the linchpin,
                            // keeping only those that come before it.
                            if (conflictIndex != null && conflictIndex != -1) {
                                return linchForwardNeighbors
                            }

                            linchForwardNeighbors.add(nextNeighborIndex)
                        }
                    }
                    // Only one column past the linchpin's column is ever used.
                    return linchForwardNeighbors
                }
            }
            return linchForwardNeighbors

        }

        // Links every appointment to its overlapping neighbours in the columns to its left (backward dag)
        // and to its right (forward dag)
        internal fun build(
            positions: List<TilePosition>,
            appointments: List<SortedAppointment<T>>,
            columns: List<MutableList<SortedAppointment<T>>>,
        ): DagPair {
            // Both dags have one vertex per tile, so sortedIndex serves as the vertex number.
            val dags = DagPair(
                TopologicalDag(positions.size),
                TopologicalDag(positions.size)
            )

            columns.forEachIndexed { columnIndex, column ->
                column.forEach { appointment ->
                    addEdges(
                        dags.backward,
                        appointment.sortedIndex,
                        findBackwardNeighbors(columns, appointment, columnIndex)
                    )

                    addEdges(dags.forward,
                        appointment.sortedIndex,
                        findForwardNeighbors(appointments, columns, appointment, columnIndex)
                    )
                }
            }

            return dags
        }

        private fun addEdges(dag: TopologicalDag, vertexIndex: Int, neighbors: List<Int>) {
            neighbors.forEach { neighbor -> dag.addEdge(vertexIndex, neighbor) }
        }

    }

    internal class AppointmentColumnBuilder<T> {
        private fun addToColumn(
            columns: MutableList<MutableList<SortedAppointment<T>>>,
            entry: SortedAppointment<T>
        ) {
            // Columns are never empty, so last() always has an entry; an appointment starting
            // exactly when that entry ends shares its column.
            columns.forEach { column ->
                if (entry.appointment.start >= column.last().appointment.end) {
                    column.add(entry)
                    return
                }
            }
            columns.add(mutableListOf(entry))
        }

        // Places each sorted appointment into the first column whose last appointment has already ended,
        // opening a new column when none fits
        internal fun buildAppointmentColumns(
            appointments: List<SortedAppointment<T>>
        ): MutableList<MutableList<SortedAppointment<T>>> {
            // Empty input gives no columns.
            if (appointments.isEmpty()) return mutableListOf()
            val columns: MutableList<MutableList<SortedAppointment<T>>> =
                mutableListOf(mutableListOf(appointments[0]))

            // Input is in start order, so every column stays in start order with no overlapping
            // entries, which collectOverlapping relies on.
            appointments.drop(1).forEach { entry -> addToColumn(columns, entry) }
            return columns
        }
    }

    internal class PositionCalculator {
        private class PathLengthComparator : Comparator<MutableList<Int>> {
            /**
             * Arguments are swapped so longer paths sort first.
             */
            override fun compare(a: MutableList<Int>, b: MutableList<Int>) = compareValues(b.size, a.size)
        }

        /**
         * Shares what width the path's placed tiles leave among its unplaced ones.
         */
        private fun computeRemainderWidth(positions: List<TilePosition>, path: List<Int>): Float {
            var uncomputedCount = 0
            var takenW = 0F
            for (i in path) {
                if (positions[i].dx < dxSentinel) {
                    takenW += positions[i].dx
                } else {
                    uncomputedCount += 1
                }
            }

            // Example: a path of three with one tile at dx 0.4 and two at dx 1 gives (1 − 0.4) / 2
            // = 0.3; the divisor falls back to 1 when nothing is unplaced.
            return (1 - takenW) / (if (uncomputedCount > 0) uncomputedCount else 1)
        }

        private fun computeWidth(
            positions: List<TilePosition>,
            path: List<Int>,
            pathIndex: Int,
            priorX: Float
        ): Float? {
            // Looks for the first later vertex on the path whose x is already set.
            for ((nextElIndex, posIndex) in (path.drop(pathIndex + 1)).withIndex()) {
                val i = nextElIndex + pathIndex + 1

                if (positions[posIndex].x == 0F) {
                    continue
                }
                // The gap to that vertex is split evenly over the steps to it: priorX 0.25, next
                // placed x 0.75 two steps ahead gives (0.75 − 0.25) / 2 = 0.25.
                return (positions[posIndex].x - priorX) / (i - pathIndex)
            }
            // no later vertex on the path has been positioned yet
            return null
        }

        private fun buildUniquePaths(positions: List<TilePosition>, dags: DagPair): List<List<Int>> {
            val seen = mutableMapOf<String, Boolean>()
            val uniquePaths: MutableList<MutableList<Int>> = mutableListOf()
            for (i in positions.indices) {
                // The backward path runs from its leftmost vertex towards i and the reversed
                // forward path runs from i rightwards, so the joined path crosses the columns left
                // to right.
                val path = dags.backward.getLongestPathThroughVertex(i).toMutableList()
                path.add(i)
                path.addAll(dags.forward.getLongestPathThroughVertex(i).reversed())

                // Different start vertices often yield the same chain; the joined text of the
                // vertex list keeps only one copy.
                val key = path.joinToString()
                if (seen[key] == null) {
                    seen[key] = true
                    uniquePaths.add(path)
                }
            }

            // sortedWith is stable, so paths of equal length keep the order of the vertices that
            // produced them.
            return uniquePaths.sortedWith(PathLengthComparator())
        }

        // Positions the vertices of every distinct path, longest paths first
        fun generatePositionsFromDags(positions: MutableList<TilePosition>, dags: DagPair) {
            // Longer paths are laid out first, so shorter paths later meet their shared tiles
            // already placed and fit around them.
            buildUniquePaths(positions, dags).forEach { path ->
                for (i in path.indices) {
                    setPosition(positions, path, i)
                }
            }
        }

        // Places a not yet positioned vertex right after its predecessor on the path
        fun setPosition(positions: MutableList<TilePosition>, path: List<Int>, pathIndex: Int) {
            val priorVertex = path.getOrNull(pathIndex - 1)
            // Right edge of the previous vertex on the path, placed or not; the first vertex
            // starts at 0.
            val priorX = priorVertex?.let { positions[it].x + positions[it].dx } ?: xSentinel

            val w = computeWidth(positions, path, pathIndex, priorX)
            // Only a tile still at dx 1 is set; an earlier placed tile stays where it is but still
            // gives priorX for the next vertex. Three unplaced tiles on one path each get 1/3, at
            // x 0, 1/3 and 2/3.
            if (positions[path[pathIndex]].dx == 1F) {
                positions[path[pathIndex]].x = priorX

                // The current tile still has dx 1 here, so it is counted among the unplaced ones.
                val effectiveW = computeRemainderWidth(positions, path)
                // A placed tile further along the path takes precedence over the even share of the
                // remaining width.
                positions[path[pathIndex]].dx = w ?: effectiveW
            }
        }
    }

    internal class SortedAppointment<T>(
        val appointment: Appointment<T>,
        var sortedIndex: Int = unsetIndexSentinel,
        var appointmentInIndex: Int = unsetIndexSentinel
    )

    /**
     * Compares only start times; EndTimeTieBreakComparator uses it as its first key.
     */
    private class StartTimeComparator<T> : Comparator<SortedAppointment<T>> {
        override fun compare(a: SortedAppointment<T>, b: SortedAppointment<T>) = compareValues(a.appointment.start, b.appointment.start)
    }

    private class EndTimeTieBreakComparator<T>(private val thenByDescending: Comparator<SortedAppointment<T>>) :
        Comparator<SortedAppointment<T>> {
        override fun compare(a: SortedAppointment<T>, b: SortedAppointment<T>): Int {
            val primary = thenByDescending.compare(a, b)
            // Reversed arguments put the later end first when starts are equal.
            return if (primary == 0) compareValues(b.appointment.end, a.appointment.end) else primary
        }
    }

    /**
     * Input is added in reverse, and sortWith is stable, so appointments with equal start and end
     * end up with the later input item first.
     */
    private fun sortAppointments(appointmentsIn: List<Appointment<T>>): MutableList<SortedAppointment<T>> {
        val sortKeys = mutableListOf<SortedAppointment<T>>()
        for (i in (appointmentsIn.size - 1) downTo 0) {
            val appointment = appointmentsIn[i]
            sortKeys.add(SortedAppointment(appointment = appointment, appointmentInIndex = i))
        }
        sortKeys.sortWith(comparator)
        // After sorting, sortedIndex equals each entry's position in the list.
        for (i in sortKeys.size - 1 downTo 0) {
            sortKeys[i].sortedIndex = i
        }
        return sortKeys
    }

    private fun buildPositions(
        appointments: MutableList<SortedAppointment<T>>,
        appointmentsIn: MutableList<Appointment<T>>
    ): TiledLayout<T> {
        val tiledLayout = TiledLayout<T>()
        // One tile per sorted appointment, so positions[i] belongs to the appointment with
        // sortedIndex i.
        appointments.forEach { entry ->
            tiledLayout.positions.add(
                TilePosition(
                    x = xSentinel,
                    dx = dxSentinel,
                    y = entry.appointment.start,
                    dy = entry.appointment.end - entry.appointment.start,
                )
            )
            // appointmentInIndex maps back to the input, keeping sortedAppointments aligned with
            // positions.
            tiledLayout.sortedAppointments.add(appointmentsIn[entry.appointmentInIndex])
        }
        return tiledLayout
    }

    /**
     * With empty data the layout comes back with empty positions and sortedAppointments, since no
     * dags are built.
     */
    override fun tileAppointments(data: List<T>, mapper: (T) -> Appointment<T>): TiledLayout<T> {
        val appointmentsIn = data.map { mapper(it) }.toMutableList()
        val appointments = sortAppointments(appointmentsIn)
        val layout = buildPositions(appointments, appointmentsIn)
        val appointmentsByColumn = AppointmentColumnBuilder<T>()
        val edgeCalculator = PositionCalculator()
        val columns = appointmentsByColumn.buildAppointmentColumns(appointments)
        val builder = ColumnEdgeBuilder<T>()
        // Dags are built only when there is at least one appointment.
        if (appointments.isNotEmpty()) {
            val dags = builder.build(layout.positions, appointments, columns)
            edgeCalculator.generatePositionsFromDags(layout.positions, dags)
        }

        return layout
    }
}
