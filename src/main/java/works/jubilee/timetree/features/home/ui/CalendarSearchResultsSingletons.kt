package works.jubilee.timetree.features.home.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

/**
 * Holds composable lambdas in mutable vars on one shared object, so reassigning a property changes
 * it for every reader.
 */
internal object CalendarSearchResultsSingletons {
    // Back navigation icon
    internal var lambda_1: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }

    // Month header with fixed sample text, other arguments left at their defaults
    internal var lambda_2: @Composable () -> Unit = {
        showMonthTitle(title = "2023/12")
    }
}
