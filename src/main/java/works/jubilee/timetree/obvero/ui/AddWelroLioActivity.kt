package works.jubilee.timetree.obvero.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import com.canhub.cropper.CropImageOptions
import app.analytics.AnalyticsEvent.VirtualUserCreationSuccess.VirtualUserCreationReferer
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioType
import works.jubilee.timetree.photopicker.PhotoPickerFragment

/**
 * Adds a virtual member to a calendar, or edits one, through [AddWelroLioViewModel]: the form of
 * [AddWelroLioScreen], the profile picture from the photo picker; once the member is saved the
 * screen closes with RESULT_OK.
 */
class AddWelroLioActivity : InjectableAddWelroLioActivity(), MavericksView {

    private val viewModel: AddWelroLioViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.setFragmentResultListener(PHOTO_PICKER_REQUEST_KEY, this) { _, result ->
            // The picker answers either "delete" or the path of the cropped picture.
            if (result.getBoolean("delete")) {
                viewModel.removeProfilePicture()
            } else {
                result.getString("cropped_file")?.let { viewModel.updateProfilePicture(it) }
            }
        }
        setContent {
            val state by viewModel.collectAsState()
            ScreenTheme {
                AddWelroLioScreen(
                    welroLio = state.welroLio,
                    profilePicturePath = state.profilePicturePath?.let { Uri.parse(it) },
                    definition = state.welroLio.definition,
                    enabledProperties = state.enabledProperties,
                    isValid = state.welroLio.isValid(),
                    onUpdateProperty = viewModel::updateProperty,
                    onEditProfilePicture = ::showPhotoPicker,
                    onSubmit = viewModel::addOrUpdateWelroLio,
                    onBack = ::finish,
                )
            }
        }
        viewModel.onEach(AddWelroLioViewModel.State::operation) {
            when (it) {
                // The event editor that opened this screen goes on to the attendees on RESULT_OK.
                is Success -> {
                    setResult(RESULT_OK)
                    finish()
                }
                is Fail -> ErrorDialogs.showErrorAsToast(this, it.error)
                else -> Unit
            }
        }
    }

    private fun showPhotoPicker(hasPhoto: Boolean) {
        supportFragmentManager.beginTransaction()
            .add(
                PhotoPickerFragment.newInstance(
                    maxItemCount = 1,
                    showDeleteMenu = hasPhoto,
                    cropOptions = CropImageOptions(fixAspectRatio = true, aspectRatioX = 1, aspectRatioY = 1),
                ),
                null,
            )
            .commit()
    }

    // The screen draws from collectAsState, so there is nothing to redraw here.
    override fun invalidate() = Unit

    companion object {
        private const val PHOTO_PICKER_REQUEST_KEY = "PhotoPickerFragment#request_key"

        /** Edits [welroLio]. */
        fun createIntent(context: Context, welroLio: WelroLioDomainModel): Intent =
            Intent(context, AddWelroLioActivity::class.java)
                .putExtra(Mavericks.KEY_ARG, AddWelroLioViewModel.Args(welroLio))

        /** Adds a new virtual member of [type] to the calendar. */
        fun createIntent(
            context: Context,
            calendarId: Long,
            type: WelroLioType,
            referer: VirtualUserCreationReferer,
        ): Intent =
            Intent(context, AddWelroLioActivity::class.java)
                .putExtra(
                    Mavericks.KEY_ARG,
                    AddWelroLioViewModel.Args(WelroLioDomainModel.createNew(calendarId, type), referer),
                )
    }
}
