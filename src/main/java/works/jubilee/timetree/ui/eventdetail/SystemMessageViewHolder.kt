/*
 * Binds a grouped system-activity row: it loads the activities' authors, builds a feed entry,
 * shows up to three author icons and the message, and reports clicks to the view model.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import works.jubilee.timetree.databinding.EventActivitySystemMessageBinding
import works.jubilee.timetree.ui.mainstreet.FeedItem

class SystemMessageViewHolder(
    context: Context,
    viewModel: OvenDetailEventFragmentViewModel,
    binding: EventActivitySystemMessageBinding,
) : EventItemViewHolder<EventActivitySystemMessageBinding>(context, viewModel, binding) {

    @SuppressLint("SetTextI18n")
    override fun onBind(position: Int) {
        val item = viewModel.adapterItems[position] as EventActivityAdapterItem.SystemItem
        // blockingGet waits on the calling thread until the authors are loaded.
        val authors = viewModel.loadAuthors(item.eventActivities).blockingGet()
        val feed = FeedItem.create(context, item.eventActivities, authors, item.feedType)
        // Icons beyond the number of authors are hidden; with two authors, icon3 becomes GONE.
        arrayOf(binding.icon1, binding.icon2, binding.icon3).forEachIndexed { index, view ->
            val author = feed.authors.getOrNull(index)
            if (author != null) {
                view.setAuthor(author)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
        // A count suffix appears only for groups larger than one, so three activities give
        // "message (3)".
        binding.message.text = feed.message + if (item.eventActivities.size > 1) " (${item.eventActivities.size})" else ""
        binding.root.setOnClickListener { onMessageClick(item, it) }
    }

    private fun onMessageClick(item: EventActivityAdapterItem.SystemItem, view: View) {
        viewModel.onSystemMessageClick(item.eventActivities)
    }
}
