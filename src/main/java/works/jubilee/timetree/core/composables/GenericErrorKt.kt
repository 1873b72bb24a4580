/*
 * Renders a full-screen error state: a centered column with a decorative image, a bold message and
 * one action button, plus an optional bold line placed above that column. Three families of
 * overloads build on each other: NetworkErrorContent builds that optional line from a message and
 * an error code, RetryOnError fixes the button label to the retry string, and GenericError draws
 * the layout. Each family takes a string resource id, a String or an AnnotatedString. The first
 * two forms resolve or convert their text and delegate, so only the AnnotatedString overloads hold
 * the logic.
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
import app.resources4.StringResources
import app.resources5.Styles
import app.theme.AppTextStyles
import app.theme.AppTheme as Theme
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.asAnnotatedString

@Composable
internal fun GenericError(
    @DrawableRes image: Int = CoreDrawables.generic_error_image,
    @StringRes text: Int,
    @StringRes buttonText: Int,
    networkErrorMessage: AnnotatedString? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    // Resolves the text resource during composition and hands the String to the overload that
    // wraps it as an AnnotatedString.
    GenericError(
        image, stringResource(text), buttonText,
        networkErrorMessage, onButtonClick
    )
}

@Composable
fun GenericError(
    @DrawableRes image: Int = CoreDrawables.generic_error_image,
    text: String,
    @StringRes buttonText: Int,
    networkErrorMessage: AnnotatedString? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    // Converts the plain text so that all callers reach the single layout implementation.
    GenericError(
        image, text.asAnnotatedString(), buttonText,
        networkErrorMessage, onButtonClick
    )
}

@Composable
fun GenericError(
    @DrawableRes image: Int = CoreDrawables.generic_error_image,
    text: AnnotatedString,
    @StringRes buttonText: Int,
    networkErrorMessage: AnnotatedString? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    // A ConstraintLayout lets the optional message be positioned relative to the body column
    // without shifting it.
    ConstraintLayout(
        Modifier.fillMaxSize(),
        animateChanges = false,
    ) {
        val (textRef, body) = createRefs()
        // An empty string counts as absent. NetworkErrorContent with neither a message nor a code
        // builds an empty string, so this line is skipped and only the body shows.
        if (!networkErrorMessage.isNullOrEmpty()) {
            Text(
                text = networkErrorMessage,
                modifier = Modifier
                    .padding(start = 40.dp, end = 40.dp)
                    .constrainAs(textRef) {
                        centerHorizontallyTo(parent)
                        // Anchoring the message's bottom 40dp above the body's top keeps the body
                        // centered on screen whether or not the message is present.
                        bottom.linkTo(body.top, margin = 40.dp)
                    },
                color = Theme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        Column(
            Modifier.constrainAs(body) {
                // Centering on both axes of the parent makes the body the fixed reference that the
                // optional message hangs from.
                centerHorizontallyTo(parent)
                centerVerticallyTo(parent)
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = image),
                contentDescription = null, // decorative element
                modifier = Modifier.padding(bottom = 16.dp)
            )

            Text(
                text = text,
                Modifier.padding(horizontal = 40.dp, vertical = 8.dp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = with(AppTextStyles) { Theme.typography.body2.asPrimary() }
            )
            // The button is drawn inside the bottom-action-button theme overlay, so its look comes
            // from that style and not from the surrounding theme.
            ThemedWith(styleRes = Styles.ThemeOverlay_BottomActionButton) {
                // The button is always shown. With a null onButtonClick, tapping it does nothing.
                FlatButton(
                    Modifier.padding(vertical = 16.dp),
                    onClick = {
                        onButtonClick?.invoke()
                    },
                    contentPadding = PaddingValues(horizontal = 40.dp, vertical = 10.dp),
                    text = stringResource(buttonText),
                    textFontWeight = FontWeight.Bold,
                    bgShape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(),
                )
            }
        }
    }
}

@Composable
fun NetworkErrorContent(
    message: String? = null,
    errorCode: Int? = null,
    @StringRes errorText: Int = StringResources.error_network_generic,
    onRetry: (() -> Unit)? = null,
) {
    // Defaults to the generic network error text when no resource is given.
    NetworkErrorContent(message, errorCode, stringResource(errorText), onRetry)
}

/**
 * @param message String - the error message without the error code
 * @param errorCode Int? - the optional error code to be appended to the text and rendered with the error color
 * @param errorText String - the main error text
 */
@Composable
fun NetworkErrorContent(
    message: String? = null,
    errorCode: Int? = null,
    errorText: String,
    onRetry: (() -> Unit)? = null,
) {
    NetworkErrorContent(message, errorCode, errorText.asAnnotatedString(), onRetry)
}

@Composable
fun NetworkErrorContent(
    message: String? = null,
    errorCode: Int? = null,
    errorText: AnnotatedString,
    onRetry: (() -> Unit)? = null,
) {
    // The message and the code are appended with no separator. For example, "Oops!!! Something
    // went wrong" with code 123 yields "Oops!!! Something went wrong123", and only "123" is drawn
    // in the theme's error color. Either part may be null and is then left out.
    val errorMessage = buildAnnotatedString {
        message?.let {
            append(it)
        }
        errorCode?.let {
            withStyle(SpanStyle(color = Theme.colors.error)) {
                append(it.toString())
            }
        }
    }
    // errorText becomes the main body text, and the built string becomes the line above the body.
    RetryOnError(errorText, errorMessage, onRetry)
}

@Preview(showBackground = true)
@Composable
fun NetworkErrorContentPreview() {
    // Shows both the message-and-code line and the retry button under the variant theme.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        NetworkErrorContent(message = "Oops!!! Something went wrong", errorCode = 123)
    }
}

@Composable
fun RetryOnError(
    @StringRes textRes: Int,
    errorMessage: AnnotatedString? = null,
    onRetry: (() -> Unit)? = null,
) {
    // Resolves the resource in composition and then follows the same String, then AnnotatedString,
    // path as the other overloads.
    RetryOnError(errorText = stringResource(textRes), errorMessage, onRetry)
}

@Composable
fun RetryOnError(
    errorText: String,
    errorMessage: AnnotatedString? = null,
    onRetry: (() -> Unit)? = null,
) {
    RetryOnError(errorText.asAnnotatedString(), errorMessage, onRetry)
}

@Composable
fun RetryOnError(
    errorText: AnnotatedString,
    errorMessage: AnnotatedString? = null,
    onRetry: (() -> Unit)? = null,
) {
    // The button label is always the retry resource, and errorMessage feeds the optional line
    // above the body.
    GenericError(
        text = errorText,
        buttonText = StringResources.error_network_retry_button,
        networkErrorMessage = errorMessage,
        onButtonClick = onRetry,
    )
}

@Preview(showBackground = true)
@Composable
fun RetryOnErrorPreview() {
    AppTheme(themeVariant = ThemeVariant.Variant) {
        // With no errorMessage, the preview shows only the image, the text and the retry button.
        RetryOnError(errorText = "Oops!!! Something went wrong")
    }
}
