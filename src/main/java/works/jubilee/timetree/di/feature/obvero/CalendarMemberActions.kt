/*
 * Provides member display text and profile-edit navigation for calendar member screens as one
 * shared instance. The display name and birthday check delegate to extension helpers on the member
 * model. Editing opens a screen only for the local user, choosing between calendar-specific and
 * account-wide profile editing.
 */
package works.jubilee.timetree.di.feature.obvero

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.obvero.ui.MemberDisplayHelper
import works.jubilee.timetree.db.displayName
import works.jubilee.timetree.db.isBirthDaySoon
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditActivity

@Singleton
class CalendarMemberActions @Inject constructor(
	private val context: Context,
	private val localUserRepository: LocalUserRepositoryImpl,
) : MemberDisplayHelper, works.jubilee.timetree.obvero.ui.CalendarMemberActions {

	override fun displayName(member: CalendarUserDomainModel): String {
		// Uses the injected context, not a per-call one, to resolve the name.
		return member.displayName(context)
	}

	override fun editProfile(context: Context, member: CalendarUserDomainModel) {
		val isEqualLocalUserId = localUserRepository.isUserIdEqual(member.id)
		// Members other than the local user get no edit screen, and the call returns silently.
		if (!isEqualLocalUserId) {
			return
		}
		// Only a RealUser with calendar profiles enabled edits the calendar profile. Any other
		// case, including other subtypes, falls back to the account profile.
		if (member is CalendarUserDomainModel.RealUser && member.isCalendarProfileEnabled) {
			openCalendarProfileEdit(context, member.calendarId)
		} else {
			openAccountProfileEdit(context)
		}
	}

	private fun openAccountProfileEdit(context: Context) {
		Intent(context, AccountProfileEditActivity::class.java).let {
			context.startActivity(it)
		}
	}

	private fun openCalendarProfileEdit(context: Context, calendarId: Long) {
		val intent = Intent(context, CalendarProfileEditActivity::class.java)
		intent.putExtra("calendar_id", calendarId)
		context.startActivity(intent)
	}

	override fun isBirthdaySoon(member: CalendarUserDomainModel): Boolean {
		return member.isBirthDaySoon
	}
}
