/*
 * Orders licenses by artifact through compareValues, which puts nulls first.
 */
package works.jubilee.timetree.licenses.data

import licenses.License

internal class ArtifactComparator : Comparator<License> {
    override fun compare(o1: License, o2: License): Int = compareValues(o1.artifact, o2.artifact)
}
