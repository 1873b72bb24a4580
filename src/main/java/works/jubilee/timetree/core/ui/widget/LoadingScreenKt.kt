/*
 * Covers the whole screen with a black scrim at 0.7 alpha and centers a white progress indicator
 * at 0.6 alpha over it.
 */
package works.jubilee.timetree.core.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * 画面全体をオーバーレイで覆う読み込み表示
 */
@Composable
fun FullScreenLoading() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The Box aligns content TopStart, so the indicator sets its own Center alignment to sit
        // in the middle.
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = Color.White.copy(alpha = 0.6f),
        )
    }
}

@Composable
fun Preview() {
    FullScreenLoading()
}
