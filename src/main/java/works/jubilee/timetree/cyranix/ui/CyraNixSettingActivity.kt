/*
 * Hosts an editing screen for a CyraNixDomainModel that only a manager can use; if the loaded
 * model is not marked as a manager's, the activity finishes. The model arrives as an intent extra,
 * becomes the view model's initial State, and the Compose UI redraws from that state. Clicks open
 * child input activities, a category bottom sheet or a photo picker, and their results pass
 * through the companion handlers into view model update calls. observeState reacts to deletion and
 * to error messages that come back through the same state.
 */
package works.jubilee.timetree.cyranix.ui

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.content.IntentCompat
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import com.canhub.cropper.CropImageOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import cyranix.CyraNixHelper
import cyranix.CyraNixNavigation
import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType as CyraNixLinkType
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel
import works.jubilee.timetree.cyranix.ui.components.CyraNixLinkInputActivity
import works.jubilee.timetree.cyranix.ui.components.CyraNixNameInputActivity
import works.jubilee.timetree.cyranix.ui.components.CyraNixOverviewInputActivity
import works.jubilee.timetree.photopicker.PhotoPickerFragment

/**
 * Implements the view model's InitialStateProvider so the view model can start from the intent's
 * data instead of an empty model.
 */
@AndroidEntryPoint
class CyraNixSettingActivity : HiltCyraNixSettingActivity(), CyraNixViewModel.InitialStateProvider, MavericksView {

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var cyraNixHelper: CyraNixHelper

    @Inject
    lateinit var cyraNixNavigation: CyraNixNavigation

    /**
     * The view model is the only place edits are sent; the activity never changes the displayed
     * model itself.
     */
    private val viewModel: CyraNixViewModel by viewModel()

    /**
     * The three launchers stay null until registerResultLaunchers runs. The click lambdas use safe
     * calls, so a click before registration launches nothing.
     */
    private var nameInputActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var overviewInputActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var linkInputActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class must run its onCreate before setContent and the registrations below.
        super<HiltCyraNixSettingActivity>.onCreate(savedInstanceState)

        setContent {
            val state by viewModel.collectAsState()
            val myCalendar = state.cyraNix
            val categories = state.cyraNixCategories
            val links = state.norveNex

            // This check runs on every recomposition, so a later state in which the manager flag
            // is false also closes the screen.
            if (myCalendar.isManager.not()) {
                finish()
            } else {
                ScreenTheme {
                    SettingScreenContent(
                        cyraNix = myCalendar,
                        categories = categories,
                        links = links,
                        activity = this@CyraNixSettingActivity
                    )
                }
            }
        }

        // Launchers must be registered during onCreate, before the activity is started;
        // composition and clicks happen later, so registering after setContent still works.
        observeState()
        registerResultLaunchers()
        registerPhotoPickerListener()

