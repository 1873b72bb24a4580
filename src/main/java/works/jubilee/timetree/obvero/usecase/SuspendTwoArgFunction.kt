/*
 * Declares a suspend function type from one Any? argument to an Any? result.
 */
package works.jubilee.timetree.obvero.usecase

interface SuspendTwoArgFunction : suspend (Any?) -> Any?
