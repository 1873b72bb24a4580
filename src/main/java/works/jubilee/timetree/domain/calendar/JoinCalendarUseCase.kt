/*
 * Joins a calendar as one reactive chain. If the profile is a calendar profile with an image path,
 * the image is uploaded first and its returned object key becomes the badge. The join request is
 * then sent with the signature and that profile. On success the join time is stored, the new
 * calendar's labels are fetched and a default event history is saved, and the joined calendar is
 * emitted. The nested actions share the params object, which the upload step changes before the
 * join reads it.
 */
package works.jubilee.timetree.domain.calendar

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONObject
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.request.ProfileParams
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepositoryImpl
import works.jubilee.timetree.repository.label.LabelRepository2
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.util.EventFactory

class JoinCalendarUseCase @Inject constructor(
    private val calendarRepository: CalendarRepository,
    private val calendarUserRepository: CalendarUserRepositoryImpl,
    private val labelRepository: LabelRepository2,
    private val settingRepository: SettingRepository
): SingleUseCase<JoinCalendarUseCase.JoinCalendarParams, OvenCalendar> {

    class JoinCalendarParams(
        val context: Context,
        val localUser: LocalUser,
        val signature: String,
        val profile: ProfileParams
    )

    // Stores the uploaded image's object key as the profile badge.
    private inner class ApplyUploadedBadgeAction(
        private val params: JoinCalendarParams
    ) : (JSONObject) -> Unit {
        override fun invoke(response: JSONObject) {
            // The cast holds because execute attaches this action only in the CalendarProfile
            // branch.
            val profile = params.profile as ProfileParams.CalendarProfile
            val attachments = response.getJSONArray("attachments")
            // Only the first attachment is read, and an empty array makes getJSONObject throw,
            // which fails the Single before any join request.
            val objectKey = attachments.getJSONObject(0).getString("object_key")
            profile.setBadge(objectKey)
        }
    }

    private inner class SaveJoinTimeAction : (OvenCalendar) -> Unit {
        override fun invoke(calendar: OvenCalendar) {
            // The calendar id becomes the settings key, and the stored value is the wall-clock
            // time in milliseconds when the join succeeded.
            settingRepository.setCalendarJoinAt(
                calendar.id.toLong(),
                System.currentTimeMillis()
            )
        }
    }

    private inner class FetchLabelsAndSaveHistoryAction(
        private val params: JoinCalendarParams
    ) : (OvenCalendar) -> Single<OvenCalendar> {
        override fun invoke(calendar: OvenCalendar): Single<OvenCalendar> {
            // A failed label fetch still yields the joined calendar.
            return labelRepository.fetchLabels(calendar.id.toLong())
                .doOnSuccess(SaveDefaultEventHistoryAction(params, calendar))
                .map(ReturnCalendarAction(calendar))
                .onErrorReturn { calendar }
        }

        private inner class SaveDefaultEventHistoryAction(
            private val params: JoinCalendarParams,
            private val calendar: OvenCalendar
        ) : (List<Label>) -> Unit {
            override fun invoke(labels: List<Label>) {
                // This runs synchronously inside doOnSuccess, so the history is saved before the
                // calendar is emitted, and anything it throws ends in onErrorReturn.
                EventFactory.runnableSaveDefaultEventHistory(params.context, calendar.id.toLong()).run()
            }
        }

        private inner class ReturnCalendarAction(
            private val calendar: OvenCalendar
        ): (List<Label>) -> OvenCalendar {
            /**
             * The labels are discarded because the fetch is needed only for its side effects.
             */
            override fun invoke(labels: List<Label>): OvenCalendar {
                return calendar
            }
        }
    }

    override fun execute(params: JoinCalendarParams): Single<OvenCalendar> {
        return when (val p = params.profile) {
            is ProfileParams.CalendarProfile -> {
                // A calendar profile with no image path skips the upload and emits Unit, so the
                // join follows at once.
                if (p.profileImagePath != null) {
                    calendarUserRepository.uploadProfileImage(
                        params.localUser,
                        p.profileImagePath
                    ).doOnSuccess(ApplyUploadedBadgeAction(params))
                } else {
                    Single.just(Unit)
                }
            }
            else -> Single.just(Unit)
        }.flatMap {
            // The upstream value is ignored, but the join reads params.profile after the badge was
            // set, so the upload must come first. A failed upload fails the whole chain.
            calendarRepository.joinCalendar(params.signature, params.profile)
        }.doOnSuccess(SaveJoinTimeAction())
            .flatMap(FetchLabelsAndSaveHistoryAction(params))
    }
}
