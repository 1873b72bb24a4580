/*
 * Shows the notice list in Compose and wires it to a Mavericks view model. The activity builds a
 * view-model context from the composition's lifecycle owner, gets NoticeViewModel through
 * MavericksViewModelProvider, and passes its collected state to NoticeScreen. On first composition
 * it clears the notice badge and then fetches notices. Reload fetches again, and clicks are handed
 * to the injected NoticeNavigation with this activity as the context.
 */
package works.jubilee.timetree.features.notice.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.extractActivityFromContext
import com.airbnb.mvrx.compose.findFragmentFromView
import dagger.hilt.android.AndroidEntryPoint
import works.jubilee.timetree.features.notice.ui.composable.NoticeScreen
import javax.inject.Inject

@AndroidEntryPoint
class NoticeActivity : NoticeBaseActivity() {
    /**
     * Hilt fills this during super.onCreate, and it is read only inside click lambdas, so it is
     * always set before use.
     */
    @Inject
    internal lateinit var noticeNavigation: NoticeNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val owner = LocalLifecycleOwner.current
            val view = LocalView.current
            val activity = extractActivityFromContext(LocalContext.current)
                ?: error("Composable is not hosted in a ComponentActivity!")
            // Each error call throws IllegalStateException when the owner lacks a role that the
            // Mavericks context needs.
            val viewModelStoreOwner = (owner as? ViewModelStoreOwner)
                ?: error("LifecycleOwner must be a ViewModelStoreOwner!")
            val savedStateOwner = (owner as? SavedStateRegistryOwner)
                ?: error("LifecycleOwner must be a SavedStateRegistryOwner!")
            val savedStateRegistry = savedStateOwner.savedStateRegistry
            // The context is rebuilt only when one of these four keys changes. When the owner is
            // this activity, the fragment resolves to null and the activity branch is taken.
            val viewModelContext = remember(
                owner,
                activity,
                viewModelStoreOwner,
                savedStateRegistry
            ) {
                // Get the fragment if this call was made within the context of a fragment.
                // If there is no fragment, then this call is made within the context of an activity.
                val fragment = when (owner) {
                    is Fragment -> owner
                    is ComponentActivity -> null
                    else -> {
                        // We could be using this composable inside of a ComposeView from a fragment.
                        findFragmentFromView(view)
                    }
                }
                if (fragment != null) {
                    FragmentViewModelContext(
                        activity,
                        fragment.arguments?.get("mavericks:arg"),
                        fragment,
                        viewModelStoreOwner,
                        savedStateRegistry
                    )
                } else {
                    // The initial argument is read from the launching intent's extras under
                    // "mavericks:arg". Intents from createIntent carry no extras, so it is null.
                    ActivityViewModelContext(
                        activity,
                        activity.intent.extras?.get("mavericks:arg"),
                        viewModelStoreOwner,
                        savedStateRegistry
                    )
                }
            }
            // Using the class name as the provider key makes lookups from the same store owner
            // return one shared instance across recompositions.
            val viewModel = remember(NoticeViewModel::class, viewModelContext) {
                @Suppress("UNCHECKED_CAST")
                MavericksViewModelProvider.get(
                    NoticeViewModel::class.java,
                    NoticeViewModel.State::class.java,
                    viewModelContext,
                    NoticeViewModel::class.java.name
                ) as NoticeViewModel
            }
            // Each new State emitted by the view model triggers recomposition of NoticeScreen.
            val state by viewModel.collectAsState()

            // The Unit key runs this only when the effect first enters composition, and again if
            // the activity is recreated. The badge is cleared before the fetch is started.
            LaunchedEffect(Unit) {
                viewModel.clearNoticeBadge()
                viewModel.fetchNotice()
            }

            NoticeScreen(
                state = state,
                onBack = { finish() },
                onReload = { viewModel.fetchNotice() },
                onClickNoticePickupItem = {
                    noticeNavigation.openPickupNotice(this@NoticeActivity)
                },
                onClickNoticeItem = { item ->
                    noticeNavigation.openNotice(this@NoticeActivity, item.url)
                },
            )
        }
    }

    companion object {
        /**
         * This is a plain explicit intent, which NoticeNavigation's default navigateToNoticeScreen
         * uses to start this activity.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, NoticeActivity::class.java)
    }
}
