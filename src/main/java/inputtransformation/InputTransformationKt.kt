/*
 * Extension builders that put another transformation after the receiver, each by wrapping the pair
 * in a ChainedTransformation.
 */
package inputtransformation

import androidx.compose.ui.text.intl.Locale

/**
 * a.then(b).then(c) nests as Chained(Chained(a, b), c), so a, b and c run in that order.
 */
internal fun InputTransformation.then(next: InputTransformation): InputTransformation =
    ChainedTransformation(this, next)

internal fun InputTransformation.maxLength(maxLength: Int) = then(MaxLengthTransformation(maxLength))

/**
 * Sets the Transformation as All Caps.
 */
internal fun InputTransformation.allCaps(locale: Locale): InputTransformation = then(AllCapsTransformation(locale))

internal fun InputTransformation.byValue(transformation: (originalText: CharSequence, newText: CharSequence) -> CharSequence): InputTransformation = then(ByValueTransformation(transformation))
