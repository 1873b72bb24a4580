/*
 * Runs launch handling for an activity's intent inside that activity's lifecycle coroutine scope.
 * AppStarter first handles the intent extras, then a LaunchController fetched from its provider
 * handles the intent itself. The outcome is captured as a Result and acted on only once the
 * activity reaches at least CREATED.
 */
package works.jubilee.timetree.starter

import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import works.jubilee.timetree.core.navigation.LaunchController
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.launch

@Singleton
class AppStarter2 @Inject constructor(
    private val launchController: Provider<LaunchController>,
    private val appIntentProvider: AppStarter,
) {
    /**
     * Context-receiver overload that launches with the receiving activity's current intent.
     */
    context(FragmentActivity)
    fun launchIntent(
        onFinish: () -> Unit = {}
    ) {
        val intent = this@FragmentActivity.intent
        launchIntent(activity = this@FragmentActivity, intent = intent, onFinish = onFinish)
    }

    fun launchIntent(
        activity: FragmentActivity,
        intent: Intent,
        onFinish: () -> Unit = {},
    ) {
        // The coroutine belongs to the activity's lifecycleScope, so destroying the activity
        // cancels the work and onFinish.
        activity.lifecycleScope.launch {
            val result = try {
                appIntentProvider.handleIntentExtra(context = activity, intent = intent)
                launchController.get()
                        .handle(activity, intent)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // onFinish only runs once the activity has reached at least CREATED.
            activity.lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
                // On failure the exception is logged and onFinish is never called.
                result.onFailure { Log.e("AppStarter2", "launchIntent failed", it) }
                if (result.isSuccess) {
                    // Any exception thrown by onFinish is caught here and dropped.
                    runCatching { onFinish() }
                }
            }
        }
    }
}
