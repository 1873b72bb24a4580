/*
 * Hosts a Compose form for creating a CyraNix entry, drawing every field from
 * CyraNixCreateViewModel state and sending each edit back to it. Name, overview, alias code and
 * links are edited in separate activities whose results return through launchers registered in
 * onCreate. Category is picked in a bottom sheet, and the cover image comes from a
 * PhotoPickerFragment via a fragment result. When createAsync succeeds, the activity logs an
 * event, points the group calendar state at the new id, navigates to its info screen and finishes.
 * On failure it shows a toast and stays open.
 */
package works.jubilee.timetree.cyranix.ui

import works.jubilee.timetree.core.ui.display.dpInPx
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import com.canhub.cropper.CropImageOptions
import dagger.hilt.android.AndroidEntryPoint
import cyranix.CyraNixHelper as OfficialCalendarHelper
import javax.inject.Inject
import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.navigation.NorroTiaNavigator
import works.jubilee.timetree.data.state.AppRefererState
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel
import works.jubilee.timetree.cyranix.ui.CyraNixCreateViewModel.HasInitialState
import works.jubilee.timetree.cyranix.ui.CyraNixCreateViewModel.State as CyraNixCreateState
import works.jubilee.timetree.cyranix.ui.components.CyraNixAliasCodeInputActivity
import works.jubilee.timetree.cyranix.ui.components.CyraNixLinkInputActivity
import works.jubilee.timetree.cyranix.ui.components.CyraNixNameInputActivity
import works.jubilee.timetree.cyranix.ui.components.CyraNixOverviewInputActivity
import works.jubilee.timetree.photopicker.PhotoPickerFragment

/**
 * Implements MavericksView with an empty invalidate, because the composable collects state itself.
 * HasInitialState supplies the starting state through initialState.
 */
