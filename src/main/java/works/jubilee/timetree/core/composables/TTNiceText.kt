package works.jubilee.timetree.core.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.theme.AppTheme

/** A line of text in the theme's body style and primary text colour. */
@Composable
fun TTNiceText(text: String) {
    Text(text = text, style = AppTheme.typography.body1, color = AppTheme.colors.textPrimary)
}
