/*
 * Returns the most recent intent delivered to the hosting activity's new-intent callback, held as
 * Compose state so callers recompose when one arrives.
 */
package works.jubilee.timetree.core.composables.runtime

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.util.Consumer
import works.jubilee.timetree.core.ui.view.getActivityContext

@Composable
fun rememberNewIntent(): Intent? {
    val context = LocalContext.current
    // If no activity is resolved here, no listener is added and the result stays null.
    val activity = context.getActivityContext() as AppCompatActivity?
    val intent = remember { mutableStateOf<Intent?>(null) }
    // Keyed on Unit, so the listener is registered once and removed when this call leaves the
    // composition.
    DisposableEffect(Unit) {
        val onNewIntentListener = Consumer<Intent> { newIntent -> intent.value = newIntent }
        activity?.addOnNewIntentListener(onNewIntentListener)
        onDispose { activity?.removeOnNewIntentListener(onNewIntentListener) }
    }
    return intent.value
}
