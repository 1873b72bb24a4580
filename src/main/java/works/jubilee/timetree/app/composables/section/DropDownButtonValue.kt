/*
 * Pairs a label string with a value of type T; as a data class, two instances are equal when both
 * fields are equal.
 */
package works.jubilee.timetree.app.composables.section

data class DropDownButtonValue<T>(val label: String, val value: T)
