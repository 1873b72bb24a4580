package licenses

import android.content.Context
import javax.inject.Inject
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

/**
 * Calls go to the data-package loader, named by its fully qualified name.
 */
class LicenseLoader @Inject constructor(
    private val context: Context,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend () -> List<License> by works.jubilee.timetree.licenses.data.LicensesLoader(context, appCoroutineDispatchers)
