/*
 * Passes throwables through injected mappers, optionally records them in Crashlytics, then logs
 * them through Timber at debug, error or warning level. Each public method delegates to
 * processError, which takes the first mapper result or keeps the original. An IgnoredException
 * result stops both Crashlytics reporting and the caller's Timber log. A supplied tag serves as
 * both a Crashlytics custom key and the Timber tag.
 */
package works.jubilee.timetree.core.error

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class ErrorReporter @Inject constructor(
  private val firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
  @Named(EXCEPTION_MAPPERS) private val mappers: Set<@JvmSuppressWildcards ExceptionMapper>
) {
  /**
   * Used to log a debug error; it is reported to Crashlytics only when [logToFirebase] is set
   */
  fun d(
    error: Throwable,
    tag: String? = null,
    customMessage: String? = null,
    logToFirebase: Boolean = false
  ) {
    val transformed = processError(
      error = error,
      tag = tag,
      customMessage = customMessage,
      logToFirebase = logToFirebase
    )

    // Unlike e and w, this logs the original error rather than the mapped one, and only when it
    // was not swallowed.
    if (transformed != null) tag?.let { t -> Timber.tag(t).d(error, customMessage) }
      ?: Timber.d(error, customMessage)
  }

  fun e(
    error: Throwable,
    tag: String? = null,
    customMessage: String? = null,
    logToFirebase: Boolean = true
  ) {
    processError(
      error = error,
      tag = tag,
      customMessage = customMessage,
      logToFirebase = logToFirebase,
    )?.let { transformed ->
      tag?.let { t -> Timber.tag(t).e(transformed, customMessage) }
        ?: Timber.e(transformed, customMessage)
    }
  }

  fun w(
    error: Throwable,
    tag: String? = null,
    customMessage: String? = null,
    logToFirebase: Boolean = true
  ) {
    processError(
      error = error,
      tag = tag,
      customMessage = customMessage,
      logToFirebase = logToFirebase,
    )?.let { transformed ->
      tag?.let { t -> Timber.tag(t).w(transformed, customMessage) }
        ?: Timber.w(transformed, customMessage)
    }
  }

  private fun processError(
    error: Throwable,
    tag: String?,
    customMessage: String?,
    logToFirebase: Boolean
  ): Throwable? {
    // The set's iteration order decides which mapper wins when several match. A mapper returning
    // null passes the error on, and if none match, the original is kept.
    val transformed = mappers.asSequence()
      .mapNotNull { mapper -> mapper.invoke(error) }
      .firstOrNull()
      ?: error

    // if we encountered an exception we _intentionally_ do not want to report, swallow it so we do
    // not continue reporting the error through Timber
    if (transformed is IgnoredException) {
      if (transformed.logDebug) {
        // Logs the wrapped cause rather than the wrapper.
        tag?.let { t -> Timber.tag(t).d(transformed.cause, customMessage) }
          ?: Timber.d(transformed.cause, customMessage)
      }

      // Null tells the callers to skip their Timber log.
      return null
    } else if (logToFirebase) {
      // The Crashlytics instance is fetched from the provider only when something is recorded.
      firebaseCrashlyticsProvider.get().apply {
        tag?.let { setCustomKey("tag", it) }
        customMessage?.let { log(it) }
        recordException(transformed)
      }
    }

    return transformed
  }

  companion object {
    /** Qualifier name of the injected set of exception mappers */
    const val EXCEPTION_MAPPERS = "EXCEPTION_MAPPERS"
  }
}
