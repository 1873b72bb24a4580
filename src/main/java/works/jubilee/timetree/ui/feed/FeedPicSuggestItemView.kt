/*
 * Shows a picture-suggestion feed entry by handing it to a FeedEventItemView created on first use
 * inside the bound event container.
 */
package works.jubilee.timetree.ui.feed

import android.content.Context
import androidx.databinding.DataBindingUtil
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.ViewFeedPicSuggestItemBinding

@Suppress("UNUSED")
class FeedPicSuggestItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The layout is inflated and attached to this view during construction, so binding is ready
     * before any setter runs.
     */
    private val binding: ViewFeedPicSuggestItemBinding = DataBindingUtil.inflate(inflater, R.layout.view_feed_pic_suggest_item, this, true)

    private var feedEventItemView: FeedEventItemView? = null

    fun setPicSuggest(item: FeedPicSuggestItem) {
        // The child view is created and added only on the first call, and later calls reuse it.
        if (feedEventItemView == null) {
            feedEventItemView = FeedEventItemView(context)
            binding.eventContainer.addView(feedEventItemView)
        }
        feedEventItemView?.setPicSuggest(item)

        // The container is made visible on every call, after the child has received the item.
        binding.eventContainer.visibility = VISIBLE
    }

}
