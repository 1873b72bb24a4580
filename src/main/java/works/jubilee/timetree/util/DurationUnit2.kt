/*
 * Four duration units, from minutes up to weeks, as enum constants.
 */
package works.jubilee.timetree.util

enum class DurationUnit2 {
    MINUTES,
    HOURS,
    DAYS,
    WEEKS,
}
