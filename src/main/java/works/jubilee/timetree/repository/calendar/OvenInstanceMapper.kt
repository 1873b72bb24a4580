/*
 * Function object turning an OvenInstance into a CalendarEntry, reading the zone from the owning
 * loader's provider again on every call.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import works.jubilee.timetree.db.OvenInstance

internal class OvenInstanceMapper(
  private val context: Context,
  private val owner: OvenInstanceLoader
) : (OvenInstance) -> CalendarEntry {
  override fun invoke(it: OvenInstance): CalendarEntry {
    return CalendarEntry.create(context, it, owner.zoneIdProvider.get())
  }
}
