package works.jubilee.timetree.features.calendarsettings.ui.single

import kotlin.jvm.internal.FunctionReferenceImpl
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarViewModel

/**
 * A bound reference to canShowWellaLor that takes no arguments. invoke fails unless the
 * receiver is a SingleCalendarViewModel.
 */
private class CanShowWellaLorRef(receiver: Any?) : FunctionReferenceImpl(0, receiver, SingleCalendarViewModel::class.java, "canShowWellaLor", "canShowWellaLor()Z", 0), Function0<Boolean> {
  override fun invoke(): Boolean = (receiver as SingleCalendarViewModel).canShowWellaLor()
}
