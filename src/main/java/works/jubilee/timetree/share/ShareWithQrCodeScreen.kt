/*
 * Draws a centered title and subtitle above a square, theme-tinted frame image that holds a QR
 * code encoding the given Uri. The screen is an extension on ColumnScope, so its three children
 * stack inside the caller's Column and can align themselves horizontally. Colors and text styles
 * come from the app theme tokens. A preview wraps it in AppTheme and a Column with sample text.
 */
package works.jubilee.timetree.share

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.lightspark.composeqr.DotShape as QrCodePixelShape
import com.lightspark.composeqr.QrCodeColors as QrCodeStyle
import com.lightspark.composeqr.QrCodeView
import resources.R
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme as ThemeTokens
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.asAnnotatedString

/**
 * The title and subtitle default to empty text, yet both Text nodes still take up their padding,
 * so the QR box sits at the same height whether or not text is given.
 */
@Composable
fun ColumnScope.ShareByQRCodeScreen(
    uri: Uri,
    title: AnnotatedString = "".asAnnotatedString(),
    subtitle: AnnotatedString = "".asAnnotatedString(),
) {
    // Because of the 42dp side padding, a long title wraps before it reaches the edges and stays
    // centered by textAlign.
    Text(
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = 42.dp)
            .align(Alignment.CenterHorizontally),
        text = title,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        style = ThemeTokens.typography.subtitle1.asPrimary(),
    )
    Text(
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .padding(top = 4.dp)
            .align(Alignment.CenterHorizontally),
        text = subtitle,
        textAlign = TextAlign.Center,
        style = ThemeTokens.typography.caption.asSecondary(),
    )

    // Padding comes before sizeIn, so the 78dp margin lies outside the size limit: the square
    // content is at most 220dp, and aspectRatio makes it as tall as it is wide. At full size the
    // box takes 376dp across, with 220dp of frame and 156dp of margin.
    Box(
        modifier = Modifier
            .padding(78.dp)
            .sizeIn(maxWidth = 220.dp)
            .aspectRatio(1f)
            .align(Alignment.CenterHorizontally),
    ) {
        // FillBounds stretches the frame drawable to the exact square, and the tint recolors it
        // with the theme accent.
        Image(
            painter = painterResource(id = R.drawable.qrcode_frame),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(ThemeTokens.colors.accent),
        )
        // With a 42dp inset inside a 220dp frame, the code gets a 136dp square. It encodes the
        // Uri's full string form, uses surface and onSurface as its two colors, draws circular
        // dots, and has an empty trailing lambda.
        QrCodeView(
            uri.toString(),
            Modifier.padding(42.dp),
            QrCodeStyle(
                ThemeTokens.colors.surface,
                ThemeTokens.colors.onSurface,
            ),
            QrCodePixelShape.Circle,
        ) {}
    }
}

/**
 * Provides a Column because ShareByQRCodeScreen can only be called inside a ColumnScope.
 */
@Composable
fun ShareByQRCodeScreenPreview() {
    AppTheme {
        Column {
            ShareByQRCodeScreen(
                uri = "https://share.example/f/sample".toUri(),
                title = "QRコードを読み込んでね".asAnnotatedString(),
                subtitle = "iPhoneのカメラをかざすだけ".asAnnotatedString(),
            )
        }
    }
}
