package works.jubilee.timetree.features.home.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.extractActivityFromContext
import com.airbnb.mvrx.compose.findFragmentFromView
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.features.home.presentation.NorroTiaBannerViewModel

class NorroTiaNoticeBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * While null, banner clicks are ignored.
     */
    var launchChromeCustomTabs: ((Uri) -> Unit)? = null

    @Composable
    override fun Content() {
        val lifecycleOwner = LocalLifecycleOwner.current
        val activity = extractActivityFromContext(LocalContext.current)
            ?: error("Composable is not hosted in a ComponentActivity!")
        val viewModelStoreOwner = lifecycleOwner as? ViewModelStoreOwner
            ?: error("LifecycleOwner must be a ViewModelStoreOwner!")
        val savedStateRegistry = (lifecycleOwner as? SavedStateRegistryOwner
            ?: error("LifecycleOwner must be a SavedStateRegistryOwner!")).savedStateRegistry
        val viewModelClass = NorroTiaBannerViewModel::class
        val view = LocalView.current
        // Scope the view model to the hosting fragment, or to the activity when there is none.
        val viewModelContext = remember(lifecycleOwner, activity, viewModelStoreOwner, savedStateRegistry) {
            val fragment = when (lifecycleOwner) {
                is Fragment -> lifecycleOwner
                is ComponentActivity -> null
                else -> findFragmentFromView(view)
            }
            if (fragment != null) {
                val args = fragment.arguments?.get("mavericks:arg")
                FragmentViewModelContext(activity, args, fragment, viewModelStoreOwner, savedStateRegistry)
            } else {
                val args = activity.intent.extras?.get("mavericks:arg")
                ActivityViewModelContext(activity, args, viewModelStoreOwner, savedStateRegistry)
            }
        }
        // The class name is the store key, so any other lookup with the same class and key in the
        // same store returns this same instance.
        val viewModel: NorroTiaBannerViewModel = remember(viewModelClass, viewModelContext) {
            MavericksViewModelProvider.get(
                viewModelClass.java,
                NorroTiaBannerViewModel.State::class.java,
                viewModelContext,
                viewModelClass.java.name,
            )
        }
        val state by viewModel.collectAsState()

        val linkUrl = state.norroTiaNotice?.linkUrl
        // Rebuilt only when the link changes, so the banner keeps a stable callback across other
        // state updates.
        val onClick: () -> Unit = remember(linkUrl) {
            click@{
                val launcher = launchChromeCustomTabs ?: return@click
                // Reads the link from the latest state at click time. If there is no launcher or
                // no link, the click does nothing and no tap is logged.
                val url = state.norroTiaNotice?.linkUrl ?: return@click

                launcher(url)
                // Logs the tap only after the link has been handed to the launcher.
                viewModel.logTapNorroTiaBanner()
            }
        }

        AppTheme {
            Surface(color = Color.Transparent) {
                norroTiaNoticeBanner(
                    modifier = Modifier.fillMaxSize(),
                    imageUrl = state.norroTiaNotice?.image,
                    message = state.norroTiaNotice?.message,
                    onClick = onClick,
                    onClose = viewModel::closeNorroTiaBanner
                )
            }
        }

        // Keyed on Unit, so this logs once each time this content enters composition, not on every
        // state change.
        LaunchedEffect(Unit) {
            viewModel.logShownNorroTiaBanner()
        }
    }

}