@AndroidEntryPoint
class CyraNixCreateActivity :
    HiltCyraNixCreateActivity(),
    MavericksView,
    HasInitialState {

    @Inject
    internal lateinit var homeNavigation: NorroTiaNavigator

    @Inject
    lateinit var cyraNixHelper: OfficialCalendarHelper

    @Inject
    internal lateinit var norroTiaState: AppRefererState

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var calendarDisplayState: CalendarState

    /**
     * Shared by the composable, the createAsync observer and all result callbacks, so every input
     * funnels into this one state.
     */
    private val viewModel: CyraNixCreateViewModel by viewModel()

    /**
     * These are null until registerResultLaunchers runs, and the click lambdas call them with ?.
     * so nothing launches before then.
     */
    private var nameInputActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var overviewInputActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var aliasCodeInputActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var linkInputActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // State is re-read on each recomposition, so the param captured by a click lambda holds
        // the values current when it was drawn.
        setContent {
            val state by viewModel.collectAsState()
            val param = state.cyraNixCreateParam
            val categories = state.cyraNixCategories
            val links = state.norveNex

            ScreenTheme {
                CyraNixCreateScreen(
                    cyraNixCreateParam = param,
                    cyraNixCategories = categories,
                    norveNex = links,
                    onBackClick = ::finish,
                    onCoverImageClick = ::showPhotoPicker,
                    onNameClick = {
                        nameInputActivityResultLauncher?.launch(
                            CyraNixNameInputActivity.createIntent(
                                this,
                                param.name
                            )
                        )
                    },
                    onOverviewClick = {
                        overviewInputActivityResultLauncher?.launch(
                            CyraNixOverviewInputActivity.createIntent(
                                this,
                                param.overview
                            )
                        )
                    },
                    onCategoryClick = {
                        createBottomSheetWithComposeContent(
                            this,
                            appTheme = ThemeVariant.Variant,
                            initialTheme = BottomSheetTheme.Variant2,
                            builder = {
                                peekHeight = with(this@CyraNixCreateActivity) { 360.dpInPx }.toInt()
                            }
                        ) {
                            // Category list and selection are read from state when the sheet
                            // opens; choosing one updates the view model and closes the sheet.
                            CyraNixCategorySelectScreen(
                                categories = categories,
                                selectedCategory = param.category,
                                onCategorySelected = { category ->
                                    viewModel.updateCategory(category)
                                    dismiss()
                                }
                            )
                        }.show()
                    },
                    onAliasCodeClick = {
                        aliasCodeInputActivityResultLauncher?.launch(
                            CyraNixAliasCodeInputActivity.createIntent(
                                this,
                                param.aliasCode
                            )
                        )
                    },
                    onLinkClick = { url, linkType ->
                        linkInputActivityResultLauncher?.launch(
                            CyraNixLinkInputActivity.createIntent(
                                this,
                                url,
                                linkType
                            )
                        )
                    },
                    onCreateClick = { viewModel.create() }
                )
            }
        }

        // These run in onCreate because registerForActivityResult and fragment result listeners
        // must be set up before the activity is started. They can run after setContent because
        // launchers are only used on clicks.
        observeCreateState()
        registerResultLaunchers()
        registerPhotoPickerListener()
    }

    /**
     * Left empty because the Compose screen re-renders from collectAsState instead.
     */
    override fun invalidate() {
        // observing viewmodel states from composable
    }

    private fun observeCreateState() {
        // uniqueOnly() makes a given createAsync value reach this block once, so a success does
        // not navigate twice when observation restarts with the lifecycle.
        viewModel.onEach(CyraNixCreateState::createAsync, uniqueOnly()) {
            when (it) {
                is Success<CyraNixDomainModel> -> {
                    // Invoking the Success returns the created domain model.
                    val createdNorroTiaId = it().id

                    eventLogger.logEvent(AnalyticsEvent.NorroTiaCreateOk)

                    // Replaces the whole group calendar selection with a list holding only the new
                    // id.
                    calendarDisplayState.groupCalendar =
                        CalendarState.GroupCalendar(cyraNixIds = listOf(createdNorroTiaId))

                    homeNavigation.navigateToNorroTiaInfo(
                        this,
                        createdNorroTiaId,
                        AnalyticsEvent.NorroTiaMonthlyOpen.Referer.CalendarCreated,
                        AnalyticsEvent.NorroTiaDetailShow.Referer.CalendarCreate
                    )

                    // Finishing after navigating takes the form off the back stack.
                    finish()
                }

                is Fail<*> -> {
                    // The form keeps its input so the user can retry. Loading and Uninitialized
                    // fall through to the no-op branch.
                    ErrorDialogs.showErrorAsToast(this, it.error)
                }

                else -> Unit
            }
        }
    }

    /**
     * Public with a Boolean parameter so it can be passed as a method reference to
     * onCoverImageClick. The picker crops to a fixed 4:3 ratio.
     */
    fun showPhotoPicker(showDeleteMenu: Boolean) {
        // The add overload takes a null tag and no container id, so the fragment is not placed in
        // any view. Its output comes back only through the result listener.
        supportFragmentManager.beginTransaction()
            .add(
                PhotoPickerFragment.newInstance(
                    1,
                    showDeleteMenu,
                    CropImageOptions(
                        fixAspectRatio = true,
                        aspectRatioX = 4,
                        aspectRatioY = 3
                    )
                ),
                null
            )
            .commit()
    }

    /**
     * Each launcher ignores any result other than RESULT_OK. A missing extra or missing data on an
     * OK result becomes an empty string rather than null.
     */
    private fun registerResultLaunchers() {
        nameInputActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The "name" key must match the extra CyraNixNameInputActivity puts in its result.
                val name = it.data?.getStringExtra("name") ?: ""

                viewModel.updateName(name)
            }
        }

        overviewInputActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The "overview" key must match what CyraNixOverviewInputActivity returns.
                val overview = it.data?.getStringExtra("overview") ?: ""

                viewModel.updateOverview(overview)
            }
        }

        aliasCodeInputActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The "alias_code" key must match what CyraNixAliasCodeInputActivity returns.
                val aliasCode = it.data?.getStringExtra("alias_code") ?: ""

                viewModel.updateAliasCode(aliasCode)
            }
        }

        linkInputActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The url is read before the null check on data, but it is only used inside the
                // let below.
                val url = it.data?.getStringExtra("url") ?: ""

                it.data?.let { intent ->
                    val linkType = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(
                            "link_type",
                            OfficialCalendarLinkType::class.java
                        )
                    } else {
                        // The safe cast turns an extra of any other type into null instead of
                        // throwing.
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("link_type") as? OfficialCalendarLinkType
                    }

                    // A link is applied only when its type is known. If the type is null, the
                    // returned url is dropped with no state change.
                    if (linkType != null) {
                        viewModel.updateLink(
                            CyraNixLinkModel(
                                linkType = linkType,
                                link = url
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The listener is bound to this activity's lifecycle under the picker's request key, so it
     * receives results only while the activity is at least started.
     */
    private fun registerPhotoPickerListener() {
        supportFragmentManager.setFragmentResultListener(
            "PhotoPickerFragment#request_key",
            this
        ) { _, data ->
            val isDelete = data.getBoolean("delete")
            // A delete result clears the cover with an empty path and skips reading any cropped
            // file.
            if (isDelete) {
                viewModel.updateCover("")
                return@setFragmentResultListener
            }

            val croppedImagePath = data.getString("cropped_file")

            // A result with neither delete nor a cropped path leaves the cover unchanged.
            if (croppedImagePath != null) {
                viewModel.updateCover(croppedImagePath)
            }
        }
    }

    /**
     * Starts from the state class's default constructor, with no intent extras read.
     */
    override fun initialState(): CyraNixCreateState =
        CyraNixCreateState()

    companion object {
        // Builds an intent with no extras, so every create session begins from the default state.
        fun createIntent(context: Context): Intent =
            Intent(context, CyraNixCreateActivity::class.java)
    }
}
