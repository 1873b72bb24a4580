/*
 * Holds composable lambdas built once as object properties. textCardLambda stacks two fixed text
 * lines in a top-start Column, and flatCardLambda renders it inside a FlatCard.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

object FlatCardComposableSingletons {
    val textCardLambda = @Composable {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("Text in card")
            Text("Text in card")
        }
    }
    val flatCardLambda = @Composable {
        // Padding is 16dp left and right and 10dp above and below the text column passed as
        // content.
        FlatCard(
            style = FlatCardDefaults.styleProperties(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
            ),
            content = textCardLambda
        )
    }
}
