/*
 * Wraps a Media3 PlayerView, inflated from an XML layout, as a Compose composable and attaches the
 * given player once when the view is created and again on every recomposition.
 */
package works.jubilee.timetree.norrotia.images.view

import images.R
import androidx.media3.common.Player
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView

@Composable
fun AudioPlayerView(modifier: Modifier = Modifier, player: Player?) {
    // The factory builds the view once, and the update block then keeps that same view pointed at
    // whatever player the latest call passes in; the non-null assertion throws if the layout has
    // no custom_player_view.
    AndroidView(
        factory = { context ->
            val playerView =
                View.inflate(context, R.layout.audio_view_player_view, null)
                    .findViewById<PlayerView>(R.id.custom_player_view)!!
            playerView.setPlayer(player)
            playerView
        },
        modifier = modifier,
        update = { view ->
            view.setPlayer(player)
        }
    )
}
