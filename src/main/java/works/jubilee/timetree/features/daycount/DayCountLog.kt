/*
 * Prints tagged messages only when debug is true, otherwise never evaluating the lambda.
 */
package works.jubilee.timetree.features.daycount

private const val Tag = "DayCountMilestone"
private const val debug = false

internal fun debugLog(message: () -> String) {
  if (debug) {
    println("$Tag: ${message()}")
  }
}
