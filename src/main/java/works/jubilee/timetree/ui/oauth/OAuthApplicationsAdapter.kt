/*
 * Backs the applications RecyclerView with its own copy of the items and binds each row to one
 * item plus the shared view model. The activity creates the adapter with the first list, then
 * calls swapItems for each new list or notifyApplicationItemChanged to redraw a single row.
 */
package works.jubilee.timetree.ui.oauth

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.oauth.AuthorizedOAuthApp
import works.jubilee.timetree.databinding.OauthApplicationsListItemBinding
import works.jubilee.timetree.databinding.oauthApplication
import works.jubilee.timetree.databinding.viewModel
import works.jubilee.timetree.ui.common.BindingViewHolder

internal class OAuthApplicationsAdapter(
    private val viewModel: AuthorizedApplicationsViewModel,
    initialItems: List<AuthorizedOAuthApp>
) : RecyclerView.Adapter<BindingViewHolder<OauthApplicationsListItemBinding>>() {

    /**
     * The list is copied, so later changes to the caller's list do not change what the adapter
     * reports.
     */
    private val items: MutableList<AuthorizedOAuthApp> = initialItems.toMutableList()

    override fun getItemCount(): Int {
        return items.size
    }

    fun notifyApplicationItemChanged(application: AuthorizedOAuthApp) {
        // indexOf matches by equals, not by id, so if an application's fields have changed since
        // it was stored, it is not found and no row is redrawn.
        val index = items.indexOf(application)
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    fun swapItems(newItems: List<AuthorizedOAuthApp>) {
        // The callback holds this same items list as its old side, so the diff must run before the
        // list is cleared.
        val diffResult = DiffUtil.calculateDiff(ApplicationDiffCallback(items, newItems))
        items.let {
            it.clear()
            it.addAll(newItems)
        }
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<OauthApplicationsListItemBinding>, position: Int) {
        holder.binding.let {
            it.viewModel = viewModel
            it.oauthApplication = items[position]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<OauthApplicationsListItemBinding> {
        val binding = OauthApplicationsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }
}
