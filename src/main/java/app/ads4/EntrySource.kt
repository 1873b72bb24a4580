/*
 * Turns entry-source ids into enum values; any unmatched id gives Unknown, and the id stays
 * private.
 */
package app.ads4

enum class EntrySource(private val id: String) {
  Browser("browser"),
  App("app"),
  Event("event"),
  Habituation("habituation"),
  Unknown("unknown"),
  ;

  companion object {
    fun get(id: String): EntrySource {
      return entries.find { it.id == id } ?: Unknown
    }
  }
}
