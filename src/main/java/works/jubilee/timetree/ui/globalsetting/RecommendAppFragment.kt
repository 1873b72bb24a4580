/*
 * Wires the recommend row of the about tab so that a tap hands a recommendation message to the
 * injected share helper.
 */
package works.jubilee.timetree.ui.globalsetting

import android.content.Context
import android.os.Bundle
import android.view.View
import app.resources4.StringResources
import presenter.Presenter
import works.jubilee.timetree.databinding.AboutTabBinding
import works.jubilee.timetree.util.ShareIntentHelper

class RecommendAppFragment(
    private val shareUtils: ShareIntentHelper
) : Presenter() {

    fun recommendTimeTreeApp(context: Context) {
        val message = context.getString(StringResources.settings_recommend_app_message)
        // The message is resolved to text here, while the second argument is passed as a resource
        // id.
        shareUtils.shareWithOtherApp(context, StringResources.settings_recommend_custom_friend, message)
    }

    override fun takeView(view: View, savedInstanceState: Bundle?) {
        super.takeView(view, savedInstanceState)
        val binding = AboutTabBinding.bind(view)
        binding?.etcRecommendView?.setOnClickListener { onRecommendClick(it) }
    }

    private fun onRecommendClick(view: View) {
        // The tapped row's context is used both to load the string and to share.
        val context = view.context
        recommendTimeTreeApp(context)
    }
}
