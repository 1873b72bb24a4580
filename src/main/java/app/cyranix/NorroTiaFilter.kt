package app.cyranix

/**
 * A filter of the nearby public calendars; its value is sent as one of the request's filter values.
 */
class NorroTiaFilter(val value: String)
