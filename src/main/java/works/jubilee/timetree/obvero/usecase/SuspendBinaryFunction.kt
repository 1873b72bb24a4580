package works.jubilee.timetree.obvero.usecase

/**
 * Suspending function type taking a single argument.
 */
interface SuspendBinaryFunction<P, R> : suspend (P) -> R
