package licenses

import android.content.Context
import javax.inject.Inject
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

/**
 * Calls go to the same-named data-package loader, so the fully qualified name avoids the clash.
 */
class LicenseLoader @Inject constructor(
    private val context: Context,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend () -> List<License> by works.jubilee.timetree.licenses.data.LicenseLoader(context, appCoroutineDispatchers)
