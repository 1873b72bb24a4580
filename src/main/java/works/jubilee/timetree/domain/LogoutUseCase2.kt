/*
 * Logs out from an activity: on applicationScope it sets the busy flag, calls deviceModel.delete()
 * then clearAllLocalData, and on the main dispatcher clears the flag and restarts the app.
 * Failures clear the flag, show a CommonError on the activity, and log other errors.
 */
package works.jubilee.timetree.domain

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.lifecycle.ApplicationRestarter
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.showAsDialogOrToast
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.ui.widget.BusyStateHolder
import works.jubilee.timetree.model.DeviceSyncManager

@Singleton
class LogoutUseCase2 @Inject constructor(
  private val applicationScope: CoroutineScope,
  private val appCoroutineDispatchers: AppCoroutineDispatchers,
  private val applicationRestarter: ApplicationRestarter,
  private val clearAllLocalData: LogoutUseCase,
  private val deviceModel: DeviceSyncManager,
  private val appLoadingState: BusyStateHolder,
) : (FragmentActivity) -> Unit {
  override operator fun invoke(activity: FragmentActivity) {
    // invoke returns at once; the job belongs to applicationScope, not to the activity.
    applicationScope.launch {
      appLoadingState.setBusy(true)
      try {
        deviceModel.delete()
        // Reached only if delete succeeded.
        clearAllLocalData()
        withContext(appCoroutineDispatchers.main) {
          appLoadingState.setBusy(false)
          applicationRestarter.restartApplication()
        }
      } catch (ex: CancellationException) {
        // Rethrown so cancellation stops the coroutine instead of being treated as a logout
        // failure.
        throw ex
      } catch (ex: Exception) {
        // Failures while reporting the error are ignored.
        try {
          appLoadingState.setBusy(false)
          // Other exceptions are logged below; the logout ends without a restart.
          if (ex is CommonError) {
            ex.showAsDialogOrToast(activity)
          }
        } catch (e: CancellationException) {
          throw e
        } catch (e: Exception) {
        }
        // This sits outside the inner try, so logging still runs if reporting failed.
        if (ex !is CommonError) Timber.e(ex)
      }
    }
  }
}
