package util.counter

/**
 * Assertion hook that performs no check.
 */
fun assert(condition: Boolean) {}
