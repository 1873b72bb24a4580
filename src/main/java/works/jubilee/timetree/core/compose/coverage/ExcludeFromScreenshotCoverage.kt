package works.jubilee.timetree.core.compose.coverage

/**
 * Marks a preview that the screenshot tests leave out of their coverage.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class ExcludeFromScreenshotCoverage
