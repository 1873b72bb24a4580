package works.jubilee.timetree.repository.ad

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.buildconfig.EnvironmentConfig
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

/**
 * Manager class to handle user consent for ads personalization
 *
 * Notes:
 * Concurrent consent info updates share a single in-flight request held in [consentJob].
 */
@Singleton
class ConsentManager @Inject constructor(
    private val context: Context,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val environmentConfig: EnvironmentConfig,
) {

    /**
     * For test purposes only
     */
    private val debugEEA = false

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    private val debugSettings: ConsentDebugSettings? =
        if (debugEEA && environmentConfig.isDebuggable) {
            // This clears the stored consent so the forced EEA geography is applied from a clean
            // state. It only runs when both debugEEA and isDebuggable are true.
            consentInformation.reset() // TODO: Debug only
            ConsentDebugSettings.Builder(context)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .setForceTesting(true)
                .build()
        } else null

    /**
     * Built once on first use and reused for every update request.
     */
    private val params: ConsentRequestParameters by lazy {
        val builder = ConsentRequestParameters.Builder()
        debugSettings?.let { builder.setConsentDebugSettings(it) } // Configure debug settings
        builder.build()
    }

    private val consentJob = AtomicReference<Deferred<ConsentInformation>>()

    /**
     * Fetch new consent status
     *
     * @return the [ConsentInformation.getConsentStatus] integer, or UNKNOWN if the update failed
     */
    private suspend fun fetchConsentStatus(activity: FragmentActivity): Int =
        withContext(appCoroutineDispatchers.network) {

            // A stored NOT_REQUIRED status returns at once without an update request.
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED)
                return@withContext ConsentInformation.ConsentStatus.NOT_REQUIRED

            try {

                // Only the first caller installs its request; concurrent callers then await that
                // same shared Deferred.
                consentJob.compareAndSet(
                    null,
                    activity.lifecycleScope.async(appCoroutineDispatchers.network) {
                        requestConsentInfoUpdate(activity)
                    }
                )

                // Clearing after completion means the next call makes a fresh update request
                // instead of reusing a finished result.
                consentJob.get().await().consentStatus.also {
                    consentJob.set(null)
                }
            } catch (e: CancellationException) {
                // Drop the cancelled request so a later call can retry. Rethrown so that
                // cancellation propagates instead of being reported as UNKNOWN.
                consentJob.set(null)
                throw e
            } catch (e: Exception) {
                // Drop the failed request so a later call can retry
                consentJob.set(null)
                ConsentInformation.ConsentStatus.UNKNOWN
            }
        }

    /**
     * The consent form is always loaded on the main dispatcher.
     */
    private suspend fun loadConsentForm() =
        withContext(appCoroutineDispatchers.main) {
            suspendCancellableCoroutine<ConsentForm> { continuation ->
                UserMessagingPlatform.loadConsentForm(context, {
                    // Each SDK callback resumes the continuation once; an error becomes a
                    // RuntimeException carrying the SDK error message.
                    continuation.resume(it)
                }, {
                    // Handle the error.
                    continuation.resumeWithException(RuntimeException(it.message))
                }
                )
            }
        }

    internal suspend fun requestConsentInfoUpdate(activity: Activity) =
        suspendCancellableCoroutine<ConsentInformation> { continuation ->
            consentInformation.requestConsentInfoUpdate(activity, params, {
                // The consent information has been updated, continue with the flow.
                continuation.resume(consentInformation)
            }, {
                // Handle the error.
                continuation.resumeWithException(RuntimeException(it.message))
            }
            )
        }

    /**
     * Fetches the consent status and returns a [ConsentForm] when consent is required or obtained
     * and a form is available, or null otherwise or if loading the form fails.
     */
    suspend fun getConsentForm(activity: FragmentActivity): ConsentForm? =
        when (fetchConsentStatus(activity)) {
            ConsentInformation.ConsentStatus.REQUIRED,
            ConsentInformation.ConsentStatus.OBTAINED -> {
                // No load is attempted when the SDK reports no form, so the result is null.
                if (consentInformation.isConsentFormAvailable)
                    try {
                        loadConsentForm()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // A failed load is reported as null, the same as having no form.
                        null
                    }
                else null
            }
            else -> null
        }

    /**
     * Checks whether consent is changeable, i.e. required or already obtained
     */
    suspend fun isConsentChangeable(activity: FragmentActivity) =
        when (fetchConsentStatus(activity)) {
            // A failed fetch yields UNKNOWN, which gives false here.
            ConsentInformation.ConsentStatus.REQUIRED,
            ConsentInformation.ConsentStatus.OBTAINED -> true
            else -> false
        }

    /**
     * Checks whether consent is obtained or not required
     */
    suspend fun isConsentReady(activity: FragmentActivity) =
        when (fetchConsentStatus(activity)) {
            // UNKNOWN and REQUIRED both give false here.
            ConsentInformation.ConsentStatus.NOT_REQUIRED,
            ConsentInformation.ConsentStatus.OBTAINED -> true
            else -> false
        }

    /**
     * Checks whether the consent status is required
     */
    suspend fun isConsentRequired(activity: FragmentActivity) =
        fetchConsentStatus(activity) == ConsentInformation.ConsentStatus.REQUIRED
}
