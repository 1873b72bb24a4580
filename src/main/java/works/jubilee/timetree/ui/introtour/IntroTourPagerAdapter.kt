/*
 * Supplies a pager with four fixed pages. Position 0 inflates the entry layout and wires its two
 * buttons to the listener once, when the holder is created. Positions 1 to 3 share one page
 * layout, whose title and text come from the arrays at index position minus one. Setting tourType
 * rebinds only those three pages.
 */
package works.jubilee.timetree.ui.introtour

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.R
import works.jubilee.timetree.constant.IntroTourType

/**
 * The intro tour's four pages: the entry page (the two buttons pick the tour kind), then three pages of
 * the picked kind's titles and texts.
 */
class IntroTourPagerAdapter(
    private val listener: IntroTourEvents.EntryButtonListener,
) : RecyclerView.Adapter<IntroTourPagerAdapter.PageHolder>() {

    /**
     * notifyItemRangeChanged(1, 3) takes a start and a count, so positions 1, 2 and 3 are rebound
     * and the entry page is left as it is.
     */
    var tourType: IntroTourType = IntroTourType.WITH_SOMEONE
        set(value) {
            field = value
            notifyItemRangeChanged(1, 3)
        }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = 4

    override fun getItemViewType(position: Int): Int =
        if (position == 0) R.layout.intro_tour_entry else R.layout.intro_tour_page

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The buttons are wired here rather than in bind because the entry page has nothing that
        // changes with the position or the tour type.
        if (viewType == R.layout.intro_tour_entry) {
            view.requireViewById<View>(R.id.alone_button).setOnClickListener {
                listener.onEntryButtonClicked(IntroTourType.GUIDE_ALONE_1)
            }
            view.requireViewById<View>(R.id.with_someone_button).setOnClickListener {
                listener.onEntryButtonClicked(IntroTourType.WITH_SOMEONE)
            }
        }
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        if (position == 0) {
            // The entry page has nothing to bind.
            return
        }
        // Only ALONE selects the alone texts, and every other type shows the with-someone texts.
        // Position 2 reads index 1 of whichever arrays are chosen.
        val alone = tourType == IntroTourType.ALONE
        holder.itemView.requireViewById<TextView>(R.id.title).setText(
            if (alone) ALONE_TITLES[position - 1] else WITH_SOMEONE_TITLES[position - 1])
        holder.itemView.requireViewById<TextView>(R.id.content).setText(
            if (alone) ALONE_CONTENTS[position - 1] else WITH_SOMEONE_CONTENTS[position - 1])
    }

    private companion object {
        /**
         * Each array holds three string ids, one for each of positions 1 to 3, at indices 0 to 2.
         */
        val ALONE_TITLES = intArrayOf(R.string.guide_tour_content_alone_title1,
            R.string.guide_tour_content_alone_title2, R.string.guide_tour_content_alone_title3)
        val ALONE_CONTENTS = intArrayOf(R.string.guide_tour_content_alone_content1,
            R.string.guide_tour_content_alone_content2, R.string.guide_tour_content_alone_content3)
        val WITH_SOMEONE_TITLES = intArrayOf(R.string.guide_tour_content_with_someone_title1,
            R.string.guide_tour_content_with_someone_title2, R.string.guide_tour_content_with_someone_title3)
        val WITH_SOMEONE_CONTENTS = intArrayOf(R.string.guide_tour_content_with_someone_content1,
            R.string.guide_tour_content_with_someone_content2, R.string.guide_tour_content_with_someone_content3)
    }
}
