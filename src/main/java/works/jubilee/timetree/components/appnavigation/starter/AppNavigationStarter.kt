/*
 * Runs an activity's intent through the extra handler and then the launch controller on the
 * activity's lifecycle coroutine scope, and reports the outcome once the lifecycle is at least
 * CREATED. The first overload only passes the activity's own intent to the second overload. Any
 * exception other than cancellation becomes a failed Result and is logged, and onFinish still
 * runs, so the caller is told when handling ends whether it worked or not.
 */
package works.jubilee.timetree.components.appnavigation.starter

import android.content.Intent
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.navigation.LaunchController

@Singleton
class AppNavigationStarter @Inject constructor(
    private val launchController: Provider<LaunchController>,
    private val appIntentProvider: AppStarter
) {
    fun launchIntent(activity: ComponentActivity, onFinish: () -> Unit = { /* LaunchControllerの処理完了時の拡張点 */ }) {
        launchIntent(activity, activity.intent, onFinish)
    }

    fun launchIntent(activity: ComponentActivity, intent: Intent, onFinish: () -> Unit = { /* LaunchControllerの処理完了時の拡張点 */ }) {
        // The coroutine belongs to the activity, so destroying the activity cancels it and
        // onFinish is then skipped.
        activity.lifecycleScope.launch {
            // キャンセルは再送出し、それ以外の例外は失敗として保持する
            val result = try {
                // Extras are handled first; if this throws, the controller is never called.
                appIntentProvider.handleIntentExtra(activity, intent)
                launchController.get().handle(activity, intent)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            activity.lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
                result.onFailure { Log.e("AppNavigationStarter", "launchIntent failed", it) }
                // onFinish 内の例外は外に出さない
                result.mapCatching { onFinish() }
            }
        }
    }
}
