/*
 * Bundles a checkbox's checked flag, label, link text and its link-click and toggle callbacks.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.ui.Modifier

data class CheckboxState(
    val modifier: Modifier = Modifier,
    val isChecked: Boolean,
    val label: String,
    val link: String,
    val onHyperLinkClick: (String) -> Unit,
    val onCheckedChange: () -> Unit,
)
