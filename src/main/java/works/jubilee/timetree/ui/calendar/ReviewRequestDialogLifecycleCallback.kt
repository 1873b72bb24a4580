/*
 * When a FragmentActivity is created and the app manager's review-request flag is set, waits two
 * seconds on the computation dispatcher and then, once the activity is at least STARTED, shows the
 * review request dialog.
 */
package works.jubilee.timetree.ui.calendar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.ui.globalsetting.ReviewRequestDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReviewRequestDialogLifecycleCallback @Inject constructor(
private val appManager: AppManager,
private val appCoroutineDispatchers: AppCoroutineDispatchers
) : DefaultLifecycleObserver {
override fun onCreate(owner: LifecycleOwner) {
if (appManager.isShowReviewRequest) {
if (owner is FragmentActivity) {
owner.lifecycleScope.launch {
// The outcome of the wait is kept as a Result, so the later mapCatching runs the dialog code only
// if the delay finished normally.
runCatching {
withContext(appCoroutineDispatchers.computation) {
delay(2_000)
}
}.also { result ->
owner.lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
// Failures while showing the dialog are ignored
result.mapCatching {
val dialogFragment = ReviewRequestDialogFragment.newInstance()
// Shown under the "review_request" tag in the activity's support fragment manager.
dialogFragment.show(owner.supportFragmentManager, "review_request")
}
}
}
}
}
}
}
}
