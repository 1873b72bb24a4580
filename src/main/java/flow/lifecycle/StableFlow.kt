package flow.lifecycle

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Holds a [Flow] in a class marked as stable, so that Jetpack Compose
 * can treat it as stable during recompositions.
 */
@Stable
data class StableFlow<T>(val flow: Flow<T> = emptyFlow())
