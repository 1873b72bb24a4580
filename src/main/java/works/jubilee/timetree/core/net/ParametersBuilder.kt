package works.jubilee.timetree.core.net

/**
 * Produces the request parameters on demand, as names to values; null adds none.
 */
interface ParametersBuilder : () -> Map<String, String>?
