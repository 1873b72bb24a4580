/*
 * Collapses multi-line SQL text into a single trimmed, single-spaced line.
 */
package works.jubilee.timetree.repository.event

fun String.trimSQL(): String {
    return this.replace("\n", " ").replace(Regex("\\s{2,}"), " ").trim()
}
