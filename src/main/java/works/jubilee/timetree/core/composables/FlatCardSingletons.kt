/*
 * Stores two composable lambdas in an object, so each is built once and reused: cardContent stacks
 * two identical text lines from the top-start corner, and cardPreview places that same lambda
 * inside a FlatCard.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

object FlatCardSingletons {
    internal val cardContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("Text in card")
            Text("Text in card")
        }
    }
    /**
     * Padding comes from FlatCardDefaults.styleProperties: 16 dp left and right and 10 dp top and
     * bottom around cardContent, which is passed in unchanged.
     */
    internal val cardPreview: @Composable () -> Unit = {
        FlatCard(
            style = FlatCardDefaults.styleProperties(
                contentPadding = PaddingValues(
                    horizontal = 16.dp,
                    vertical = 10.dp
                )
            ),
            content = cardContent
        )
    }
}
