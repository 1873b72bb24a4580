package works.jubilee.timetree.ui.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Button contents shared by the incoming birthday list debug sheet.
 */
internal object DebugIncomingBirthdayListSingletons
{
// Kept in an object, so every composition of the sheet reuses the same lambda instance.
internal val lambda_236060673: @Composable RowScope.() -> Unit =
{
    Text("Clear last processed")
}
internal val lambda_1910453878: @Composable RowScope.() -> Unit =
{
    Text("Clear processed events")
}
}
