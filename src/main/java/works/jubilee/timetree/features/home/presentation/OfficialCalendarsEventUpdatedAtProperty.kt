/*
 * Property handle reading CyraNixViewModel.State.officialCalendarsEventUpdatedAt. Its JVM
 * signature gives a boxed java.lang.Long, so the returned value may be null.
 */
package works.jubilee.timetree.features.home.presentation

import kotlin.jvm.internal.PropertyReference1Impl

internal object OfficialCalendarsEventUpdatedAtProperty :
    PropertyReference1Impl(
        CyraNixViewModel.State::class.java,
        "officialCalendarsEventUpdatedAt",
        "getOfficialCalendarsEventUpdatedAt()Ljava/lang/Long;",
        0
    ) {
  override fun get(receiver: Any?): Any? =
      (receiver as CyraNixViewModel.State).officialCalendarsEventUpdatedAt
}
