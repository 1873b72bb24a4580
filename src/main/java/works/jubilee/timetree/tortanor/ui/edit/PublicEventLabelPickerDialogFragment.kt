/*
 * Shows a list of labels in a Compose dialog where the user picks one label with radio buttons,
 * and returns the choice to the caller through the fragment result API. Taps go to the Mavericks
 * view model, and the list redraws from its state. When onDismiss runs, the view model's selected
 * label goes back under the caller's request key. A remote-config flag can add a manage button.
 * That button sends a show-label-edit flag under the same key and then closes the dialog. Callers
 * should build the fragment with newInstance so the arguments exist.
 */
package works.jubilee.timetree.tortanor.ui.edit

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import tortanor.nav.TortaNorNavigator
import works.jubilee.timetree.core.composables.FlatButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import app.theme.AppTheme as ThemeValues
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.resources4.StringResources
import app.resources5.Styles
import works.jubilee.timetree.R
import androidx.fragment.compose.content
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.compose.collectAsState

class PublicEventLabelPickerDialogFragment : PublicEventLabelPickerDialogBase(), MavericksView {

    /**
     * Read on each recomposition of the content to decide whether the manage button is shown;
     * getBoolean gives false when the key has no value.
     */
    @Inject lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    @Inject internal lateinit var navigation: TortaNorNavigator

    /**
     * Scoped to this fragment; its state supplies the labels and the current selection, and its
     * selectedLabel is what onDismiss returns.
     */
    val viewModel: PublicEventLabelPickerViewModel by fragmentViewModel()
    /**
     * Filled from the arguments bundle written by newInstance; requestKey is treated as nullable,
     * and no result is sent when it is null.
     */
    private val args: PublicEventLabelPickerViewModel.Args by args()

    /**
     * Nothing to do here because the Compose content collects the view model state itself and
     * recomposes on change.
     */
    override fun invalidate() {
        // no-op
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        AppTheme {
            // Each new state from the view model triggers recomposition, so a tap shows its radio
            // button as selected without any manual refresh.
            val state by viewModel.collectAsState()
            val labels = state.labels
            val selectedLabel = state.selectedLabel
            val manageLabelEnabled = firebaseRemoteConfig.getBoolean(
                "enable_public_calendar_label_edit"
            )

            Screen(
                labels = labels,
                selectedLabel = selectedLabel,
                showManage = manageLabelEnabled,
                onLabelClick = { viewModel.selectLabel(it) },
                onManageClick = { submitResultAndDismiss() }
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The result is set every time onDismiss runs, so the caller gets the current selection
        // even if the user never tapped a label, in which case it is the label passed to
        // newInstance.
        args.requestKey?.let { requestKey ->
            setFragmentResult(requestKey, bundleOf("selected_label" to viewModel.selectedLabel))
        }
    }

    // Asks the caller to show label editing and closes the picker.
    private fun submitResultAndDismiss() {
        // Only the boolean flag is put in this bundle, so the caller can tell this result apart
        // from the selected_label result.
        args.requestKey?.let { requestKey ->
            setFragmentResult(requestKey, bundleOf(EXTRA_SHOW_LABEL_EDIT to true))
        }
        dismiss()
    }

    /**
     * Stateless layout: it gets its data and callbacks as parameters and places a handle bar, a
     * title and the scrolling list from top to bottom.
     */
    @Composable
    private fun Screen(
        labels: List<NorroTiaLabel>,
        selectedLabel: NorroTiaLabel,
        showManage: Boolean,
        onLabelClick: (NorroTiaLabel) -> Unit,
        onManageClick: () -> Unit
    ) {
        Column(
            modifier = Modifier.background(ThemeValues.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 36 by 4 dp bar with round ends, drawn in the border colour; it has no click
            // handling.
            Box(
                Modifier
                    .padding(top = 12.dp)
                    .width(36.dp)
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(color = ThemeValues.colors.border)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(id = StringResources.label_picker_title),
                modifier = Modifier,
                style = ThemeValues.typography.subtitle2.asSecondary()
                    .merge(fontWeight = FontWeight.W700, textAlign = TextAlign.Center)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The manage button is the last item inside the same LazyColumn, so it scrolls with
            // the labels rather than staying pinned.
            LazyColumn {
                // Items have no explicit key, so Compose tracks each row by its position in the
                // list.
                items(labels) { label ->
                    ListItem(
                        label = label,
                        selectedLabel = selectedLabel,
                        onClick = onLabelClick
                    )
                }

                // When the flag is false, the list holds only label rows.
                if (showManage) {
                    item {
                        ManageButton(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
                            text = stringResource(StringResources.calendar_edit_label_settings),
                            onClick = onManageClick
                        )
                    }
                }
            }
        }
    }

    /**
     * The whole row and its radio button call onClick with the same label, so a tap anywhere on
     * the row selects it.
     */
    @Composable
    fun ListItem(
        label: NorroTiaLabel,
        selectedLabel: NorroTiaLabel,
        onClick: (NorroTiaLabel) -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(label) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Colour dot built from the label's displayColor value, placed 20 dp from the start
            // edge.
            Box(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(Color(label.displayColor))
            )
            // An empty label name falls back to the string at hintResId; for example a label whose
            // text is "" shows its hint string instead of a blank row.
            val labelText = label.label.ifEmpty { stringResource(id = label.hintResId) }
            Text(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                text = labelText,
                style = ThemeValues.typography.button.asPrimary()
                    .merge(fontWeight = FontWeight.Medium)
            )
            ThemedWith(R.style.ThemeOverlay_RadioButton) {
                // Selection is matched by labelId, not by object equality, so a selected label
                // whose other fields differ from the list entry still shows as checked.
                RadioButton(
                    selected = (label.labelId == selectedLabel.labelId),
                    onClick = { onClick(label) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = ThemeValues.colors.onSurface,
                        unselectedColor = ThemeValues.colors.secondary
                    )
                )
            }
        }
    }

    /**
     * Full-width button at least 44 dp high that passes the tap straight to onClick.
     */
    @Composable
    fun ManageButton(
        modifier: Modifier = Modifier,
        text: String,
        onClick: () -> Unit
    ) = ThemedWith(Styles.ThemeOverlay_SectionActionButton) {
        FlatButton(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp),
            text = text,
            fontSize = 14.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ThemeValues.colors.primary,
                contentColor = ThemeValues.colors.textPrimary
            ),
            contentPadding = PaddingValues(bottom = 2.dp),
            onClick = onClick
        )
    }

    companion object {
        /**
         * Key of the boolean in the result bundle; the caller reads it to know that label editing
         * was asked for.
         */
        const val EXTRA_SHOW_LABEL_EDIT = "show_label_edit"

        /**
         * Packs the request key, the id and the starting selection into Mavericks arguments, which
         * the args delegate and the view model read.
         */
        fun newInstance(
            requestKey: String,
            norroTiaId: Long,
            selectedLabel: NorroTiaLabel
        ): PublicEventLabelPickerDialogFragment = PublicEventLabelPickerDialogFragment().apply {
            arguments = PublicEventLabelPickerViewModel.Args(requestKey, norroTiaId, selectedLabel).asMavericksArgs()
        }
    }
}
