/*
 * Hosts a dismissible notice banner inside a classic Android view hierarchy by bridging it to
 * Compose and Mavericks. The view gets a NorroTiaBannerViewModel scoped to the enclosing fragment
 * or activity, collects its state, and passes the notice's image, message and callbacks down to
 * NorroTiaNoticeBanner. That composable picks an image layout or a text layout, and each lays a
 * close icon over a clickable banner. A tap opens the notice link through launchChromeCustomTabs,
 * which the host must assign, and then logs the tap; the close icon calls the view model's close
 * action.
 */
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import app.resources3.DrawableIds
import app.theme.AppTheme
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.material.Text
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.border

class NorroTiaNoticeBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Set by the host; while it is null, tapping the banner does nothing and no tap is logged.
     */
    var launchChromeCustomTabs: ((Uri) -> Unit)? = null

    @Composable
    override fun Content() {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Each of these lookups fails fast with error, so the view must sit under a
        // ComponentActivity whose lifecycle owner is also a ViewModelStoreOwner and a
        // SavedStateRegistryOwner.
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
            // A lifecycle owner that is neither a Fragment nor a ComponentActivity falls back to
            // searching the view tree for an enclosing fragment.
            val fragment = when (lifecycleOwner) {
                is Fragment -> lifecycleOwner
                is ComponentActivity -> null
                else -> findFragmentFromView(view)
            }
            if (fragment != null) {
                // Initial arguments are read under the "mavericks:arg" key, from the fragment's
                // arguments here or from the activity intent's extras below.
                val args = fragment.arguments?.get("mavericks:arg")
                FragmentViewModelContext(activity, args, fragment, viewModelStoreOwner, savedStateRegistry)
            } else {
                val args = activity.intent.extras?.get("mavericks:arg")
                ActivityViewModelContext(activity, args, viewModelStoreOwner, savedStateRegistry)
            }
        }
        // The provider is keyed by the view model's class name, so views hosted in the same scope
        // get the same instance and share its state.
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
        // The lambda is rebuilt only when the link changes, and it reads the URL from the current
        // state at click time; it returns early without logging when either the launcher or the
        // URL is missing.
        val onClick: () -> Unit = remember(linkUrl) {
            click@{
                val launcher = launchChromeCustomTabs ?: return@click
                val url = state.norroTiaNotice?.linkUrl ?: return@click

                launcher(url)
                // The tap is logged only after the launcher returns, so a launcher that throws
                // leaves the tap unlogged.
                viewModel.logTapNorroTiaBanner()
            }
        }

        AppTheme {
            Surface(color = Color.Transparent) {
                NorroTiaNoticeBanner(
                    modifier = Modifier.fillMaxSize(),
                    imageUrl = state.norroTiaNotice?.image,
                    text = state.norroTiaNotice?.message,
                    onClick = onClick,
                    onCloseClick = viewModel::closeNorroTiaBanner
                )
            }
        }

        // Keyed on Unit, this runs once when Content enters composition, whether or not a notice
        // is present in the state yet.
        LaunchedEffect(Unit) {
            viewModel.logShownNorroTiaBanner()
        }
    }

}

// An image URL takes precedence over text; with neither, nothing is shown.
@Composable
internal fun NorroTiaNoticeBanner(
  modifier: Modifier = Modifier,
  imageUrl: String?,
  text: String?,
  onClick: () -> Unit,
  onCloseClick: () -> Unit,
) {
  when {
    imageUrl != null -> {
      ImageBanner(
        modifier = modifier,
        imageUrl = imageUrl,
        onClick = onClick,
        onCloseClick = onCloseClick,
      )
    }

    text != null -> {
      TextBanner(modifier, text, onClick, onCloseClick)
    }
  }
}

@Composable
private fun ImageBanner(
  modifier: Modifier = Modifier,
  imageUrl: String,
  onClick: () -> Unit,
  onCloseClick: () -> Unit,
) {
  // The close icon has its own clickable inside this clickable box, so taps on the icon close the
  // banner while taps elsewhere open the link.
  Box(
    modifier = modifier.then(
      Modifier
        .border(1.dp, color = AppTheme.colors.layer3, RoundedCornerShape(12.dp))
        .clickable(onClick = onClick)
    ),
    contentAlignment = Alignment.Center,
  ) {
    // FillHeight scales the remote image to the banner's height and keeps its aspect ratio, so the
    // drawn width follows the image's proportions.
    Image(
      imageDrawer = imageDrawerFromUrl(Uri.parse(imageUrl)),
      modifier = Modifier
        .fillMaxSize(),
      contentScale = ContentScale.FillHeight,
    )
    // Aligned to TopEnd with 8dp padding, the 16dp close icon sits in the top-right corner above
    // the image.
    Image(
      imageDrawerFromResource(DrawableIds.ic_close_circle_2),
      modifier = Modifier
        .padding(top = 8.dp, end = 8.dp)
        .size(16.dp)
        .align(Alignment.TopEnd)
        .clickable(onClick = onCloseClick)
    )
  }
}

@Composable
private fun TextBanner(
  modifier: Modifier = Modifier,
  text: String,
  onClick: () -> Unit,
  onCloseClick: () -> Unit,
) {
  // Unlike the image banner, this one clips to 12dp rounded corners and draws no border.
  Box(
    modifier = modifier
      .then(
        Modifier
          .clickable(onClick = onClick)
          .clip(RoundedCornerShape(12.dp))
      ),
    contentAlignment = Alignment.Center,
  ) {
    // The background drawable is tinted with the theme's error colour and stretched over the whole
    // box by FillBounds.
    Image(
      imageDrawer = imageDrawerFromResource(DrawableIds.public_calendar_banner_bg),
      colorFilter = ColorFilter.tint(AppTheme.colors.error),
      contentScale = ContentScale.FillBounds,
      modifier = Modifier.fillMaxSize()
    )
    Row(
      modifier = Modifier
        .fillMaxSize()
        .padding(start = 12.dp, end = 8.dp)
        .padding(vertical = 8.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Image(
        imageDrawer = imageDrawerFromResource(DrawableIds.public_calendar_warning_banner_logo),
        modifier = Modifier.size(52.dp)
      )
      // weight(1f) gives the message the space left between the 52dp logo and the 16dp close icon,
      // so long text wraps instead of pushing the icon out of the row.
      Text(
        text = text,
        style = AppTheme.typography.caption.copy(lineHeight = 16.sp),
        color = Color.White,
        fontWeight = FontWeight.W900,
        modifier = Modifier
          .padding(horizontal = 10.dp, vertical = 8.dp)
          .weight(1f)
      )
      // Aligned to the top of the row, while the logo and the text are centred vertically.
      Image(
        imageDrawerFromResource(DrawableIds.ic_close_circle_2),
        modifier = Modifier
          .size(16.dp)
          .align(Alignment.Top)
          .clickable(onClick = onCloseClick)
      )
    }
  }
}
