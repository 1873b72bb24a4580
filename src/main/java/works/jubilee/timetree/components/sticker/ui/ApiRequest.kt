/*
 * Holds composable lambdas for sticker UI slots; as object properties, each is created once and
 * reused. Most render nothing, while the tooltip and spacer slots draw content.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import W.K1_2
import works.jubilee.timetree.components.sticker.comopsable.StickerTooltip

object ApiRequest {
    internal val modalSheetContent: @Composable ColumnScope.() -> Unit = {}

    /**
     * Resolves the localized text through stringResource during composition, so it follows the
     * current locale.
     */
    internal val tooltipContent: @Composable TooltipScope.() -> Unit = {
        this.StickerTooltip(stringResource(StringResources.tooltip_customize_sticker_ph2))
    }

    /**
     * Ignores the list it receives, empty or not, and draws nothing.
     */
    internal val listItemsContent: @Composable (List<K1_2>) -> Unit = { }

    internal val emptyMenuContent: @Composable () -> Unit = {}

    /**
     * Adds an 8 dp vertical gap as one lazy list item.
     */
    internal val spacerItemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }
}
