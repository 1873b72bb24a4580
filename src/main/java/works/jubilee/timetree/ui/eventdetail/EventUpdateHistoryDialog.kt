/*
 * Shows a dialog listing an event's history entries. newInstance puts the event id and the ids of
 * the given activities into the arguments bundle, which the saved-state properties read. Once the
 * view exists, setUpHistoryList attaches an adapter backed by an empty list and loads every
 * activity of the event from the repository. It keeps only system post, system edit and like
 * entries, loads their authors, pairs them by index, fills the list and scrolls to the first
 * passed id. Any error in that chain dismisses the dialog.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.calendar4.EventActivityType
import works.jubilee.timetree.constant.CommentType
import works.jubilee.timetree.LayoutIds
import app.res.ThemeColorResources as ColorResources
import androidx.recyclerview.widget.LinearLayoutManager
import designsystem.obtainThemeColor
import io.reactivex.Single
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Inject
import savedstate.savedState
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.databinding.DialogEventUpdateHistoryBinding
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.domain.LoadEventAuthorsUseCase
import works.jubilee.timetree.model.Author
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxSchedulers

class EventUpdateHistoryDialog :
    EventUpdateHistoryDialogBase(LayoutIds.dialog_event_update_history) {

    @Inject
    lateinit var eventActivityRepository: EventActivityRepository

    @Inject
    lateinit var loadAuthors: LoadEventAuthorsUseCase

    private val savedState by savedState()
    private var eventId by savedState.property<String>()
    /**
     * requireNotNull throws IllegalArgumentException if the list is absent, and newInstance always
     * supplies it.
     */
    private val eventActivityIds by savedState.property { requireNotNull(getStringArrayList("eventActivityIds")) }

    private val binding by viewBinding { DialogEventUpdateHistoryBinding.bind(it) }

    companion object {
        /**
         * Only the ids of eventActivities are stored; the activities themselves are reloaded by
         * event id.
         */
        fun newInstance(eventId: String, eventActivities: List<OvenEventActivity>) = EventUpdateHistoryDialog().apply {
            arguments = Bundle().apply {
                putString("eventId", eventId)
                putStringArrayList("eventActivityIds", ArrayList(eventActivities.map { it.id }))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setUpHistoryList() {
        binding.updateHistoryList.layoutManager = LinearLayoutManager(requireContext())
        // The adapter holds this list while it is still empty. onSuccess fills it later, which is
        // why notifyDataSetChanged is called there.
        val eventActivityAuthors = ArrayList<EventActivityAuthorItem>()
        val eventActivityIds = eventActivityIds
        val eventActivityAdapter =
            ActivityListAdapter(
                requireContext(),
                lifecycle,
                eventActivityAuthors,
                eventActivityIds,
                requireContext().obtainThemeColor(ColorResources.brandColor)
            )
        binding.updateHistoryList.adapter = eventActivityAdapter

        // singleOrError succeeds only if the observable emits exactly one list and completes; none
        // or several emissions become an error that dismisses the dialog. In onSuccess the lambda
        // parameter named eventId holds the first activity id, which is matched against each row's
        // activity id to pick the scroll position.
        eventActivityRepository.loadByEventId(eventId)
            .compose(RxSchedulers.applyObservableSchedulers())
            .singleOrError()
            .map { eventActivities ->
                filterSupportedTypes(eventActivities)
            }
            .flatMap { eventActivities ->
                loadAuthorsFor(eventActivities)
            }.safeSubscribeWith(this, onError = {
                dismiss()
            }, onSuccess = { eventActivityAuthorItems ->
                eventActivityAuthors.addAll(eventActivityAuthorItems)
                eventActivityAdapter.notifyDataSetChanged()

                eventActivityIds.firstOrNull()
                    ?.also { eventId ->
                        binding.updateHistoryList.scrollToPosition(
                            eventActivityAuthorItems.indexOfFirst { it.eventActivity.id == eventId }
                        )
                    }
            })
    }

    private fun filterSupportedTypes(
        eventActivities: List<OvenEventActivity>
    ) = eventActivities.filter {
        // Only these three comment types are kept, and every other type is dropped from the
        // history.
        when (it.type) {
            CommentType.SYSTEM_POST_MESSAGE,
            CommentType.SYSTEM_EDIT_MESSAGE,
            CommentType.LIKE,
            -> true
            else -> false
        }
    }

    /**
     * Authors are loaded for the filtered list, so their order lines up with the activities
     * pairWithAuthors walks.
     */
    private fun loadAuthorsFor(
        eventActivities: List<OvenEventActivity>
    ): Single<List<EventActivityAuthorItem>> = loadAuthors.execute(
        LoadEventAuthorsUseCase.Params(eventActivities)
    ).map { authors -> pairWithAuthors(eventActivities, authors) }

    /**
     * Pairing is by position, so authors needs at least as many entries as activities. For
     * example, three activities with two authors throw IndexOutOfBoundsException at index 2.
     */
    private fun pairWithAuthors(
        eventActivities: List<OvenEventActivity>,
        authors: List<Author>
    ): List<EventActivityAuthorItem> = eventActivities.mapIndexed { index, eventActivity ->
        EventActivityAuthorItem(eventActivity, authors[index])
    }

    /**
     * The list is set up after super so that the view the binding reads already exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpHistoryList()
    }
}
