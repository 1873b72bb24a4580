/*
 * Turns taps on chat content into screens: an event or memo detail, a full-screen image preview,
 * or a member profile bottom sheet. Each method starts a coroutine in the fragment's
 * lifecycleScope, so that work is cancelled when the fragment's lifecycle is destroyed. Repository
 * loads are Rx sources that are subscribed on the IO scheduler and awaited from the coroutine, so
 * the UI steps after them run back in that scope's context. No state is kept between calls; the
 * repositories and the mapper come in through injection.
 */
package works.jubilee.timetree.di.feature.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.calendar.navigation.ContentNavigator
import app.resources4.StringResources
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import works.jubilee.timetree.obvero.ui.MemberProfileBottomSheet
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.db.toBaseInstance
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity

/**
 * Chat Content Navigator
 */
class ChatActionRequester @Inject constructor(
    private val calendarUserRepository: CalendarUserRepository,
    val calendarUserToDomainModelMapper: CalendarUserDomainMapper,
    private val eventRepository: EventRepository
) : ContentNavigator {

    /**
     * Every path that does not start an activity falls through to the toast: an empty load, a
     * deleted event, a null conversion to a base instance, or no intent being built.
     */
    override fun openEventDetail(fragment: Fragment, eventId: String, isMemo: Boolean) {
        fragment.lifecycleScope.launch {
            // Deleted events become null here, so they follow the same not-found path as missing
            // ones.
            val event = eventRepository.loadById(eventId)
                .subscribeOn(Schedulers.io())
                .awaitSingleOrNull()
                ?.takeIf { !it.isDeleted }
            val baseInstance = event?.toBaseInstance()
            if (baseInstance != null) {
                val detailEventIntent = DetailEventActivity.createIntent(
                    context = fragment.requireContext(),
                    instance = baseInstance,
                    showEventCalendar = false
                )
                if (detailEventIntent != null) {
                    fragment.requireActivity().startActivity(detailEventIntent)
                    // Returning here skips the not-found toast below.
                    return@launch
                }
            }
            // Event missing, deleted or not openable: tell the user instead
            val message = fragment.resources.getString(
                if (isMemo) StringResources.chat_toast_memo_not_found
                else StringResources.chat_toast_event_not_found
            )
            ToastUtils.show(fragment.requireContext(), message)
        }
    }

    override fun openImagePreview(
        fragment: Fragment,
        imageUrls: List<String>,
        imageTitles: List<String>,
        imageDescriptions: List<String>,
        initialImageIndex: Int,
    ) {
        fragment.lifecycleScope.launch {
            val intent = ImagePreviewActivity.createIntent(
                context = fragment.requireContext(),
                urls = imageUrls,
                titles = imageTitles,
                descriptions = imageDescriptions,
                initialImageIndex = initialImageIndex,
                actionType = ImagePreviewActivity.ActionType.Save
            )
            // This starts the preview from the fragment itself, whereas the event detail is
            // started from the fragment's host activity.
            fragment.startActivity(intent)
        }
    }

    override fun openUserProfile(fragment: Fragment, calendarId: Long, userId: Long) {
        fragment.lifecycleScope.launch {
            // await() suspends until the single user arrives; a load error ends this coroutine
            // without showing anything.
            val calendarUser = try {
                calendarUserRepository.loadById(calendarId, userId)
                    .subscribeOn(Schedulers.io())
                    .await()
            } catch (e: Exception) {
                return@launch
            }
            // The sheet is shown only when the loaded user's id matches the requested one;
            // otherwise the tap does nothing.
            if (calendarUser.id == userId) {
                createBottomSheetWithComposeContent(fragment.requireContext()) {
                    MemberProfileBottomSheet(calendarUserToDomainModelMapper(calendarUser))
                }.show()
            }
        }
    }

}
