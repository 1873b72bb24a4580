/*
 * Inflates a data-bound layout backed by a PublicEventYoutubeViewModel, passes the url and color
 * to that view model, and forwards clicks on the URL container to each registered listener. The
 * view model is released when the view is detached from its window.
 */
package works.jubilee.timetree.ui.publiceventdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import works.jubilee.timetree.ResourceIds
import works.jubilee.timetree.databinding.ViewPublicEventYoutubeBinding

/**
 * Shows a public event's YouTube link and notifies listeners when it is clicked.
 */
class PublicEventYoutubeView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BasePublicEventView(context, attrs, defStyleAttr) {

    /**
     * Each view has its own view model, which is bound to the layout in init.
     */
    private val vm = PublicEventYoutubeViewModel()
    private var binding: ViewPublicEventYoutubeBinding
    private val onActionListener = ArrayList<OnLinkClickListener>()

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                ResourceIds.view_public_event_youtube, this, true)
        binding.viewModel = vm

        // The url is read when the click happens, so listeners get the current value; if it is
        // null, no listener is called.
        binding.urlContainer.setOnClickListener {
            onActionListener.forEach { listener ->
                vm.url.get()?.let {
                    listener.onLinkClick(it)
                }
            }
        }

    }

    fun addOnActionListener(listener: OnLinkClickListener) {
        onActionListener.add(listener)
    }

    fun initAndShowVideo(url: String?) {

        // A null or empty url turns off hasVideo without parsing; any other value is handed to the
        // view model to parse.
        if (url.isNullOrEmpty()){
            vm.hasVideo.set(false)
        } else {
            vm.setAndParseUrl(url!!)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs after the superclass detach so the view model can let go of what it holds.
        vm.release()
    }

    fun setColor(color: Int) {
        vm.setColor(color)
    }

    interface OnLinkClickListener{
        /**
         * Receives the value of vm.url at the time of the click.
         */
        fun onLinkClick(videoId: String)
    }
}
