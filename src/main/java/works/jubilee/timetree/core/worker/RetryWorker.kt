/*
 * Wraps a WorkManager worker's body so that a thrown error becomes a retry, a failure or a mapped
 * result, with one helper for coroutine workers and one for RxJava workers. On success, the body's
 * output goes through successResultMapper. On error, the RetryPolicy is asked first with the run
 * attempt count and the error. If it allows a retry, a warning is logged and retry is returned;
 * otherwise errorResultMapper decides the result, and a log is written only when that result is a
 * failure.
 */
package works.jubilee.timetree.core.worker

import android.annotation.SuppressLint
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import di.EntryPointAccessor
import io.reactivex.Single
import java.util.concurrent.CancellationException
import works.jubilee.timetree.core.error.ErrorReporter

val AlwaysRetryWork = RetryPolicy { _, _ -> true }

val NeverRetryWork = RetryPolicy { _, _ -> false }

/**
 * Resolved again on every read, so each log call performs its own entry-point lookup through the
 * application context.
 */
val ListenableWorker.errorLogger: ErrorReporter
  get() = EntryPointAccessor.fromApplication(applicationContext, ErrorLoggerProvider::class.java).errorLogger()

private const val RETRY_LIMIT_DEFAULT = 5

/**
 * Retries while runCount is below retryLimit: with a limit of 5, counts 0 through 4 return true
 * and count 5 returns false.
 */
fun retryWorkUntilCount(retryLimit: Int) = RetryPolicy { runCount, _ ->
  runCount < retryLimit
}

/**
 * Runs [workBody] and catches exceptions, mapping to [Result.success]
 * or [Result.failure] unless [canRetryPredicate] is satisfied in the case of
 * exceptions caught.
 *
 * See the alternative [RxWorker.tryRxWork].
 */
@SuppressLint("RestrictedApi")
suspend inline fun <T> CoroutineWorker.tryCoWork(
  tag: String? = null,
  crossinline errorLog: suspend (retryCount: Int, Exception) -> String = { retryCount, _ ->
    "Worker failed after $retryCount tries"
  },
  canRetryPredicate: RetryPolicy = retryWorkUntilCount(RETRY_LIMIT_DEFAULT),
  crossinline errorResultMapper: suspend (Exception) -> Result = { Result.failure() },
  successResultMapper: (T) -> Result = { Result.success() },
  workBody: suspend () -> T
): Result {
  return try {
    successResultMapper(workBody())
  } catch (c: CancellationException) {
    // Rethrown ahead of the generic catch so that coroutine cancellation propagates instead of
    // being turned into a retry or failure result.
    throw c
  } catch (e: Exception) {
    when {
      canRetryPredicate.canRetry(runAttemptCount, e) -> {
        errorLogger.w(e, tag, "Failed run worker task. Re-trying work…")
        Result.retry()
      }
      else -> {
        // A mapper that returns success or retry skips the failure log entirely.
        errorResultMapper(e).also { result ->
          if (result is Result.Failure) {
            errorLogger.w(e, tag, errorLog(runAttemptCount, e))
          }
        }
      }
    }
  }
}

/**
 * As alternative to [CoroutineWorker.tryCoWork], if we're in an [RxWorker], e.g., we
 * want to [androidx.work.WorkerFactory.createWorker] to return the [RxWorker] subclass.
 *
 * Usage:
 * ```
 * class FooWorker : RxWorker {
 *   override fun createWork(): Single<Result> {
 *     return tryRxWork {
 *      workManager.longRunningOperation().flatMap { foo -> ... }
 *     }
 *   }
 * }
 * ```
 */
@SuppressLint("RestrictedApi")
inline fun <T> RxWorker.tryRxWork(
  tag: String? = null,
  crossinline errorLog: (retryCount: Int, Throwable) -> String = { retryCount, _ ->
    "Worker failed after $retryCount tries"
  },
  canRetryPredicate: RetryPolicy = retryWorkUntilCount(RETRY_LIMIT_DEFAULT),
  crossinline errorResultMapper: (Throwable) -> Result? = { Result.failure() },
  crossinline successResultMapper: (T) -> Result = { Result.success() },
  workBody: () -> Single<T>
): Single<Result> {
  fun errorHandler(throwable: Throwable): Single<Result> = when {
    canRetryPredicate.canRetry(runAttemptCount, throwable) -> {
      errorLogger.w(throwable, tag, "Failed run worker task. Re-trying work…")
      Single.just(Result.retry())
    }
    else -> errorResultMapper(throwable)?.let { result ->
      if (result is Result.Failure) {
        errorLogger.w(throwable, tag, errorLog(runAttemptCount, throwable))
      }
      Single.just(result)
    } ?: Single.error(throwable)
  }

  // Because successResultMapper runs inside map, an exception it throws also reaches errorHandler.
  return workBody()
    .map { successResultMapper(it) }
    .onErrorResumeNext { e: Throwable -> errorHandler(e) }
}
