/*
 * Builds a dark-styled flat button by fixing a rounded shape and colors read from the legacy app
 * color palette, then passing those and every caller argument to FlatButton. A preview function
 * renders one sample under the dark legacy theme.
 */
package ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.composables.FlatButton
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme

/**
 * Only the shape and colors are fixed here; all other arguments reach FlatButton unchanged.
 */
@Composable
fun DarkFlatButton(
	modifier: Modifier = Modifier,
	elevation: ButtonElevation? = null,
	text: String,
	fontSize: TextUnit = TextUnit.Unspecified,
	fontWeight: FontWeight? = FontWeight.Bold,
	textAlign: TextAlign? = null,
	cornerRadius: Dp = 14.dp,
	contentPadding: PaddingValues? = ButtonDefaults.ContentPadding,
	enabled: Boolean = true,
	onClick: () -> Unit,
) {
	val shape = RoundedCornerShape(cornerRadius)
	// The disabled background matches the enabled one, so a disabled button differs only by its
	// text dimming from textLight to textLightA60.
	val colors = ButtonDefaults.buttonColors(
		backgroundColor = LocalLegacyAppColors.current.darkButtonBackground,
		contentColor = LocalLegacyAppColors.current.textLight,
		disabledBackgroundColor = LocalLegacyAppColors.current.darkButtonBackground,
		disabledContentColor = LocalLegacyAppColors.current.textLightA60,
	)
	FlatButton(
		modifier = modifier,
		elevation = elevation,
		text = text,
		fontSize = fontSize,
		fontWeight = fontWeight,
		textAlign = textAlign,
		colors = colors,
		shape = shape,
		contentPadding = contentPadding,
		enabled = enabled,
		onClick = onClick,
	)
}

@Composable
@Preview()
fun FlatStyleButtonDarkPreview() {
	// Setting darkTheme to true shows the button under the dark variant of the legacy theme.
	LegacyAppTheme(darkTheme = true) {
		// Surface gives the button a background to sit on in the preview.
		Surface {
			DarkFlatButton(
				text = "FlatStyleButtonDark",
				fontSize = 16.sp,
				contentPadding = PaddingValues(16.dp),
				onClick = {}
			)
		}
	}
}
