/*
 * Wraps the Google User Messaging Platform consent SDK in suspend functions that report the ad
 * consent state and load the consent form. Every public query goes through fetchConsentStatus. It
 * returns the cached status when that is NOT_REQUIRED. Otherwise it runs a consent-info update
 * held in an atomic slot, which concurrent callers can await together, and turns failures into
 * UNKNOWN. getConsentForm loads the form on the main dispatcher only when consent is REQUIRED or
 * OBTAINED and a form is available.
 */
package works.jubilee.timetree.data.adsgdpr

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.config3.AppEnvironment
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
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

@Singleton
class ConsentManager @Inject constructor(
  private val context: Context,
  private val appCoroutineDispatchers: AppCoroutineDispatchers,
  private val environmentConfig: AppEnvironment,
) {
  private var debugEEA: Boolean = false

  /**
   * Fetched once at construction and shared by every query, so a status refreshed by one update is
   * seen by all later calls.
   */
  private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

  /**
   * Holds the update job other callers can join; null when no update is pending.
   */
  private val consentJob = AtomicReference<Deferred<ConsentInformation>>()

  // Forces the EEA consent flow in debuggable builds when enabled.
  private val debugSettings: ConsentDebugSettings? =
    if (debugEEA && environmentConfig.isDebuggable) {
      // Clears stored consent so the forced EEA flow starts from an unanswered state.
      consentInformation.reset()
      ConsentDebugSettings.Builder(context)
        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
        .setForceTesting(true)
        .build()
    } else {
      null
    }

  /**
   * Built once on first use and reused for every consent-info update.
   */
  private val params by lazy { createRequestParameters() }

  private fun createRequestParameters(): ConsentRequestParameters {
    val consentParams = ConsentRequestParameters.Builder()

    debugSettings?.let {
      consentParams.setConsentDebugSettings(it)
    }

    return consentParams.build()
  }

  internal fun getRequestParameters() = params

  private suspend fun fetchConsentStatus(activity: FragmentActivity): Int {
    return withContext(appCoroutineDispatchers.network) {
      val status = consentInformation.consentStatus
      // Consent that is not required needs no network request, so the cached value is returned as
      // is.
      if (status == ConsentInformation.ConsentStatus.NOT_REQUIRED) return@withContext status

      try {
        // The job is installed only if the slot is empty; otherwise this caller awaits the job
        // already stored. The job runs in the activity's lifecycle scope.
        consentJob.compareAndSet(
          null,
          activity.lifecycleScope.async(appCoroutineDispatchers.network) {
            // Turns the SDK callbacks into a suspension: success resumes with the refreshed
            // information object, failure with a RuntimeException carrying the form error message.
            suspendCancellableCoroutine { continuation ->
              consentInformation.requestConsentInfoUpdate(
                activity,
                getRequestParameters(),
                object : ConsentInformation.OnConsentInfoUpdateSuccessListener {
                  override fun onConsentInfoUpdateSuccess() {
                    continuation.resume(consentInformation)
                  }
                },
                object : ConsentInformation.OnConsentInfoUpdateFailureListener {
                  override fun onConsentInfoUpdateFailure(error: FormError) {
                    continuation.resumeWithException(RuntimeException(error.message))
                  }
                },
              )
            }
          },
        )

        // Reads whichever job holds the slot, which may come from another caller.
        val job = consentJob.get()
        val consentStatus = try {
          job.await().consentStatus
        } finally {
          // Clearing the slot, whether the update succeeded, failed or was cancelled, makes the next
          // call issue a fresh update instead of reusing this finished job.
          consentJob.compareAndSet(job, null)
        }

        consentStatus
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        // A failed update, such as the RuntimeException above, yields UNKNOWN, which makes every
        // public query return false or null.
        ConsentInformation.ConsentStatus.UNKNOWN
      }
    }
  }

  private suspend fun loadConsentForm(): ConsentForm {
    // Runs on the main dispatcher and loads with the injected context, not the activity.
    return withContext(appCoroutineDispatchers.main) {
      suspendCancellableCoroutine { continuation ->
        UserMessagingPlatform.loadConsentForm(
          context,
          object : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
            override fun onConsentFormLoadSuccess(form: ConsentForm) {
              continuation.resume(form)
            }
          },
          object : UserMessagingPlatform.OnConsentFormLoadFailureListener {
            override fun onConsentFormLoadFailure(formError: FormError) {
              continuation.resumeWithException(RuntimeException(formError.message))
            }
          },
        )
      }
    }
  }

  suspend fun getConsentForm(activity: FragmentActivity): ConsentForm? {
    val consentStatus = fetchConsentStatus(activity)
    // For example, an UNKNOWN status after a failed update returns null without trying to load a
    // form.
    if (consentStatus in listOf(ConsentInformation.ConsentStatus.REQUIRED, ConsentInformation.ConsentStatus.OBTAINED) &&
      consentInformation.isConsentFormAvailable
    ) {
      try {
        return loadConsentForm()
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {}
    }

    return null
  }

  suspend fun isConsentChangeable(activity: FragmentActivity): Boolean {
    val consentStatus = fetchConsentStatus(activity)

    // Uses the same statuses as the form gate in getConsentForm, but does not check whether a form
    // is available.
    return consentStatus == ConsentInformation.ConsentStatus.REQUIRED ||
      consentStatus == ConsentInformation.ConsentStatus.OBTAINED
  }

  suspend fun isConsentReady(activity: FragmentActivity): Boolean {
    val consentStatus = fetchConsentStatus(activity)

    // REQUIRED and UNKNOWN both give false here.
    return consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
      consentStatus == ConsentInformation.ConsentStatus.OBTAINED
  }

  suspend fun isConsentRequired(activity: FragmentActivity): Boolean {
    return fetchConsentStatus(activity) == ConsentInformation.ConsentStatus.REQUIRED
  }

}
