/*
 * The list is shown in a plain RecyclerView. onViewCreated observes the view model's list LiveData
 * into ItemAdapter and passes the connected row count to ConnectedServicesActivity. It routes the
 * action stream to detail screen launches or error toasts. It asks for a load only while the
 * LiveData has no value yet. The bundles built in the companion use the view model's own EXTRA
 * keys, so the view model reads them directly, and the open and closed state of the sections is
 * saved on each pause.
 */
package works.jubilee.timetree.ui.connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import io.reactivex.rxkotlin.safeSubscribeWith
import works.jubilee.timetree.R
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.cyranix.ui.CyraNixDetailActivity
import works.jubilee.timetree.db.NorroTia

/**
 * The connected services screen's public calendar page: the calendar's connected public calendars
 * and those recommended to it (ConnectedPublicCalendarsViewModel); a recommended one connects with
 * its button, a tapped one opens. The connected count goes to the screen's title.
 */
class NorroTiaFragment : Fragment() {

    companion object {
        /**
         * The new connection id is put only when non-null, so the key is absent rather than null:
         * newInstance(5, null) gives a bundle holding just the calendar id 5.
         */
        fun newInstance(calendarId: Long, newConnectionId: Long?): NorroTiaFragment = NorroTiaFragment().apply {
            arguments = bundleOf(ConnectedPublicCalendarsViewModel.EXTRA_CALENDAR_ID to calendarId).apply {
                newConnectionId?.let { putLong(ConnectedPublicCalendarsViewModel.EXTRA_NEW_CONNECTION_ID, it) }
            }
        }

        /**
         * The tutorial variant carries no new connection id.
         */
        fun newInstanceWithTutorial(calendarId: Long): NorroTiaFragment = NorroTiaFragment().apply {
            arguments = bundleOf(
                ConnectedPublicCalendarsViewModel.EXTRA_CALENDAR_ID to calendarId,
                ConnectedPublicCalendarsViewModel.EXTRA_TUTORIAL to true
            )
        }
    }

    // The activity's Hilt factory, over this page's own store (its SavedStateHandle holds the arguments).
    private val viewModel: ConnectedPublicCalendarsViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Created once with the fragment, so the same adapter is reattached by onCreateView when the
     * view is rebuilt.
     */
    private val adapter = ItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // The qualified this is needed because inside apply a plain adapter would be the
            // RecyclerView's own property.
            adapter = this@NorroTiaFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The count is taken from viewModel.getItems() rather than from the delivered items, and
        // the title is updated only when the host activity is a ConnectedServicesActivity.
        viewModel.getPublicCalendars().observe(viewLifecycleOwner) { items ->
            adapter.items = items
            (activity as? ConnectedServicesActivity)?.updateConnectedNorroTiaSize(
                viewModel.getItems().count { it is ConnectedNorroTiaListItem.NorroTiaItem.Connected }
            )
        }
        // The three navigation actions all open the same detail screen with the List referer, and
        // the two failures show a toast. Every other action falls to the else branch.
        viewModel.getCallbacks().safeSubscribeWith(viewLifecycleOwner) { action ->
            when (action) {
                is ConnectedNorroTiaItemAction.OpenCalendar -> open(action.norroTia)
                is ConnectedNorroTiaItemAction.OpenNorroTia -> open(action.norroTia)
                is ConnectedNorroTiaItemAction.ShowNorroTia -> open(action.norroTia)
                is ConnectedNorroTiaItemAction.ConnectFailed -> ErrorDialogs.showErrorAsToast(requireContext(), action.error)
                is ConnectedNorroTiaItemAction.DisconnectFailed -> ErrorDialogs.showErrorAsToast(requireContext(), action.error)
                else -> Unit
            }
        }
        // A null value means nothing has been loaded yet. When the view model already holds a
        // list, as after the view is rebuilt, no second load is started.
        if (viewModel.getPublicCalendars().value == null) {
            viewModel.loadPublicCalendars()
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so the sections' state is kept whenever the page leaves the
        // foreground.
        viewModel.saveExpandStatus()
    }

    private fun open(norroTia: NorroTia) {
        startActivity(CyraNixDetailActivity.createIntent(requireContext(), norroTia.id, AnalyticsEvent.NorroTiaDetailShow.Referer.List))
    }

    private class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Setting the list redraws every row, with no diffing of old against new items.
         */
        var items: List<ConnectedNorroTiaListItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = items.size

        /**
         * Every row has the same shape whatever the viewType: a weighted label and a connect
         * button. The minimum height is 48dp converted to pixels, so a density of 3.0 gives 144
         * px.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LinearLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                minimumHeight = (48 * resources.displayMetrics.density).toInt()
                addView(TextView(context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(Button(context).apply { setText(R.string.connected_public_calendar_list_connect) })
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = holder.itemView as LinearLayout
            val text = row.getChildAt(0) as TextView
            val button = row.getChildAt(1)
            // Rows are recycled across item kinds, so the button is hidden first and only a
            // recommended row shows it again. Otherwise a recycled recommended row would keep its
            // button on an add or section row.
            button.visibility = View.GONE
            when (val item = items[position]) {
                is ConnectedNorroTiaListItem.AddItem -> {
                    text.setText(R.string.connected_public_calendar_list_add)
                    row.setOnClickListener { item.onClick() }
                }
                is ConnectedNorroTiaListItem.Section -> {
                    text.text = item.title
                    // Passes the expanded flag the section had when this row was bound.
                    row.setOnClickListener { item.onClick(item.expanded) }
                }
                is ConnectedNorroTiaListItem.NorroTiaItem.Connected -> {
                    text.text = item.norroTia.name
                    row.setOnClickListener { item.onClick() }
                }
                is ConnectedNorroTiaListItem.NorroTiaItem.Recommended -> {
                    text.text = item.norroTia.name
                    row.setOnClickListener { item.onClick() }
                    button.visibility = View.VISIBLE
                    button.setOnClickListener { item.onConnect() }
                }
            }
        }
    }
}
