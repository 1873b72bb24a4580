/*
 * Shows a placeholder screen with no data: a scaffold whose top bar carries only an icon, over a
 * body with a 44dp animated circle centered in it. The preview wraps the same screen in the app
 * theme so it renders in the IDE.
 */
package works.jubilee.timetree.officialevent.ui.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.core.compose.AnimatedCircle
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.officialevent.R

/**
 * Takes no parameters, so it can be shown before any details exist. Title and actions stay empty,
 * and the navigation icon has a null content description, so screen readers skip it.
 */
@Composable
fun LoadingContent() {
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier.shadow(
                    elevation = 1.dp,
                ),
                title = {},
                navigationIcon = {
                    Image(
                        painter = painterResource(id = R.drawable.icon),
                        contentDescription = null,
                    )
                },
                actions = {},
            )
        },
        content = {
            Spacer(modifier = Modifier.height(it.calculateTopPadding()))
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // Fixed 44dp size, centered by the full-size box around it.
                AnimatedCircle(diameter = 44.dp)
            }
        },
    )
}

@Preview
@Composable
fun LoadingContentPreview() {
    // AppTheme supplies the theme values the composable needs to render as it does in the app.
    AppTheme {
        LoadingContent()
    }
}
