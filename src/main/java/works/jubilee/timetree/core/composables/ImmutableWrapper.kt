package works.jubilee.timetree.core.composables

import androidx.compose.runtime.Immutable

/**
 * Convenience object to ensure that the value given to a Composable isn't unstable.
 */
@Immutable
data class ImmutableWrapper<T>(val value: T)
