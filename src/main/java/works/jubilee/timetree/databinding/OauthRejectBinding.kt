/*
 * Binds one authorized OAuth app row: each setter stores its value in the root view's tag map and
 * posts a bind pass that reads both values when it runs, so setting both before the next frame
 * gives one pass.
 */
package works.jubilee.timetree.databinding

import app.oauth.AuthorizedOAuthApp
import works.jubilee.timetree.ui.oauth.AuthorizedApplicationsViewModel

private fun bindViewModel(binding: OauthApplicationsListItemBinding) {
    binding.thumbnail.setImageUrl(binding.oauthApplication?.iconUrl)
    binding.name.text = binding.oauthApplication?.name ?: ""
    // The app is read at click time, not bind time.
    binding.rejectButton.setOnClickListener { binding.oauthApplication?.let {binding.viewModel?.onRejectButtonClick(it) } }
    // Progress shows only if both app and viewModel are set and the viewModel reports a pending
    // reject; otherwise false.
    binding.rejectButton.setShowProgress(binding.oauthApplication?.let {binding.viewModel?.isRejectRequesting(it) } ?: false)
}

fun OauthApplicationsListItemBinding.executeBinding() {
    val runnable = getBindRunnable()
    root.removeCallbacks(runnable)
    root.post(runnable)
}
/**
 * The Runnable is cached in the map because removeCallbacks only matches the same instance.
 */
private fun OauthApplicationsListItemBinding.getBindRunnable() : Runnable =
        tagVariables.getOrPut("bindRunnable") {
            Runnable { bindViewModel(this) }
        } as Runnable

// Binding variables are kept in a map stored as the root view's tag.
private val OauthApplicationsListItemBinding.tagVariables : MutableMap<String, Any?>
    get() {
        return root.tag as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>().also { root.tag = it }
    }

var OauthApplicationsListItemBinding.oauthApplication: AuthorizedOAuthApp?
    get() = tagVariables["oauthApplication"] as? AuthorizedOAuthApp
    set(value) {
        tagVariables["oauthApplication"] = value
        executeBinding()
    }

var OauthApplicationsListItemBinding.viewModel: AuthorizedApplicationsViewModel?
    get() = tagVariables["viewModel"] as? AuthorizedApplicationsViewModel
    set(value) {
        tagVariables["viewModel"] = value
        executeBinding()
    }
