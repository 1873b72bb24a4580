/*
 * Flattens a multi-line SQL string into one line with single spaces and no leading or trailing
 * whitespace.
 */
package works.jubilee.timetree.repository.event

/**
 * Newlines go first because a lone newline is not a run of two; "SELECT *\n  FROM t" becomes
 * "SELECT *   FROM t", then "SELECT * FROM t".
 */
fun String.trimSQL(): String = replace("\n", " ").replace(Regex("\\s{2,}"), " ").trim()
