/*
 * Shows an authorize screen whose layout is bound to OAuthConnectViewModel, and closes the host
 * activity when the view model reports an outcome. onCreateView inflates the binding, rounds the
 * install and cancel buttons, and subscribes to viewModel.callbacks. Each of the three events ends
 * in finishHostActivity: an error first shows a toast, and OpenBrowser first launches a VIEW
 * intent for its URI. newInstance stores the AuthorizeRequestBody in the fragment arguments under
 * the key "authorize_request_body".
 */
package works.jubilee.timetree.ui.connect

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.resource.DimensionRes
import works.jubilee.timetree.core.error.ErrorDialogs as ErrorDisplay
import works.jubilee.timetree.core.ui.view.FragmentExtensions
import works.jubilee.timetree.databinding.OauthAppInstallFragmentBinding
import works.jubilee.timetree.repository.oauthapp.AuthorizeRequestBody
import works.jubilee.timetree.core.ui.view.roundCorners
import works.jubilee.timetree.util.disposeOnLifecycle

class AuthorizeFragment : OAuthAppInstallFragmentBase() {
    val viewModel by viewModels<OAuthConnectViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return OauthAppInstallFragmentBinding.inflate(inflater, container, false).also { binding ->
            binding.lifecycleOwner = this
            binding.viewModel = viewModel
            // getDimension returns pixels as a float, so toInt truncates, for example 21.0 becomes
            // 21.
            val radius = resources.getDimension(DimensionRes.radius_8dp)
            binding.installButton.also {
                // clipToOutline makes the button's drawn content clip to its outline, so the
                // rounded shape also cuts off the background corners.
                it.clipToOutline = true
                it.roundCorners(radius.toInt())
            }
            binding.cancelButton.also {
                it.clipToOutline = true
                it.roundCorners(radius.toInt())
            }

            // Every onCreateView call subscribes again, and the subscription is passed to
            // disposeOnLifecycle together with this fragment.
            viewModel.callbacks
                .subscribe { event ->
                    when (event) {
                        is OAuthConnectViewModel.ConnectEvent.ShowErrorToast -> {
                            // 何らかのエラーが発生しました
                            ErrorDisplay.showErrorAsToast(requireContext(), event.error)
                            finishHostActivity()
                        }
                        is OAuthConnectViewModel.ConnectEvent.OpenBrowser -> {
                            // ブラウザを開く
                            openUri(event.uri)
                            // The activity is finished even when no app could handle the URI.
                            finishHostActivity()
                        }
                        is OAuthConnectViewModel.ConnectEvent.Cancel -> {
                            // キャンセル
                            finishHostActivity()
                        }
                    }
                }
                .disposeOnLifecycle(this)
        }.root
    }

    private fun openUri(uri: Uri) {
        with(FragmentExtensions) {
            startActivityIfAppFound(Intent().apply {
                action = Intent.ACTION_VIEW
                data = uri
            })
        }
    }

    private fun finishHostActivity() {
        requireActivity().finish()
    }

    companion object {
        fun newInstance(authorizeRequestBody: AuthorizeRequestBody): AuthorizeFragment {
            return AuthorizeFragment().also {
                // bundleOf throws IllegalArgumentException at runtime unless AuthorizeRequestBody
                // is a type a Bundle can hold, such as Parcelable or Serializable.
                it.arguments = bundleOf("authorize_request_body" to authorizeRequestBody)
            }
        }
    }
}
