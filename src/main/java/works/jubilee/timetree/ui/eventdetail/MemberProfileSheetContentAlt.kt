/*
 * Composable dialog content that shows the member profile bottom sheet for one calendar user. It
 * checks whether that user is the local user and keeps an edit callback in the composer's
 * remembered slot. It passes both to MemberProfileBottomSheet, and the callback opens the profile
 * editor through the fragment's member list helper. Trace start and end calls wrap the body only
 * while tracing is in progress.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import works.jubilee.timetree.obvero.ui.MemberProfileBottomSheet
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal class MemberProfileSheetContentAlt(
	private val model: CalendarUserDomainModel,
	private val fragment: EventDetailBaseFragment
): (ModalDialogColumnScope, Composer, Int) -> Unit {
	override fun invoke(
		scope: ModalDialogColumnScope,
		composer: Composer,
		changed: Int
	) {
		// When these change bits match and the composer allows skipping, the body is not run again
		// and the previous output stays.
		if ((changed and 0x11) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					-1234904615,
					changed,
					-1,
					"works.jubilee.timetree.ui.eventdetail.DetailEventFragment.onViewCreated.<anonymous>.<anonymous> (DetailEventFragment.kt:364)"
				)
			}

			val isMe = fragment.localUserRepository.isUserIdEqual(model.id)
			composer.startReplaceGroup(-1633490746)
			// the edit callback is recreated only when the fragment or the model changes
			val invalid = composer.changedInstance(fragment) or composer.changedInstance(model)
			var remembered = composer.rememberedValue()
			// Empty marks a slot that has nothing stored yet, so the first composition always
			// builds the callback.
			if (invalid || remembered === Composer.Companion.Empty) {
				remembered = { user: CalendarUserDomainModel -> this.onEditProfile(fragment, model, user) }
				composer.updateRememberedValue(remembered)
			}
			@Suppress("UNCHECKED_CAST")
			val onEdit = remembered as (CalendarUserDomainModel) -> Unit
			composer.endReplaceGroup()
			MemberProfileBottomSheet(model, isMe, onEdit, composer, CalendarUserDomainModel.`$stable`, 0)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	private fun onEditProfile(
		fragment: EventDetailBaseFragment,
		model: CalendarUserDomainModel,
		it: CalendarUserDomainModel
	) {
		fragment.calendarMemberListHelper.editProfile(
			fragment.requireContext(),
			model
		)
	}
}
