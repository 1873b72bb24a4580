/*
 * Resets the app from a screen: on the application-wide scope it marks the app busy, deletes this
 * device remotely, clears local data through the logout use case, then clears busy and restarts on
 * the main dispatcher. Failures clear busy and are shown on the given activity, but only when they
 * are a CommonError.
 */
package works.jubilee.timetree.domain

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lifecycle.ApplicationRestarter
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.showAsDialogOrToast
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.ui.widget.BusyStateHolder as AppLoadingState
import works.jubilee.timetree.data.repository.device.UserDeviceRepository

@Singleton
class AppResetUseCase @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val applicationRestarter: ApplicationRestarter,
    private val clearAllLocalData: LogoutUseCase,
    private val deviceRemoteDataSource: UserDeviceRepository,
    private val appLoadingState: AppLoadingState,
) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        // Launched on the application scope rather than tied to the activity's lifecycle, so the
        // activity is only used for showing an error.
        applicationScope.launch {
            appLoadingState.setBusy(true)
            try {
                // Runs first, so if it throws, local data is left untouched and no restart
                // happens.
                deviceRemoteDataSource.deleteDevice()
                clearAllLocalData()
                withContext(appCoroutineDispatchers.main) {
                    appLoadingState.setBusy(false)
                    applicationRestarter.restartApplication()
                }
            } catch (c: CancellationException) {
                // Rethrown so that cancelling the scope is not treated as a reset failure.
                throw c
            } catch (e: Exception) {
                try {
                    appLoadingState.setBusy(false)
                    if (e is CommonError) {
                        e.showAsDialogOrToast(activity)
                    }
                } catch (c: CancellationException) {
                    throw c
                } catch (ignored: Exception) {
                    // Failures while reporting the error are ignored
                }
            }
        }
    }
}
