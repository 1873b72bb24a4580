/*
 * Shows a paged image gallery in a dark-themed Compose screen, backed by a Mavericks view model
 * that the activity builds by hand from the composition's lifecycle owner. On first composition
 * the view model logs the screen and fetches a page, and it fetches again each time the list
 * reaches its bottom. Tapping a loaded image starts the detail activity through a result launcher.
 * When that activity returns, the NPS use case is queried and a dialog is shown if it yields one.
 * createIntent stores the view model args under "mavericks:arg", the same key the view model
 * context reads back.
 */
package works.jubilee.timetree.norrotia.images.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ParcelUuid
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistryOwner
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.UUID
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.extractActivityFromContext
import com.airbnb.mvrx.compose.findFragmentFromView
import app.analytics.AnalyticsEvent
import calendarwidget.CalendarImages
import works.jubilee.timetree.core.navigation.AppNavigator
import works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase.GetEligibleSyveMexNpsUseCase
import works.jubilee.timetree.norrotia.images.composable.SyveMexImagesScreen

class SyveMexImagesActivity : SyveMexImagesActivityBase() {

  @Inject
  internal lateinit var getPublicCalenderNpsUseCase: GetEligibleSyveMexNpsUseCase

  @Inject
  internal lateinit var imagePreviewNavigation: AppNavigator

  private var widgetImageActivityResultLauncher: ActivityResultLauncher<Intent>? = null

  /**
   * Called before super.onCreate so the night mode is already set on the delegate when the
   * activity is created.
   */
  private fun forceDarkMode() {
    delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
  }

  /**
   * The result code and data are ignored, so every return from the detail screen triggers the
   * check. The coroutine is tied to lifecycleScope and is cancelled if the activity is destroyed
   * first. A null from the use case means no dialog.
   */
  private fun onImageActivityResult(activity: SyveMexImagesActivity, it: ActivityResult) {
    activity.lifecycleScope.launch {
      activity.getPublicCalenderNpsUseCase()?.let { norroTiaNps ->
        activity.imagePreviewNavigation.showNpsDialog(
          activity,
          uuid = norroTiaNps.uuid,
          norroTiaId = norroTiaNps.norroTiaId,
          name = norroTiaNps.name,
          subscribedAt = norroTiaNps.subscribedAt,
          displayedAt = norroTiaNps.displayedAt,
          nextDisplayAt = norroTiaNps.nextDisplayAt,
          answered = norroTiaNps.answered
        )
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    forceDarkMode()
    super.onCreate(savedInstanceState)

    setContent {
      val owner = LocalLifecycleOwner.current
      val activity = extractActivityFromContext(LocalContext.current)
        ?: error("Composable is not hosted in a ComponentActivity!")

      // The owner must provide both a ViewModelStore and a SavedStateRegistry for Mavericks to
      // create and restore the view model, so a missing one fails fast.
      val viewModelStoreOwner = owner as? ViewModelStoreOwner
        ?: error("LifecycleOwner must be a ViewModelStoreOwner!")
      val savedStateRegistryOwner = owner as? SavedStateRegistryOwner
        ?: error("LifecycleOwner must be a SavedStateRegistryOwner!")
      val savedStateRegistry = savedStateRegistryOwner.savedStateRegistry
      val viewModelClass = SyveMexImagesViewModel::class

      val view = LocalView.current

      // Falls back to the activity's arguments when no hosting fragment is found
      val viewModelContext = remember(owner, activity, viewModelStoreOwner, savedStateRegistry) {
        val fragment = when (owner) {
          is Fragment -> owner
          is ComponentActivity -> null
          else -> findFragmentFromView(view)
        }
        if (fragment != null) {
          FragmentViewModelContext(
            activity,
            fragment.arguments?.get("mavericks:arg"),
            fragment,
            viewModelStoreOwner,
            savedStateRegistry,
          )
        } else {
          ActivityViewModelContext(
            activity,
            activity.intent.extras?.get("mavericks:arg"),
            viewModelStoreOwner,
            savedStateRegistry,
          )
        }
      }

      // Keyed on the class and the context, so recompositions reuse one instance. The class name
      // is the key within the ViewModelStore.
      val viewModel =
        remember(viewModelClass, viewModelContext) {
          MavericksViewModelProvider.get<SyveMexImagesViewModel, SyveMexImagesViewModel.State>(
            viewModelClass.java,
            SyveMexImagesViewModel.State::class.java,
            viewModelContext,
            viewModelClass.java.name,
          )
        }

      // The Unit key makes this run only when the composable first enters composition, not on
      // every recomposition.
      LaunchedEffect(Unit) {
        viewModel.logShown()
        viewModel.fetchImages()
      }

      val state = viewModel.collectAsState()
      // Restarts whenever the images async value changes, for example from Loading to Success.
      LaunchedEffect(state.value.images) { observeImages(this@SyveMexImagesActivity, state) }
      // Until the first page arrives, the screen gets CalendarImages.INITIAL and a loading flag
      // taken from the Loading state.
      SyveMexImagesScreen(
        onBack = { finish() },
        images = state.value.images() ?: CalendarImages.INITIAL,
        isLoading = state.value.images is Loading,
        onScrollToBottom = { viewModel.fetchImages() },
        onImageClick = { image ->
          state.value.images()?.let {
            viewModel.logNavigateToImagePreview(image.id)
            val intent = SyveMexImagesDetailActivity.createIntent(
              context = this@SyveMexImagesActivity,
              norroTiaId = state.value.norroTiaId,
              widgetUUID = state.value.widgetUUID,
              initialImageId = image.id,
              page = it.nextPage ?: 1,
              referer = AnalyticsEvent.PubcalWidgetGalleryItemDetailShow.WidgetReferer.PubcalWidgetGallery
            )
            // The launcher is still null while setContent is called, but it is assigned at the end
            // of onCreate, before any click can happen.
            widgetImageActivityResultLauncher?.launch(intent)
          }
        },
      )
    }
    // Registered in onCreate because registerForActivityResult must be called before the activity
    // reaches STARTED.
    widgetImageActivityResultLauncher = registerForActivityResult(
      contract = ActivityResultContracts.StartActivityForResult()
    ) { onImageActivityResult(this, it) }
  }

  companion object {
    fun createIntent(
      context: Context,
      norroTiaId: Long,
      widgetUUID: UUID,
      isBirthday: Boolean,
    ): Intent {
      val intent = Intent(context, SyveMexImagesActivity::class.java)
      // The UUID is wrapped in ParcelUuid, a Parcelable form of UUID, so the args can travel in
      // the intent extras.
      val args = SyveMexImagesViewModel.Args(
        norroTiaId = norroTiaId,
        widgetUUID = widgetUUID.let(::ParcelUuid),
        isBirthday = isBirthday,
      )
      intent.putExtra("mavericks:arg", args)
      return intent
    }
  }
}
