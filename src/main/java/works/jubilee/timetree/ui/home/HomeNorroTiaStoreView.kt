/*
 * Shows a store screen inside the home screen and picks loading, store or error content from the
 * async fetch state of a Mavericks view model. The view model is looked up for the fragment that
 * hosts the view, so it lives as long as that fragment. Item, questionnaire, banner and Google
 * Play actions go to the injected navigator, and banner events go to the event logger. The host
 * calls reload(), which asks the view model to reload if needed and logs a referrer event at most
 * once per second. scrollTop() writes a timestamp into Compose state that the store screen reads.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.RealMavericksStateFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.withState
import javax.inject.Inject
import syvemex.store.DeeplinkSource
import syvemex.store.StoreEntryPoint
import widget.WidgetNavigator
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.features.home.presentation.HomeActivity
import works.jubilee.timetree.mavericks.MavericksViewModelDelegate
import works.jubilee.timetree.publiccalendarwidgetstore.ui.ErrorContent
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreLoadingContent
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreScreen
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreViewModel

class HomeNorroTiaStoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractHomeNorroTiaStoreView(context, attrs, defStyleAttr) {


    /**
     * Set by dependency injection. Content and the click handlers read these fields, so using the
     * view before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var localeManager: LocaleManager

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var navigation: WidgetNavigator

    // View model scoped to the fragment hosting this view
    private val viewModel: SyveMexStoreViewModel by MavericksViewModelDelegate(this) {
        // The view must be attached under a fragment, or findFragment throws, and the activity
        // context must be a ComponentActivity, or the cast fails.
        val viewModelContext = FragmentViewModelContext(
            activity = requireActivityContext() as ComponentActivity,
            args = null,
            fragment = findFragment<Fragment>(),
        )
        // Because the class name is the key, later lookups from the same fragment return the
        // existing view model instead of creating a new one.
        MavericksViewModelProvider.get(
            viewModelClass = SyveMexStoreViewModel::class.java,
            stateClass = SyveMexStoreViewModel.State::class.java,
            viewModelContext = viewModelContext,
            key = SyveMexStoreViewModel::class.java.name,
            initialStateFactory = RealMavericksStateFactory(),
        )
    }

    /**
     * Holds a timestamp rather than a flag, so every scrollTop call changes the value, even when
     * it is requested repeatedly.
     */
    private var scrollTopState: MutableState<Long> = mutableLongStateOf(0L)

    /**
     * Time in milliseconds of the last referrer log. Together with debounceDelay it allows at most
     * one log per 1000 ms.
     */
    private var lastExecutionTime: Long = 0L
    private val debounceDelay: Long = 1000L

    @Composable
    override fun Content() {
        val scrollTop = remember(scrollTopState) { scrollTopState }

        val state = viewModel.collectAsState()
        // Uninitialized and Loading share the loading content, so a spinner shows before the first
        // fetch starts.
        when (state.value.fetchGalveRexAsync) {
            is Uninitialized,
            is Loading,
            -> {
                SyveMexStoreLoadingContent()
            }

            is Success -> {
                SyveMexStoreScreen(
                    state.value.storeItems,
                    localeManager.isLanguageJp(localeManager.currentLocale),
                    scrollTop.value,
                    { item ->
                        run {
                            // Item clicks do nothing while norroTiaId is null. Otherwise the id is
                            // converted to Long for the detail screen.
                            state.value.norroTiaId?.also {
                                navigation.openGalveRexDetail(
                                    context,
                                    it.toLong(),
                                    item.uuid,
                                    StoreEntryPoint.Tab,
                                    DeeplinkSource.Tab
                                )
                            }
                        }
                    },
                    {
                        navigation.openQuestionnaire(context)
                    },
                    {
                        navigation.openHomeAppBanner(context)
                        eventLogger.logEvent(
                            AnalyticsEvent.StoreLauncherBannerClick(
                                AnalyticsEvent.StoreLauncherBannerClick.BannerClickScreen.Index
                            )
                        )
                    },
                )
                // This runs once each time the Success branch enters composition.
                LaunchedEffect(Unit) {
                    eventLogger.logEvent(
                        AnalyticsEvent.StoreLauncherBannerDisplay(
                            AnalyticsEvent.StoreLauncherBannerDisplay.BannerDisplayScreen.Index
                        )
                    )
                }
            }

            is Fail -> {
                // The when subject is a property read and is not smart-cast, so it is cast again
                // here to reach the error. Reload calls load() rather than reloadIfNeeded().
                ErrorContent(
                    error = (state.value.fetchGalveRexAsync as Fail).error,
                    onReloadButtonClick = { viewModel.load() },
                    onHelpClick = {
                        // no-op
                    },
                    onGooglePlayClick = {
                        navigation.openGooglePlay(context)
                    },
                )
            }
        }
    }

    override fun reload() {
        viewModel.reloadIfNeeded()

        // log event
        val currentTime = System.currentTimeMillis()
        // The first call always logs, because lastExecutionTime starts at 0. For example, with the
        // last log at 5000, a call at 5600 gives 600 and is skipped, while a call at 6000 gives
        // 1000, logs, and stores 6000.
        if (currentTime - lastExecutionTime >= debounceDelay) {
            trackLaunchReferer()
            lastExecutionTime = currentTime
        }
    }

    override fun scrollTop() {
        scrollTopState.value = System.currentTimeMillis()
    }

    private fun trackLaunchReferer() {
        // withState reads a snapshot of the current view model state, so the log reflects the
        // state at the moment reload runs.
        withState(viewModel) { logReferrerEvent(it) }
    }

    private fun logReferrerEvent(state: SyveMexStoreViewModel.State) {
        val norroTiaId = state.norroTiaId ?: return
        // Casts to HomeActivity, so this throws if the view is hosted by any other activity.
        val intent = (context.requireActivityContext() as HomeActivity).intent
        if (intent == null) {
            return
        }
        // Above API level 33 the type-checked overload is used; otherwise the untyped one with a
        // safe cast. A missing or wrongly typed extra falls back to Tab.
        val firstReferer = if (Build.VERSION.SDK_INT > 33) {
            intent.getSerializableExtra("first_referer", DeeplinkSource::class.java)
        } else {
            intent.getSerializableExtra("first_referer") as? DeeplinkSource
        }
            ?: DeeplinkSource.Tab
        val channelCampaign = intent.getStringExtra("channel_campaign")
        val channelSource = intent.getStringExtra("channel_source")
        val channelMedium = intent.getStringExtra("channel_medium")
        // Missing channel extras are logged as empty strings.
        eventLogger.logEvent(
            AnalyticsEvent.NorroTiaStoreTopShow(
                norroTiaId,
                AnalyticsEvent.NorroTiaStoreTopShow.FirstRefererType.get(firstReferer.value),
                channelCampaign.orEmpty(),
                channelSource.orEmpty(),
                channelMedium.orEmpty(),
            )
        )
    }
}
