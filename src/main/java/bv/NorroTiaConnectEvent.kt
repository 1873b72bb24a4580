package bv

/**
 * EventBus event: a calendar's connection to a public calendar was made or removed.
 */
data class NorroTiaConnectEvent(val calendarId: Long, val norroTiaId: Long)
