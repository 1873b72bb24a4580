/*
 * Shows the connected apps in a RecyclerView that is the fragment's whole view, driven by events
 * from AuthorizedApplicationsViewModel's callbacks stream. A list event creates the adapter on
 * first use and swaps its items afterwards, then reports the count to ConnectedServicesActivity if
 * that is the host. A revoke request asks for confirmation, and only the positive button calls
 * onRejectConfirmed. Item changes refresh one row, and errors show as a toast.
 */
package works.jubilee.timetree.ui.connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.oauth.AuthorizedOAuthApp
import app.resources4.StringResources
import io.reactivex.rxkotlin.safeSubscribeWith
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.error.showConfirmDestructiveDialog
import works.jubilee.timetree.ui.oauth.AuthorizedApplicationsViewModel
import works.jubilee.timetree.ui.oauth.AuthorizedApplicationsViewModel.ViewEvent
import works.jubilee.timetree.ui.oauth.OAuthApplicationsAdapter

/**
 * The connected services screen's connected apps page: the apps connected to the account, each
 * with its revoke button (the connected apps' view model and list, as in OAuthApplicationsActivity).
 * The count goes to the screen's title.
 */
class ConnectedAppFragment : Fragment() {

    companion object {
        private const val EXTRA_CALENDAR_ID = "calendar_id"

        fun newInstance(calendarId: Long): ConnectedAppFragment =
            ConnectedAppFragment().apply { arguments = bundleOf(EXTRA_CALENDAR_ID to calendarId) }
    }

    // The activity's Hilt factory, over this page's own store.
    private val viewModel: AuthorizedApplicationsViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Created on the first item list and kept, so later lists go to the same adapter.
     */
    private var adapter: OAuthApplicationsAdapter? = null

    /**
     * The view itself is the list, which the SetApplicationItems branch relies on when it casts
     * the view to RecyclerView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is given viewLifecycleOwner, the view's lifecycle rather than the
        // fragment's.
        viewModel.callbacks.safeSubscribeWith(viewLifecycleOwner) { event ->
            when (event) {
                is ViewEvent.SetApplicationItems -> showApplications(view as RecyclerView, event.applications)
                is ViewEvent.ConfirmRejectApplication -> requireContext().showConfirmDestructiveDialog(
                    messageResId = StringResources.oauth_applications_revoke_confirm,
                    positiveButtonResId = StringResources.oauth_applications_revoke,
                    positiveCallback = { viewModel.onRejectConfirmed(event.application) }
                )
                is ViewEvent.NotifyApplicationItemChanged -> adapter?.notifyApplicationItemChanged(event.application)
                is ViewEvent.ShowToast -> ErrorDialogs.showErrorAsToast(requireContext(), event.error)
            }
        }
    }

    /**
     * With no adapter yet, this builds one from the view model and the apps and attaches it; later
     * calls only swap the items. The count then goes to the host even when the list is empty, so
     * the host gets 0 for no apps and 3 for three.
     */
    private fun showApplications(list: RecyclerView, applications: List<AuthorizedOAuthApp>) {
        adapter.let {
            if (it == null) {
                adapter = OAuthApplicationsAdapter(viewModel, applications)
                list.adapter = adapter
            } else {
                it.swapItems(applications)
            }
        }
        (activity as? ConnectedServicesActivity)?.updateConnectedAppSize(applications.size)
    }
}
