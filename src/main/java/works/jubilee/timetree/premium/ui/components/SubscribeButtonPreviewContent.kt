/*
 * Supplies true and then false, so the SubscribeButton preview renders one enabled and one
 * disabled button.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

@Suppress("CanConstructorBeInternal")
class SubscribeButtonPreviewContent : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean>
        get() = sequenceOf(true, false)
}
