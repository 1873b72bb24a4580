/*
 * Holds the visibility flags and the inquiry title for an about tab as immutable Mavericks state.
 * Every change goes through setState with a pure copy helper, so each update replaces only its own
 * fields. At init a coroutine collects the review badge flow, and each emission rebuilds the
 * support fields from the badge value plus the current locale and premium flags. The
 * commercial-transaction flag is computed once at init, while the three ad flags change only when
 * callers use the public setters.
 */
package works.jubilee.timetree.ui.globalsetting

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mavericks.ViewModelFactory
import mavericks.HiltMavericksViewModelFactory
import app.resources4.StringResources as AppResources
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.ReviewState
import works.jubilee.timetree.premium.domain.PremiumPreferences

class AboutTabViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val reviewStateManager: ReviewState,
    private val localeManager: LocaleManager,
    private val premiumManager: PremiumPreferences
) : MavericksViewModel<AboutTabViewModel.State>(initialState) {

    /**
     * Defaults keep every section hidden and use the non-premium inquiry title until the first
     * badge emission and the init reducer overwrite them.
     */
    data class State(
        val isSupportNoticeReviewIconVisible: Boolean = false,
        val isSupportUsageViewVisible: Boolean = false,
        val isEtcSpecifiedCommercialTransactionVisible: Boolean = false,
        val isAdSectionContainerVisible: Boolean = false,
        val isAdAboutAdsVisible: Boolean = false,
        val isAdAboutAdvertisingVisible: Boolean = false,
        val supportInquiryTitle: Int = AppResources.settings_inquiry
    ) : MavericksState

    @dagger.assisted.AssistedFactory
    interface Factory : ViewModelFactory<AboutTabViewModel, State> {
        override fun create(state: State): AboutTabViewModel
    }

    init {
        // Keeps the support section in sync with the review badge flag.
        viewModelScope.launch {
            // Locale and premium are read only inside this callback, so a later premium change
            // shows up only after the badge flow emits again.
            reviewStateManager.isReviewBadgeEnabledFlow.collectLatest(::onReviewBadgeChanged)
        }
        refreshLocaleState()
    }

    /**
     * Example: badge true, Korean language, premium on gives a visible review icon, a hidden usage
     * view and the premium inquiry title.
     */
    private fun withSupportState(isReviewBadgeEnabled: Boolean, state: State): State =
        state.copy(
            isSupportNoticeReviewIconVisible = isReviewBadgeEnabled,
            isSupportUsageViewVisible = !localeManager.isLanguageKr,
            supportInquiryTitle = if (premiumManager.isPremiumEnabled) {
                AppResources.settings_inquiry_premium
            } else {
                AppResources.settings_inquiry
            }
        )

    /**
     * True only for Japanese; it is evaluated once from init, so a locale change after
     * construction is not reflected.
     */
    private fun withCommercialTransactionVisible(state: State): State =
        state.copy(
            isEtcSpecifiedCommercialTransactionVisible = localeManager.isLanguageJp
        )

    private fun withAdSectionContainerVisible(
        visible: Boolean,
        state: State
    ): State =
        state.copy(
            isAdSectionContainerVisible = visible
        )

    private fun withAdAboutAdsVisible(
        visible: Boolean,
        state: State
    ): State =
        state.copy(
            isAdAboutAdsVisible = visible
        )

    private fun withAdAboutAdvertisingVisible(
        visible: Boolean,
        state: State
    ): State =
        state.copy(
            isAdAboutAdvertisingVisible = visible
        )

    private fun refreshLocaleState() {
        setState {
            withCommercialTransactionVisible(this)
        }
    }

    internal fun onReviewBadgeChanged(isReviewBadgeEnabled: Boolean) {
        setState {
            withSupportState(isReviewBadgeEnabled, this)
        }
    }

    fun setIdAboutAdvertising(visible: Boolean) {
        setState {
            withAdAboutAdvertisingVisible(visible, this)
        }
    }

    fun setIsAdAboutAdsVisible(visible: Boolean) {
        setState {
            withAdAboutAdsVisible(visible, this)
        }
    }

    /**
     * The container flag is independent of the two item flags; hiding the container leaves their
     * values unchanged.
     */
    fun setIsAdSectionContainerVisible(visible: Boolean) {
        setState {
            withAdSectionContainerVisible(visible, this)
        }
    }

    /**
     * The companion lets Mavericks build the view model through the Hilt-backed factory, starting
     * from State() defaults.
     */
    companion object : MavericksViewModelFactory<AboutTabViewModel, State> by HiltMavericksViewModelFactory(
        AboutTabViewModel::class.java,
        { State() }
    )
}
