/*
 * Shows a dialog where the user picks a widget size, either small or large, and hands that choice
 * back to the caller through the Fragment Result API. A caller builds the dialog with newInstance,
 * which stores a request key in the arguments. onCreateView renders the Compose Screen, which
 * keeps the highlighted size in local state. Tapping a row only changes that state. Pressing OK
 * puts the size under EXTRA_SELECTED_SIZE in a result bundle sent under the request key, and then
 * the dialog dismisses itself.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.compose.content
import app.theme.AppTheme
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.composables.RadioButton
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.publiccalendarwidgetstore.R

internal class SyveMexSizeSelectDialogFragment : SyveMexSizeSelectBaseDialogFragment() {

    /**
     * Each entry carries the string resource used as its row label, and the declaration order sets
     * the row order on screen, with SMALL above LARGE.
     */
    enum class Size(val textResId: Int) {
        SMALL(R.string.public_calendar_widget_size_select_dialog_item_small),
        LARGE(R.string.public_calendar_widget_size_select_dialog_item_large),
        ;
    }

    /**
     * content builds a ComposeView that hosts the Compose tree, so no XML layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        content {
            AppTheme {
                Screen(
                    onSizeSelected = { size ->
                        val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
                        setFragmentResult(
                            requestKey,
                            Bundle().apply {
                                // The caller's listener must read the size back from
                                // EXTRA_SELECTED_SIZE in this bundle.
                                putEnum(EXTRA_SELECTED_SIZE, size)
                            },
                        )
                        dismiss()
                    },
                )
            }
        }

    // Selection list; the chosen size is only reported when the button is pressed.
    @Composable
    private fun Screen(onSizeSelected: (Size) -> Unit) {
        // The selection starts at SMALL, so pressing OK without touching a row reports SMALL.
        // remember keeps the value across recompositions but not across a configuration change,
        // when it resets to SMALL.
        var selectedSize: Size by remember { mutableStateOf(Size.SMALL) }
        Column(
            modifier = Modifier.background(AppTheme.colors.layer1),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            Handle()
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.bottom_sheet_title_for_select_public_calendar_widget_size),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                style = AppTheme.typography.caption.asSecondary(),
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Each size gets one row, and a row counts as selected only when it equals
            // selectedSize, so exactly one row shows as selected at a time.
            Size.entries.forEach { size ->
                Item(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    size = size,
                    selected = selectedSize == size,
                    onClick = { selectedSize = size },
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // The divider is drawn under the ThemeOverlay_BorderOnVariant overlay and separates
            // the size rows from the confirm button.
            ThemedWith(R.style.ThemeOverlay_BorderOnVariant) {
                Divider()
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The button reads selectedSize when it is clicked, not when it is composed, so it
            // always reports the latest tapped row.
            Button(
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { onSizeSelected(selectedSize) },
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    @Composable
    private fun Button(modifier: Modifier = Modifier, onClick: () -> Unit) {
        ThemedWith(R.style.ThemeOverlay_Button_WidgetTypeSelect) {
            // Setting border to null and supplying buttonColors replaces the outlined look. The
            // result is a filled surface-colored button with white text, and its minimum height is
            // 44dp.
            OutlinedButton(
                modifier = modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp),
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                shape = RoundedCornerShape(12.dp),
                border = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppTheme.colors.surface,
                    contentColor = Color.White,
                    disabledContentColor = Color.White,
                ),
                onClick = { onClick() },
            ) {
                Text(text = stringResource(id = android.R.string.ok))
            }
        }
    }

    @Composable
    private fun Handle() {
        // The bar is 40 by 4dp, and its 2dp corner radius is half its height, which gives fully
        // rounded ends. Its color comes from LocalContentColor inside the handle overlay.
        ThemedWith(R.style.ThemeOverlay_Handle_WidgetTypeSelect) {
            Box(
                modifier = Modifier
                    .size(width = 40.dp, height = 4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(LocalContentColor.current),
            )
        }
    }

    @Composable
    private fun Item(modifier: Modifier = Modifier, size: Size, selected: Boolean, onClick: () -> Unit) {
        ThemedWith(R.style.ThemeOverlay_RadioItem_WidgetTypeSelect) {
            // The whole row is clickable, so a tap anywhere selects the size. clip runs before
            // background and clickable so that both the fill and the ripple follow the 12dp
            // rounded corners.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppTheme.colors.surface)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the label take all remaining width, which pushes the radio
                // button to the end of the row.
                Text(
                    text = stringResource(id = size.textResId),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    fontWeight = FontWeight.W500,
                    style = AppTheme.typography.subtitle1.asPrimary(),
                )
                // The radio gets a null onClick, so it only shows the state and leaves taps to the
                // row's clickable.
                RadioButton(selected = selected, onClick = null, modifier = Modifier)
            }
        }
    }

    @Composable
    @Preview
    fun ScreenPreview() {
        AppTheme {
            Surface {
                Screen(onSizeSelected = {})
            }
        }
    }

    companion object {
        /**
         * Only newInstance writes this key, and onCreateView reads it back when sending the
         * result.
         */
        private const val EXTRA_REQUEST_KEY = "request_key"

        /**
         * This key is public so the caller can read the chosen size out of the result bundle.
         */
        const val EXTRA_SELECTED_SIZE = "selected_size"

        /**
         * requestKey becomes the fragment result key, so the caller must register its result
         * listener with the same string.
         */
        fun newInstance(requestKey: String): SyveMexSizeSelectDialogFragment =
            SyveMexSizeSelectDialogFragment()
                .apply {
                    arguments = bundleOf(EXTRA_REQUEST_KEY to requestKey)
                }
    }
}
