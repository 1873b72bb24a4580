/*
 * Shows the events in the current calendar that have recent activity, as a tappable list with
 * pull-to-refresh. onCreate inflates the layout, installs an empty adapter and a bottom-spacing
 * decoration, then calls initAdapter. initAdapter runs loadUpcomingInstances off the main thread
 * and swaps in a new adapter holding the results. Taps on a row go to onStartEventDetail, and
 * createIntent builds the launching intent with the calendar id.
 */
package works.jubilee.timetree.ui.assistantupdate

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.ActionBarBinding
import works.jubilee.timetree.databinding.ActivityUpdateAssistantBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.ui.calendar.BaseCalendarActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.ViewUtils

class UpdateAssistantActivity : BaseCalendarActivity() {
    @Inject internal lateinit var eventActivityRepository: EventActivityRepository
    private lateinit var binding: ActivityUpdateAssistantBinding
    private lateinit var assistantAdapter: AssistantAdapter

    /**
     * Fetches activities from the last two weeks, then loads their events in one query over the
     * distinct event ids and pairs each activity with its event, keeping the activity order. An
     * activity is dropped when singleOrNull finds no event, or more than one, for its id. Example:
     * activities for events 5, 5 and 7 query ids [5, 7] and yield three instances, two of them for
     * event 5.
     */
    private fun loadUpcomingInstances() =
        eventActivityRepository.loadLatestActivitiesWithinTwoWeeks(calendarId).flatMap { eventActivities ->
            eventRepository.loadByIds(eventActivities.map { it.eventId }.distinct()).map { events ->
                eventActivities.asSequence()
                    .map { eventActivity ->
                        events.singleOrNull {
                            it.id == eventActivity.eventId
                        }?.let {
                            // Stamps the event with the id, object and update time of the activity
                            // that matched it.
                            OvenEvent.obtain(it).apply {
                                latestEventActivityId = eventActivity.id
                                latestEventActivity = eventActivity
                                latestEventActivityUpdatedAt = eventActivity.updatedAt
                            }
                        }
                    }
                    .filterNotNull()
                    .map {
                        // The instance takes the event's own calendar id and start and end times.
                        OvenInstance(
                            it.calendarId,
                            it.startAt,
                            it.endAt,
                            it
                        )
                    }.toList()
            }
        }

    // Its own injector fills its fields (and the bases'), for the dagger-android injection that the app does not set up.
    override fun injectMembers() {
        (generatedComponent() as UpdateAssistantActivityInjector).injectUpdateAssistantActivity(this)
    }

    /**
     * Replaces the title area with a custom view whose back button finishes the screen, with its
     * text tinted in the calendar's base color.
     */
    override fun setupActionBar(actionBar: ActionBar) {
        super.setupActionBar(actionBar)
        actionBar.setCustomView(R.layout.action_bar)
        val actionBarBinding = ActionBarBinding.bind(actionBar.customView)
        actionBarBinding.actionBack.setOnClickListener { finish() }
        actionBarBinding.actionBack.setTextColor(getBaseColor())
        actionBarBinding.actionTitle.setTextColor(getBaseColor())
        actionBar.customView.setBackgroundResource(R.drawable.background_action_bar)
    }

    /**
     * Paints the window's root view white, behind the content view.
     */
    private fun initWindow() {
        (window.decorView.findViewById<View>(android.R.id.content)!!.rootView as ViewGroup).setBackgroundColor(Color.WHITE)
    }

    /**
     * The Disposable returned by subscribe is not kept, which is what this suppression covers.
     */
    @SuppressLint("CheckResult")
    fun initAdapter() {
        // Runs on first load and on every pull-to-refresh.
        loadUpcomingInstances()
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({
                // On success a fresh adapter replaces the current one, so the click listener must
                // be attached again each time.
                binding.pullToRefresh.isRefreshing = false
                assistantAdapter = AssistantAdapter(it)
                binding.recyclerView.adapter = assistantAdapter
                assistantAdapter.setOnEventClickListener(object : AssistantAdapter.OnEventClickListener {
                    override fun onEventInstanceClick(ovenInstance: OvenInstance) {
                        onStartEventDetail(ovenInstance)
                    }
                })
            }, {
                // On error only the spinner stops, and the previously shown list stays in place.
                binding.pullToRefresh.isRefreshing = false
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateAssistantBinding.inflate(layoutInflater).also { setContentView(it.root) }
        initWindow()
        // An empty adapter is set up front because the item decoration reads
        // assistantAdapter.items, and that property must be initialised before the first layout,
        // which can happen before the load returns.
        assistantAdapter = AssistantAdapter()
        binding.recyclerView.adapter = assistantAdapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val spaceBottom = resources.getDimensionPixelSize(R.dimen.margin_small)
                val index = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
                // Only the last row gets a bottom gap. With 3 items, index 2 gets margin_small and
                // indexes 0 and 1 get 0.
                outRect.set(0, 0, 0, if (assistantAdapter.items.size - 1 != index) 0 else spaceBottom)
            }
        })
        ViewUtils.setSystemUIHeightForCalendarView(binding.root)
        binding.pullToRefresh.setColorSchemeColors(getBaseColor())
        binding.pullToRefresh.setOnRefreshListener { initAdapter() }
        initAdapter()
    }

    fun onStartEventDetail(ovenInstance: OvenInstance) {
        val ovenEvent = ovenInstance.ovenEvent
        // Taps on an instance without an event, or on a deleted event, are ignored without
        // feedback.
        if(ovenEvent == null || ovenEvent.isDeleted) {
            return
        }
        startActivity(DetailEventActivity.createIntent(this, ovenInstance, false))
    }

    companion object {
        /**
         * Key under which createIntent stores the calendar id.
         */
        const val EXTRA_CALENDAR_ID = "calendar_id"

        @JvmStatic
        fun createIntent(context: Context, calendarId: Long): Intent {
            val intent = Intent(context, UpdateAssistantActivity::class.java)
            intent.putExtra(EXTRA_CALENDAR_ID, calendarId)
            return intent
        }
    }
}
