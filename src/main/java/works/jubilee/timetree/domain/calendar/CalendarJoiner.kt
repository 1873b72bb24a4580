/*
 * Joins a calendar using an invitation signature and then prepares local state for it. An optional
 * profile-image upload runs first, and its result writes the badge into params.profile before
 * joinCalendar sends that profile, so the order matters. After the join it records the join time,
 * fetches labels and saves a default event history. A failure after the join itself still emits
 * the joined calendar.
 */
package works.jubilee.timetree.domain.calendar

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONObject
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.request.ProfileParams as CalendarProfileRequest2
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.util.EventUrlHelper

class CalendarJoiner @Inject constructor(
    private val calendarRepository: CalendarRepositoryImpl,
    private val calendarUserRepository: CalendarUserRepository,
    private val labelRepository: LabelRepository,
    private val settingRepository: SettingRepository
) : SingleUseCase<CalendarJoiner.JoinParams, OvenCalendar> {

    override fun execute(params: JoinParams): Single<OvenCalendar> {
        // Only a CalendarProfile with an image path triggers an upload; map {} drops the JSON so
        // both branches emit Unit.
        val uploadProfile = params.profile.let { profile ->
            if (profile is CalendarProfileRequest2.CalendarProfile && profile.profileImagePath != null) {
                calendarUserRepository.uploadProfileImage(params.localUser, profile.profileImagePath)
                        .doOnSuccess { setProfileBadge(params, it) }
                        .map {  }
            } else Single.just(Unit)
        }
        // flatMap holds the join until the upload succeeds; an upload error ends the chain without
        // joining.
        return uploadProfile.flatMap {
            calendarRepository.joinCalendar(params.signature, params.profile)
                    .doOnSuccess { c -> settingRepository.setCalendarJoinAt(c.getId(), System.currentTimeMillis()) }
                    .flatMap { c ->
                        labelRepository.fetchLabels(c.getId())
                                .doOnSuccess {
                                    // Runs synchronously, and only once the label fetch has
                                    // succeeded.
                                    EventUrlHelper.runnableSaveDefaultEventHistory(params.context, c.getId())
                                            .run()
                                }
                                .map { c }
                                .onErrorReturn { c }
                    }
        }
    }

    private fun setProfileBadge(param: JoinParams, obj: JSONObject) {
        // The cast holds because this is only called from the branch that already checked the
        // profile type.
        val profile = param.profile as CalendarProfileRequest2.CalendarProfile
        // Takes the first attachment's object_key; a missing key throws JSONException, which fails
        // the upload Single and so the join.
        profile.badge = obj.getJSONArray("attachments").getJSONObject(0).getString("object_key")
    }

    class JoinParams(
        val context: Context,
        val localUser: LocalUser,
        val signature: String,
        val profile: CalendarProfileRequest2
    )
}
