/*
 * Declares an empty object with no members, visible only within its module.
 */
package works.jubilee.timetree.mavericks

internal object MavericksSingleton
