/*
 * Holds reusable composable lambdas, each built once as an object property so callers share one
 * instance rather than creating a new lambda on every composition. The LazyItemScope lambdas draw
 * list pieces: placeholders, a header in two variants, 12 dp spacers and a divider. The
 * no-argument lambdas draw the full screen with sample data, and each of them is wrapped by
 * another lambda that places it inside a themed Surface. One wrapped screen has permission granted
 * and the other has it denied.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.airbnb.mvrx.Success
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia as CalendarItem
import works.jubilee.timetree.publiccalendarrecommendlist.view.PermissionStatus

/**
 * Shared composable lambdas used by the Tokubai list screen and its previews.
 */
internal object ComposableSingletonsNorroTiaTokubaiListScreenKt {
    /**
     * The scope parameter is ignored, so the placeholder looks the same in any item slot. The
     * lambda below is a separate instance with the same body.
     */
    internal val `lambda$158240969` = composableLambdaInstance(158240969, false) @Composable { scope: LazyItemScope ->
        CyraNixItemPlaceholder()
        Unit
    } as @Composable LazyItemScope.() -> Unit

    internal val `lambda$-650952131` = composableLambdaInstance(-650952131, false) @Composable { scope: LazyItemScope ->
        CyraNixItemPlaceholder()
        Unit
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Passes true to the header. The lambda holding TokubaiListItemHeader(false) further down
     * gives the other variant.
     */
    internal val `lambda$-822908236` = composableLambdaInstance(-822908236, false) @Composable { scope: LazyItemScope ->
        TokubaiListItemHeader(true)
        Unit
    } as @Composable LazyItemScope.() -> Unit

    internal val `lambda$-1049715989` = composableLambdaInstance(-1049715989, false) @Composable { scope: LazyItemScope ->
        Spacer(Modifier.height(Dp(12.0f)))
        Unit
    } as @Composable LazyItemScope.() -> Unit

    /**
     * navigationBarsPadding adds the navigation bar inset, so the divider is not drawn under the
     * system bar.
     */
    internal val `lambda$-880464404` = composableLambdaInstance(-880464404, false) @Composable { scope: LazyItemScope ->
        HorizontalDivider(
            modifier = Modifier.navigationBarsPadding(),
            thickness = BorderWidth.Thin,
        )
        Unit
    } as @Composable LazyItemScope.() -> Unit

    internal val `lambda$571672541` = composableLambdaInstance(571672541, false) @Composable { scope: LazyItemScope ->
        TokubaiListItemHeader(false)
        Unit
    } as @Composable LazyItemScope.() -> Unit

    internal val `lambda$-450388972` = composableLambdaInstance(-450388972, false) @Composable { scope: LazyItemScope ->
        Spacer(Modifier.height(Dp(12.0f)))
        Unit
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Takes an item index to fit index-based list builders. The index is unused, so every
     * generated slot shows the same placeholder.
     */
    internal val `lambda$-365997274` = composableLambdaInstance(-365997274, false) @Composable { scope: LazyItemScope, index: Int ->
        CyraNixItemPlaceholder()
    } as @Composable LazyItemScope.(Int) -> Unit

    /**
     * Wrapping the samples in Success gives the screen loaded data with no loading state. The
     * empty callbacks make refresh, select and dismiss do nothing.
     */
    internal val `lambda$-1872235701` = composableLambdaInstance(-1872235701, false) @Composable {
        NorroTiaTokubaiListScreen(
            status = Success(CalendarItem.samples()),
            permissionStatus = PermissionStatus.Granted,
            onRefresh = {},
            onItemSelected = {},
            onItemDismissed = {}
        )
        Unit
    } as @Composable () -> Unit

    /**
     * Uses the theme's surface color as the background behind the granted-permission screen.
     */
    internal val `lambda$-51007225` = composableLambdaInstance(-51007225, false) @Composable {
        Surface(
            color = AppTheme.colors.surface,
            content = `lambda$-1872235701`,
        )
        Unit
    } as @Composable () -> Unit

    /**
     * The referenced property is declared later but is read only when this lambda runs, which is
     * after the object has finished initializing.
     */
    internal val `lambda$-574450110` = composableLambdaInstance(-574450110, false) @Composable {
        Surface(
            color = AppTheme.colors.surface,
            content = `lambda$-64809594`,
        )
        Unit
    } as @Composable () -> Unit

    /**
     * Identical to the granted sample except for PermissionStatus.Denied, so the two renders
     * differ only in permission handling.
     */
    internal val `lambda$-64809594` = composableLambdaInstance(-64809594, false) @Composable {
        NorroTiaTokubaiListScreen(
            status = Success(CalendarItem.samples()),
            permissionStatus = PermissionStatus.Denied,
            onRefresh = {},
            onItemSelected = {},
            onItemDismissed = {}
        )
        Unit
    } as @Composable () -> Unit
}
