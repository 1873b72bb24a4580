package app.cyranix

/**
 * One filter of the nearby public-calendar search; its value is sent as a filter of the request.
 */
class NorroTiaFilter(val value: String)
