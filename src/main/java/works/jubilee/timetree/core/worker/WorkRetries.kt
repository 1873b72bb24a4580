/*
 * Wraps a coroutine or Rx worker body so that its failures become WorkManager results. A
 * RetryPolicy decides from the attempt count and the error whether to return retry. Otherwise an
 * error mapper picks the final result. Retries and final failures are logged through an
 * ErrorReporter, which is fetched from the application's Hilt entry point each time it is read.
 */
package works.jubilee.timetree.core.worker

import android.annotation.SuppressLint
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import io.reactivex.Single
import java.util.concurrent.CancellationException
import dagger.hilt.android.EntryPointAccessors
import works.jubilee.timetree.core.error.ErrorReporter

private const val RETRY_LIMIT_DEFAULT = 5

val AlwaysRetryWork = RetryPolicy { _, _ -> true }
val neverRetryWork = RetryPolicy { _, _ -> false }

fun retryWorkUntilCount(retryLimit: Int): RetryPolicy {
    // runAttemptCount starts at 0, so a limit of 5 retries failures on attempts 0 through 4. A
    // failure on the sixth run goes to the error mapper instead.
    return RetryPolicy { runAttemptCount, _ ->
        runAttemptCount < retryLimit
    }
}

@SuppressLint("RestrictedApi")
suspend fun <T : Any> CoroutineWorker.tryCoWork(
    tag: String? = null,
    errorLog: suspend (Int, Exception) -> String = { runAttemptCount, _ ->
        "Worker failed after $runAttemptCount tries"
    },
    canRetryPredicate: RetryPolicy = retryWorkUntilCount(RETRY_LIMIT_DEFAULT),
    errorResultMapper: suspend (Exception) -> Result = { Result.failure() },
    successResultMapper: (T) -> Result = { Result.success() },
    workBody: suspend () -> T
): Result {
    return try {
        // An exception thrown by successResultMapper is also caught below and goes through the
        // retry policy.
        workBody().let(successResultMapper)
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the worker's coroutine is not turned into a retry or failure
        // result.
        throw e
    } catch (e: Exception) {
        if (canRetryPredicate.canRetry(runAttemptCount, e)) {
            errorLogger.w(e, tag, "Failed run worker task. Re-trying work\u2026")
            Result.retry()
        } else {
            val result = errorResultMapper(e)
            // Only failure results are logged, so a mapper that returns success or retry finishes
            // without a log entry.
            if (result is Result.Failure) {
                errorLogger.w(e, tag, errorLog(runAttemptCount, e))
            }
            result
        }
    }
}

@SuppressLint("RestrictedApi")
fun <T : Any> RxWorker.tryRxWork(
    tag: String? = null,
    errorLog: (Int, Throwable) -> String = { runAttemptCount, _ ->
        "Worker failed after $runAttemptCount tries"
    },
    canRetryPredicate: RetryPolicy = retryWorkUntilCount(RETRY_LIMIT_DEFAULT),
    errorResultMapper: (Throwable) -> Result? = { Result.failure() },
    successResultMapper: (T) -> Result = { Result.success() },
    workBody: () -> Single<T>
): Single<Result> {
    return workBody()
        .map(successResultMapper)
        .onErrorResumeNext {
            // Receives errors emitted by the Single, including exceptions thrown by
            // successResultMapper inside map.
            if (canRetryPredicate.canRetry(runAttemptCount, it)) {
                errorLogger.w(it, tag, "Failed run worker task. Re-trying work\u2026")
                Single.just(Result.retry())
            } else {
                // Without a mapped result the original error is passed on
                errorResultMapper(it)?.let { result ->
                    if (result is Result.Failure) {
                        errorLogger.w(it, tag, errorLog(runAttemptCount, it))
                    }
                    Single.just(result)
                } ?: Single.error<Result>(it)
            }
        }
}

val ListenableWorker.errorLogger: ErrorReporter
    get() {
        val context = applicationContext
        // Looked up again on every read, so each log call does a fresh entry-point lookup from the
        // application context.
        return EntryPointAccessors.fromApplication(context, ErrorLoggerProvider::class.java).errorLogger()
    }