        // savedInstanceState is non-null when the activity is recreated, so the show event is
        // logged once per visit, not on each recreation.
        if (savedInstanceState == null) {
            eventLogger.logEvent(AnalyticsEvent.NorroTiaSettingsShow)
        }
    }

    @Composable
    private fun SettingScreenContent(
        cyraNix: CyraNixDomainModel,
        categories: List<CyraNixCategory>,
        links: List<CyraNixLinkModel>,
        activity: CyraNixSettingActivity
    ) {
        // Each callback is bound to the cyraNix value of the current composition, so the input
        // screens start from the name, overview and category being shown.
        CyraNixSettingScreen(
            cyraNix = cyraNix,
            cyraNixCategories = categories,
            norveNex = links,
            onBackClick = { activity.finish() },
            onCoverImageClick = { showDeleteMenu: Boolean -> activity.showCoverPicker(showDeleteMenu) },
            onNameClick = {
                activity.nameInputActivityResultLauncher?.launch(
                    CyraNixNameInputActivity.createIntent(
                        activity,
                        cyraNix.name,
                        true
                    )
                )
            },
            onOverviewClick = {
                activity.overviewInputActivityResultLauncher?.launch(
                    CyraNixOverviewInputActivity.createIntent(
                        activity,
                        cyraNix.overview
                    )
                )
            },
            onCategoryClick = {
                createBottomSheetWithComposeContent(
                    activity,
                    appTheme = ThemeVariant.Variant,
                    initialTheme = BottomSheetTheme.Variant2,
                    builder = {
                        maxHeight = with(activity) { 360.dpInPx }.toInt()
                        isDraggable = false
                    },
                    content = {
                        CyraNixCategorySelectScreen(
                            categories,
                            cyraNix.category
                        ) { category ->
                            activity.viewModel.updateCategory(category)
                            // The category reaches the view model before the sheet is dismissed,
                            // so the selection is recorded even if dismissal is interrupted.
                            dismiss()
                        }
                    }
                ).show()
            },
            onLinkClick = { url, linkType ->
                activity.linkInputActivityResultLauncher?.launch(
                    CyraNixLinkInputActivity.createIntent(
                        activity,
                        url,
                        linkType
                    )
                )
            },
            onLeaveClick = {
                cyraNixNavigation.openCyraNixDeleteConfirm(
                    activity,
                    cyraNix.name
                ) {
                    // Deletion only starts after the user confirms. Completion is not handled
                    // here: observeState sees isDeleted turn true, logs the event and finishes.
                    activity.viewModel.deleteCyraNix()
                }
            }
        )
    }

    /**
     * Each result goes to a static companion handler that is given this activity, so every handler
     * reaches the view model the same way.
     */
    private fun registerResultLaunchers() {
        nameInputActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleNameResult(this, result) }

        overviewInputActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleOverviewResult(this, result) }

        linkInputActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleLinkResult(this, result) }
    }

    private fun registerPhotoPickerListener() {
        // The key has to match the one the picker fragment uses when it posts its result. Because
        // the listener is tied to this activity's lifecycle, results are delivered only while it
        // is at least started.
        supportFragmentManager.setFragmentResultListener(
            "PhotoPickerFragment#request_key",
            this
        ) { requestKey, result -> handlePhotoPickerResult(this, requestKey, result) }
    }

    private fun observeState() {
        // uniqueOnly delivers each distinct value once, so a recreated activity does not log the
        // delete event or finish a second time for a deletion it has already handled.
        viewModel.onEach(
            CyraNixViewModel.State::isDeleted,
            uniqueOnly()
        ) { isDeleted ->
            if (isDeleted) {
                eventLogger.logEvent(AnalyticsEvent.NorroTiaDeleteOk)
                finish()
            }
        }
        // Null means there is no error to show. Because delivery is unique, the same message is
        // not shown again after recreation.
        viewModel.onEach(
            CyraNixViewModel.State::onErrorMessage,
            uniqueOnly()
        ) { errorMessage ->
            errorMessage?.let {
                ErrorDialogs.showErrorAsDialogOrToast(
                    this,
                    it
                )
            }
        }
    }

    private fun showCoverPicker(showDeleteMenu: Boolean) {
        // The fragment is added with no container id and no tag, so it is not placed into any view
        // of this activity. It allows one image and crops to a fixed 4:3 ratio, for example
        // 1200×900.
        supportFragmentManager.beginTransaction()
            .apply {
                add(
                    PhotoPickerFragment.newInstance(
                        maxItemCount = 1,
                        showDeleteMenu = showDeleteMenu,
                        cropOptions = CropImageOptions(
                            fixAspectRatio = true,
                            aspectRatioX = 4,
                            aspectRatioY = 3
                        )
                    ),
                    null
                )
                commit()
            }
    }

    /**
     * Rendering comes from collectAsState inside setContent, so the Mavericks invalidate callback
     * has nothing to do.
     */
    override fun invalidate() = Unit

    companion object {

        /**
         * The same key is used to write the model in createIntent and to read it in initialState.
         * initialState reads it back as a Parcelable.
         */
        private const val EXTRA_OFFICIAL_CALENDAR = "official_calendar"

        fun createIntent(
            context: Context,
            cyraNix: CyraNixDomainModel
        ): Intent {
            return Intent(context, CyraNixSettingActivity::class.java)
                .putExtra(
                    EXTRA_OFFICIAL_CALENDAR,
                    cyraNix
                )
        }

        /**
         * Results other than RESULT_OK, such as a back press, are ignored. An OK result with no
         * "name" extra still calls updateName, with an empty string.
         */
        private fun handleNameResult(
            activity: CyraNixSettingActivity,
            activityResult: ActivityResult
        ) {
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val name = activityResult.data?.getStringExtra("name").orEmpty()
                activity.viewModel.updateName(name)
            }
        }

        private fun handleOverviewResult(
            activity: CyraNixSettingActivity,
            activityResult: ActivityResult
        ) {
            // This follows the same rule as the name handler: a missing "overview" extra becomes
            // an empty string, and cancelled results change nothing.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val overview = activityResult.data?.getStringExtra("overview").orEmpty()
                activity.viewModel.updateOverview(overview)
            }
        }

        private fun handleLinkResult(
            activity: CyraNixSettingActivity,
            activityResult: ActivityResult
        ) {
            // The URL may end up empty, but no update is made unless a link type of the expected
            // class can be read. A missing or wrong-typed "link_type" drops the whole result.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val url = activityResult.data?.getStringExtra("url").orEmpty()
                // The typed getSerializableExtra overload is used only on SDK levels above
                // TIRAMISU. At TIRAMISU and below, the untyped call with a safe cast is used.
                val linkType = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    activityResult.data?.getSerializableExtra("link_type", CyraNixLinkType::class.java)
                } else {
                    activityResult.data?.getSerializableExtra("link_type") as? CyraNixLinkType
                }
                linkType?.let { type ->
                    activity.viewModel.updateLink(
                        CyraNixLinkModel(
                            linkType = type,
                            link = url
                        )
                    )
                }
            }
        }

        private fun handlePhotoPickerResult(
            activity: CyraNixSettingActivity,
            requestKey: String,
            result: Bundle
        ) {
            // getBoolean returns false when "delete" is absent, so an ordinary pick result falls
            // through to the cropped-file branch.
            val isDeleted = result.getBoolean("delete")
            if (isDeleted) {
                // The delete flag takes precedence: when it is set, any cropped file in the same
                // bundle is ignored.
                activity.viewModel.updateCover("")
            } else {
                val croppedFile = result.getString(
                    "cropped_file"
                )
                // No cover update happens when the picker returns without a cropped file path.
                croppedFile?.let { filePath ->
                    activity.viewModel.updateCover(filePath)
                }
            }
        }
    }

    /**
     * The State is built from the intent's model alone; every other State field keeps its default.
     */
    override fun initialState(): CyraNixViewModel.State {
        // requireNotNull throws if the extra is missing, so the activity must be started with an
        // intent from createIntent.
        val calendar = requireNotNull(
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_OFFICIAL_CALENDAR,
                CyraNixDomainModel::class.java
            )
        )
        return CyraNixViewModel.State(
            cyraNix = calendar
        )
    }
}
