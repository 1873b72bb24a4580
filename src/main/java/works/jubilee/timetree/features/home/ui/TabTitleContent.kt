/*
 * Builds a composable tab title: the active flag picks the string resource through titleResId, and
 * the selection state sets the text to bold or normal weight.
 */
package works.jubilee.timetree.features.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text

internal fun TabTitleContent(
    titleResId: (Boolean) -> Int,
): @Composable (Boolean, Boolean) -> Unit = { isSelected: Boolean, isActive: Boolean ->
        Text(
            text = stringResource(titleResId(isActive)),
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        )
}
