/*
 * Chooses which registered dialogs may appear for a trigger. Candidates are sorted once, at
 * construction. Each lookup keeps those that are enabled and match the trigger by defaultTrigger
 * or additionalTriggers. It then runs each one's canShow on the computation dispatcher. It returns
 * the candidates whose check yielded true, still in priority order.
 */
package works.jubilee.timetree.dialogmanager

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

class DialogManager @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    dialogCandidates: Set<@JvmSuppressWildcards DialogCandidate>
) {
    /**
     * The sort is ascending, so a candidate with priority 1 comes before one with priority 5 in
     * every result.
     */
    private val candidates = dialogCandidates.sortedBy { it.priority }

    suspend fun findSuitableDialogCandidate(
        activity: FragmentActivity,
        trigger: DialogCandidate.DialogTrigger
    ): List<DialogCandidate> {
        Timber.tag("DialogManager").d("findSuitableDialogCandidate : trigger: $trigger")
        return candidates.filter {
            it.isEnabled
        }.filter {
            trigger == it.defaultTrigger || trigger in it.additionalTriggers
        }.map {
            // withContext does not return until its child async completes, so the canShow checks
            // run one after another, and each await finds its result already done.
            withContext(appCoroutineDispatchers.computation) {
                async {
                    // Cancellation is propagated; any other failure means the dialog cannot be shown
                    val canShowResult: Result<Boolean> = try {
                        Result.success(it.canShow(activity))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                    val canShow = canShowResult.apply {
                        onSuccess { result ->
                            Timber.tag("DialogManager").d("Can Show: ${it.javaClass.simpleName}: $result")
                        }
                        onFailure { e ->
                            Timber.tag("DialogManager").e(e, "Can Show: ${it.javaClass.simpleName}: $e")
                        }
                    }.getOrDefault(false)

                    if (canShow) it else null
                }
            }
        }.mapNotNull { it.await() }
    }
}
