/*
 * Holds composable lambdas that draw a loading screen. One lambda stacks nine fading bars down a
 * full-size column to sketch the page's layout while real content loads. The other two call
 * LoadingContent, either directly or inside a Material Surface, which supplies the background and
 * content color around it. Because the lambdas are vals of an object, each is created once and
 * every reference gets that same instance.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import app.theme.AppTheme

internal object LoadingContentSingletons {
    /**
     * Theme colors are read inside the lambda, so they follow whichever AppTheme is in effect
     * where it is composed. The base modifier is rebuilt each time the lambda runs and is shared
     * by all nine boxes.
     */
    val loadingContentPlaceholderLambda: @Composable () -> Unit = {
        val loadingContentPlaceholderColor = AppTheme.colors.layer2
        val loadingContentPlaceholderHighlightColor = AppTheme.colors.onSurface
        val loadingContentPlaceholderShape = RoundedCornerShape(16.dp)
        // Fading placeholder, applied after each box's padding and size
        val loadingContentPlaceholderBaseModifier = Modifier
            .placeholder(
                visible = true,
                color = loadingContentPlaceholderColor,
                shape = loadingContentPlaceholderShape,
                highlight = PlaceholderHighlight.fade(
                    highlightColor = loadingContentPlaceholderHighlightColor
                )
            )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Padding comes first, so it is empty space around the shaded bar and not part of it.
            // With fillMaxWidth the bar takes the column width minus the start and end padding: a
            // 360dp column leaves a 312dp bar with 24dp insets.
            Box(
                modifier = Modifier
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                    .fillMaxWidth()
                    .height(20.dp)
                    .then(loadingContentPlaceholderBaseModifier)
            )
            Box(
                modifier = Modifier
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                    .width(200.dp)
                    .height(20.dp)
                    .then(loadingContentPlaceholderBaseModifier)
            )
            Box(
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .fillMaxWidth()
                    .height(300.dp)
                    .then(loadingContentPlaceholderBaseModifier)
            )
            // The 36dp top gap, larger than the 16dp used above, sets this short 160dp bar apart
            // from the tall 300dp block before it.
            Box(
                modifier = Modifier
                    .padding(start = 24.dp, top = 36.dp, end = 24.dp)
                    .width(160.dp)
                    .height(20.dp)
                    .then(loadingContentPlaceholderBaseModifier)
            )
            Box(
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .fillMaxWidth()
                    .height(70.dp)
                    .then(loadingContentPlaceholderBaseModifier)
            )
            Box(
                modifier = Modifier
                    .padding(start = 20.dp, top = 6.dp, end = 20.dp)
                    .fillMaxWidth()
                    .height(70.dp)
                    .then(loadingContentPlaceholderBaseModifier)
            )
            // Insets of 54dp on each side make this bar narrower than its neighbours: on a 360dp
            // column it is 252dp wide, centred by the equal padding.
            Box(
                modifier = Modifier
                    .padding(start = 54.dp, top = 6.dp, end = 54.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .then(loadingContentPlaceholderBaseModifier)
            )
            Box(
                modifier = Modifier
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp)
                    .fillMaxWidth()
                    .height(60.dp)
                    .then(loadingContentPlaceholderBaseModifier)
            )
            Box(
                modifier = Modifier
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                    .fillMaxWidth()
                    .height(300.dp)
                    .then(loadingContentPlaceholderBaseModifier)
            )
        }
    }
    /**
     * Calls LoadingContent with no arguments, so code that expects a composable lambda can pass
     * this stored instance.
     */
    val loadingContentLambda: @Composable () -> Unit = {
        LoadingContent()
    }
    /**
     * Wraps the same stored loadingContentLambda in a Material Surface, which draws the background
     * and sets the content color that LoadingContent inherits.
     */
    val loadingContentSurfaceLambda: @Composable () -> Unit = { Surface(content = loadingContentLambda) }
}
