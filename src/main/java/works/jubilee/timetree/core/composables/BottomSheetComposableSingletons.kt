/*
 * Builds three sample bottom sheets, one for each of BottomSheetVariant.Normal, Variant and
 * Variant2. The properties work in pairs: an odd-numbered lambda supplies the column content, a
 * single "Bottom Sheet" label, and the next even-numbered lambda passes it to BottomSheet with 16
 * dp of top padding.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.ColumnScope
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object BottomSheetComposableSingletons {
    /**
     * Declared with a ColumnScope receiver so it matches the content type that BottomSheet
     * accepts; lambda3 and lambda5 repeat the same body.
     */
    @SuppressLint("ComposableNaming")
    val lambda1: @Composable ColumnScope.() -> Unit = {
        Text("Bottom Sheet")
    }

    /**
     * The three sheet lambdas differ only in the variant argument, so their padding and content
     * are the same.
     */
    @SuppressLint("ComposableNaming")
    val lambda2: @Composable () -> Unit = {
        BottomSheet(
            modifier = Modifier.padding(top = 16.dp),
            variant = BottomSheetVariant.Normal,
            content = lambda1
        )
    }

    @SuppressLint("ComposableNaming")
    val lambda3: @Composable ColumnScope.() -> Unit = {
        Text("Bottom Sheet")
    }

    @SuppressLint("ComposableNaming")
    val lambda4: @Composable () -> Unit = {
        BottomSheet(
            modifier = Modifier.padding(top = 16.dp),
            variant = BottomSheetVariant.Variant,
            content = lambda3
        )
    }

    @SuppressLint("ComposableNaming")
    val lambda5: @Composable ColumnScope.() -> Unit = {
        Text("Bottom Sheet")
    }

    @SuppressLint("ComposableNaming")
    val lambda6: @Composable () -> Unit = {
        BottomSheet(
            modifier = Modifier.padding(top = 16.dp),
            variant = BottomSheetVariant.Variant2,
            content = lambda5
        )
    }
}
