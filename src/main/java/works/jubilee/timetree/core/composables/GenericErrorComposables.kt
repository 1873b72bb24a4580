/*
 * Builds full-screen error screens from a centered image, message and bold button, with an
 * optional bold status line placed above that block. Each overload chain turns a string resource
 * ID or plain String into an AnnotatedString and ends in one layout function. GenericError does
 * the layout, RetryOnError fixes the button label to the retry string, and NetworkErrorContent
 * builds the status line from an optional message and code before handing it to RetryOnError. The
 * click handlers are nullable, and a null handler leaves the button shown but inert.
 */
package works.jubilee.timetree.core.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors
import app.resources4.StringResources
import app.resources5.Styles
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.asAnnotatedString

/**
 * Resolves the message resource with stringResource, so it can only be called during composition,
 * then delegates to the String overload.
 */
@Composable
fun GenericError(
    @DrawableRes image: Int = CoreDrawables.generic_error_image,
    @StringRes text: Int,
    @StringRes buttonText: Int,
    networkErrorMessage: AnnotatedString? = null,
    onButtonClick: (() -> Unit)? = null,
) = GenericError(image, stringResource(text), buttonText, networkErrorMessage, onButtonClick)

/**
 * Wraps the plain text with asAnnotatedString and delegates to the AnnotatedString overload, which
 * does the layout.
 */
@Composable
fun GenericError(
    @DrawableRes image: Int = CoreDrawables.generic_error_image,
    text: String,
    @StringRes buttonText: Int,
    networkErrorMessage: AnnotatedString? = null,
    onButtonClick: (() -> Unit)? = null,
) = GenericError(image, text.asAnnotatedString(), buttonText, networkErrorMessage, onButtonClick)

@Composable
fun GenericError(
    @DrawableRes image: Int = CoreDrawables.generic_error_image,
    text: AnnotatedString,
    @StringRes buttonText: Int,
    networkErrorMessage: AnnotatedString? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    // ConstraintLayout lets the status line hang off the top of the body while the body stays
    // centered on the screen, whatever the line's height.
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Both references are created on every composition, but the message reference is only
        // constrained when the status line is actually drawn.
        val (message, body) = createRefs()
        // A null or empty status line draws nothing. NetworkErrorContent with neither a message
        // nor a code produces an empty string and lands here.
        if (!networkErrorMessage.isNullOrEmpty()) {
            Text(
                modifier = Modifier
                    .padding(start = 40.dp, end = 40.dp)
                    .constrainAs(message) {
                        centerHorizontallyTo(parent)
                        // Ties the line's bottom 40dp above the body's top, so longer text grows
                        // upward instead of overlapping the image.
                        bottom.linkTo(body.top, 40.dp)
                    },
                text = networkErrorMessage,
                color = LocalAppColors.current.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
        // The body is centered on both axes of the parent, so removing the status line never moves
        // it.
        Column(
            modifier = Modifier.constrainAs(body) {
                centerHorizontallyTo(parent)
                centerVerticallyTo(parent)
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(image),
                contentDescription = null,
                modifier = Modifier.padding(bottom = 16.dp),
            )
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 40.dp, vertical = 8.dp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = with(AppTextStyles) { MaterialTheme.typography.body2.asPrimary() },
            )
            // The button is composed inside ThemedWith with the bottom action button overlay, and
            // ButtonDefaults.buttonColors() is read within that scope.
            ThemedWith(Styles.ThemeOverlay_BottomActionButton) {
                FlatButton(
                    modifier = Modifier.padding(vertical = 16.dp),
                    text = stringResource(buttonText),
                    fontWeight = FontWeight.Bold,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(),
                    contentPadding = PaddingValues(horizontal = 40.dp, vertical = 10.dp),
                    onClick = { onButtonClick?.invoke() },
                )
            }
        }
    }
}

/**
 * Defaults the text to the common subscription error string, resolves it and delegates to the
 * String overload.
 */
@Composable
fun NetworkErrorContent(
    errorCodeMessage: String? = null,
    errorCode: Int? = null,
    @StringRes errorText: Int = StringResources.subscription_error_common,
    onReloadButtonClick: (() -> Unit)? = null,
) = NetworkErrorContent(
    errorCodeMessage = errorCodeMessage,
    errorCode = errorCode,
    errorText = stringResource(errorText),
    onReloadButtonClick = onReloadButtonClick
)

@Composable
fun NetworkErrorContent(
    errorCodeMessage: String? = null,
    errorCode: Int? = null,
    errorText: String,
    onReloadButtonClick: (() -> Unit)? = null,
) = NetworkErrorContent(
    errorCodeMessage = errorCodeMessage,
    errorCode = errorCode,
    errorText = errorText.asAnnotatedString(),
    onReloadButtonClick = onReloadButtonClick,
)

/**
 * The status line is the message followed directly by the code, with no separator. The code is
 * styled in the theme's error color. For example, "HTTP 404" with code 99999 yields "HTTP
 * 40499999", and the last five characters are colored.
 */
@Composable
fun NetworkErrorContent(
    errorCodeMessage: String? = null,
    errorCode: Int? = null,
    errorText: AnnotatedString,
    onReloadButtonClick: (() -> Unit)? = null,
) = RetryOnError(
    errorText = errorText,
    networkErrorMessage = buildAnnotatedString {
        if (errorCodeMessage != null) append(errorCodeMessage)
        if (errorCode != null) withStyle(SpanStyle(color = LocalAppColors.current.materialColors.error)) {
            append(errorCode.toString())
        }
    },
    onRetry = onReloadButtonClick,
)

/**
 * Previews the combined status line with sample message and code values.
 */
@Composable
@Preview
fun NetworkErrorContentPreview() {
    AppTheme(isPreview = true, themeVariant = ThemeVariant.Variant) {
        NetworkErrorContent(
            errorCodeMessage = "HTTP 404",
            errorCode = 999_99,
            errorText = StringResources.subscription_error_common,
        )
    }
}

/**
 * Resolves the error text resource during composition and delegates to the String overload.
 */
@Composable
fun RetryOnError(
    @StringRes errorText: Int,
    networkErrorMessage: AnnotatedString? = null,
    onRetry: (() -> Unit)? = null,
) = RetryOnError(stringResource(errorText), networkErrorMessage, onRetry)

/**
 * Previews a retry screen with no click handler, so the button is inert.
 */
@Composable
@Preview
fun RetryOnErrorPreview() {
    AppTheme(isPreview = true, themeVariant = ThemeVariant.Variant) {
        RetryOnError(
            errorText = StringResources.subscription_error_common,
            networkErrorMessage = AnnotatedString("HTTP 404")
        )
    }
}

@Composable
fun RetryOnError(
    errorText: String,
    networkErrorMessage: AnnotatedString? = null,
    onRetry: (() -> Unit)? = null,
) = RetryOnError(errorText.asAnnotatedString(), networkErrorMessage, onRetry)

/**
 * Uses the default error image and the network retry label, and passes onRetry through as the
 * button's handler.
 */
@Composable
fun RetryOnError(
    errorText: AnnotatedString,
    networkErrorMessage: AnnotatedString? = null,
    onRetry: (() -> Unit)? = null,
) {
    GenericError(
        text = errorText,
        buttonText = StringResources.error_network_retry_button,
        networkErrorMessage = networkErrorMessage,
        onButtonClick = onRetry
    )
}
