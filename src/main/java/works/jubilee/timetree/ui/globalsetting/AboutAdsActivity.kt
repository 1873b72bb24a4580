/*
 * Builds the ads settings screen in Compose. It copies opt-out and consent state from injected use
 * cases into Compose state, passes that state and callbacks to AdsAboutSettings, and writes the
 * user's choices back. A change to the opt-out switch only sets a flag, and the logging and config
 * sync that follow run once in onPause. The consent button runs showConsentForm in lifecycleScope,
 * and its callback writes the form's visibility into screen state.
 */
package works.jubilee.timetree.ui.globalsetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.google.android.ump.FormError
import consent.check.ConsentChangeableCheck
import consent.check.ConsentFormLoader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.components.ads.ui.AdsAboutSettings
import works.jubilee.timetree.domain.LoggerUserPropertiesUpdater
import works.jubilee.timetree.domain.ads.usecase.ClearConfigSyncTimeUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.AdsOptoutUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.FlowOptoutUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.IsTargetUserJpUseCase

@AndroidEntryPoint
class AboutAdsActivity : InjectableAboutAdsActivity() {
    /**
     * Set by updateOptout and cleared by onPause. True means the opt-out changed since the last
     * pause and the follow-up work has not run yet.
     */
    private var optoutUpdated: Boolean = false

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var flowAdsTimeTreeOptout: FlowOptoutUseCase
    @Inject
    lateinit var isAdsTimeTreeTargetUserJp: IsTargetUserJpUseCase

    @Inject
    lateinit var getAdsGdprConsentForm: ConsentFormLoader
    @Inject
    lateinit var isAdsGdprConsentChangeable: ConsentChangeableCheck

    @Inject
    lateinit var setAdsTimeTreeOptout: AdsOptoutUseCase
    @Inject
    lateinit var setAdsConfigForceSyncable: ClearConfigSyncTimeUseCase
    @Inject
    lateinit var updateLoggerUserProperties: LoggerUserPropertiesUpdater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // These states are remembered, so they keep their values across recompositions. The
            // switch shows false and the consent button stays disabled until the effect below
            // fills them in.
            val dialogIsAdsTimeTreeOptout = remember { mutableStateOf(false) }
            val enableAdsGdprConsentCreateButton = remember { mutableStateOf(false) }
            val adsIsTargetUserJp = remember { mutableStateOf(true) }

            // Loads whether the consent can be changed and keeps the opt-out switch in sync.
            LaunchedEffect(Unit) {
                // The changeable check is written before collecting because collect suspends for
                // as long as the flow runs, so any line after it would wait for the flow to end.
                writeSettingFlag(enableAdsGdprConsentCreateButton, isAdsGdprConsentChangeable(this@AboutAdsActivity))
                flowAdsTimeTreeOptout().collect {
                    writeDialogFlag(dialogIsAdsTimeTreeOptout, it)
                }
            }

            // The states are read here during composition, which subscribes this call to them, so
            // each later write recomposes AdsAboutSettings. isAdsTimeTreeTargetUserJp() is called
            // again on every recomposition.
            AdsAboutSettings(
                isAdsTimeTreeTargetUserJp(),
                readOptoutFlag(dialogIsAdsTimeTreeOptout),
                { updateOptout(this, it) },
                readSettingFlag(enableAdsGdprConsentCreateButton),
                readTargetFlag(adsIsTargetUserJp),
                { launchOptoutSync(this, adsIsTargetUserJp) },
                { closeScreen(this) }
            )
        }
    }

    internal suspend fun showConsentForm(
        onConsentFormVisible: (Boolean) -> Unit
    ) {
        // Visibility is reported as true before loading. If the loader returns null it goes back
        // to false at once; otherwise the form's callback resets it, whether or not formError is
        // set.
        onConsentFormVisible(true)
        getAdsGdprConsentForm(this)?.show(this) { formError -> onConsentFormResult(onConsentFormVisible, formError) }
            ?: onConsentFormVisible(false)
    }

    private fun onConsentFormResult(onConsentFormVisible: (Boolean) -> Unit, formError: FormError?) {
        onConsentFormVisible(false)
    }

    override fun onPause() {
        super.onPause()
        if (optoutUpdated) {
            optoutUpdated = false
            // The flag is cleared before launching so that a second pause does not repeat the
            // work. The application scope is used because lifecycleScope jobs are cancelled when
            // the activity is destroyed, for example after closeScreen calls finish().
            applicationScope.launch {
                updateLoggerUserProperties()
                setAdsConfigForceSyncable()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context?): Intent {
            return Intent(
                context,
                AboutAdsActivity::class.java
            )
        }
    }

    private fun readOptoutFlag(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writeDialogFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun updateOptout(activity: AboutAdsActivity, newValue: Boolean) {
        activity.setAdsTimeTreeOptout(newValue)
        activity.optoutUpdated = true
    }

    private fun readSettingFlag(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writeSettingFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readTargetFlag(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun launchOptoutSync(activity: AboutAdsActivity, adsIsTargetUserJp: MutableState<Boolean>) {
        activity.lifecycleScope.launch {
            activity.showConsentForm { writeTargetFlag(adsIsTargetUserJp, it) }
        }
    }

    private fun writeTargetFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun closeScreen(activity: AboutAdsActivity) {
        activity.finish()
    }
}
