/*
 * Keeps four stored composable lambdas for the daily birthday sticker menu: three have empty
 * bodies, for column, tab-position and no-argument slots, and one shows StickerTooltip with the
 * sticker-menu tooltip text.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.TabPosition
import app.resources4.StringResources
import v0.s_2
import works.jubilee.timetree.components.sticker.comopsable.StickerTooltip

/**
 * Each lambda is a property of this object, so one instance is reused on every read; the tooltip
 * text is looked up through stringResource during composition.
 */
@Suppress("ktlint:standard:function-naming")
internal object DailyBirthdayStickerMenuLambdas {
    /**
     * Empty bottom sheet content.
     */
    internal val lambda1: @Composable ColumnScope.() -> Unit = {
    }

    /**
     * Tooltip shown for the sticker menu.
     */
    internal val lambda2: @Composable s_2.() -> Unit = {
        StickerTooltip(stringResource(StringResources.tooltip_sticker_menu))
    }

    /**
     * Empty content taking a list.
     */
    internal val lambda3: @Composable (List<TabPosition>) -> Unit = {
    }

    /**
     * Empty content.
     */
    internal val lambda4: @Composable () -> Unit = {
    }
}
