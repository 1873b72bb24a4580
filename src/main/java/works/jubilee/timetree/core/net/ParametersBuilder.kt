package works.jubilee.timetree.core.net

/**
 * Produces the request parameters on demand. The result may be any value or null.
 */
interface ParametersBuilder : () -> Any?
