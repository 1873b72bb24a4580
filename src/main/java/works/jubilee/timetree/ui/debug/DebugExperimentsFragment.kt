/*
 * Shows a debug list of every experiment from the injected registry, hosted in a fragment whose
 * view is a Compose tree. Screen gives each experiment a row with remembered enabled state, and
 * ShowExperiment renders that row through TextWithSwitch. Experiments implementing the
 * forced-enabled override get a switch that writes forcedEnabled back to the experiment, while
 * others are shown as enabled with no switch. Variant experiments also get a dropdown that writes
 * forcedVariant while enabled, and have forcedVariant cleared while disabled.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.compose.content
import app.experiment.BooleanExperiment
import app.experiment.ExperimentRegistry
import app.experiment.ForcedEnabledOverride as ForceEnabledFlag
import app.prefs.SharedPreferencesHelper
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme as DesignTheme
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.ZoneId as ZoneId2
import suggestion.EventSuggestionRepository
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.ui.common.TooltipController

/**
 * Only experiments, the theme and the composables below are used by the shown code; the other
 * injected fields are filled by Hilt before the view is created.
 */
class DebugExperimentsFragment : Hilt_DebugExperimentsFragment() {
    @Inject
    lateinit var calendarRepository: CalendarRepositoryImpl

    @Inject
    lateinit var experiments: ExperimentRegistry

    @Inject
    lateinit var eventSuggestionRepository: EventSuggestionRepository

    @Inject
    lateinit var tooltipManager: TooltipController

    @Inject
    internal lateinit var currentTimeProvider: DateTimeProvider

    @Inject
    lateinit var zoneIdProvider: Provider<ZoneId2>

    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    /**
     * The fragment's view is a Compose host, so all UI is built by Screen inside the app theme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        content {
            AppTheme(themeVariant = ThemeVariant.Variant) {
                Screen()
            }
        }

    companion object {
        /**
         * The factory takes no arguments, so the fragment carries no bundle state.
         */
        @JvmStatic
        fun newInstance(): DebugExperimentsFragment = DebugExperimentsFragment()
    }

    @Composable
    private fun TextWithSwitch(
        text: String,
        canToggle: Boolean,
        enabled: Boolean,
        modifier: Modifier = Modifier,
        onCheckedChange: (Boolean) -> Unit,
    ) {
        // Tapping anywhere on a toggleable row reports the opposite of the current enabled value,
        // matching what the switch would send.
        val rowModifier = if (canToggle) {
            modifier.clickable { onCheckedChange(!enabled) }
        } else {
            modifier
        }

        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1 makes the text take the remaining width, which pushes the switch to the
            // row's end.
            Text(
                text = text,
                style = DesignTheme.typography.body1.asPrimary(),
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
            )
            // A row that cannot be toggled shows only its text and has no way to call
            // onCheckedChange.
            if (canToggle) {
                Switch(
                    checked = enabled,
                    onCheckedChange = onCheckedChange,
                )
            }
        }
    }

    @Composable
    fun ShowExperiment(
        canToggle: Boolean,
        enabled: Boolean,
        experiment: ExperimentRegistry.Experiment<*>,
        onEnabledChanged: (Boolean) -> Unit = {},
    ) {
        TextWithSwitch(
            modifier = Modifier.padding(bottom = 8.dp),
            text = experiment.id.description,
            canToggle = canToggle,
            enabled = enabled,
            onCheckedChange = onEnabledChanged,
        )

        // A variant can only be forced while the experiment is enabled.
        if (experiment is BooleanExperiment.VariantExperiment<*, *>) {
            if (enabled) {
                ExperimentVariantSelection(
                    experiment = experiment,
                )
            } else {
                // This assignment runs during composition, so every recomposition of a disabled
                // variant row sets forcedVariant to null again. Switching a row off therefore
                // drops any variant picked earlier.
                experiment.forcedVariant = null
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun <Value, Variant : Any> ExperimentVariantSelection(
        experiment: BooleanExperiment.VariantExperiment<Value, Variant>,
    ) {
        // Local copy of the forced variant; while it is null the field shows an empty string.
        var pattern by remember { mutableStateOf<Variant?>(null) }
        // Load the currently forced variant once.
        LaunchedEffect(Unit) {
            // The Unit key makes this run only when the selector enters composition. Re-enabling a
            // row recreates the selector, so it reloads forcedVariant, which is null after being
            // cleared.
            pattern = experiment.forcedVariant
        }

        var expanded by remember { mutableStateOf(false) }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = { expanded = !expanded },
            ) {
                // The field is disabled and read-only, so it cannot be typed into; opening the
                // menu goes through the surrounding box's onExpandedChange.
                TextField(
                    label = { Text("forcedVariant") },
                    enabled = false,
                    readOnly = true,
                    value = pattern?.toString() ?: "",
                    onValueChange = { },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = DesignTheme.colors.onSurface,
                    ),
                )

                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                ) {
                    // One menu item per declared variant. A click updates the shown value and the
                    // experiment together, then closes the menu.
                    experiment.variants.forEach { selectionOption ->
                        DropdownMenuItem(
                            onClick = {
                                pattern = selectionOption
                                experiment.forcedVariant = selectionOption
                                expanded = false
                            },
                        ) {
                            Text(selectionOption.toString())
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun Screen() {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
        ) {
            // The registry is read again each time the list content is rebuilt, and keying items
            // by id keeps each row's remembered state attached to the same experiment.
            val list = experiments.all.toList()

            items(
                count = list.size,
                key = { list[it].id },
            ) { index ->
                val experiment = list[index]

                // An override experiment starts from its forcedEnabled value, with null meaning
                // false. For example, a flag whose forcedEnabled is null starts switched off. Any
                // other experiment starts as true and stays true, since it has no switch.
                var enabled by remember {
                    mutableStateOf(
                        if (experiment is ForceEnabledFlag) {
                            experiment.forcedEnabled ?: false
                        } else {
                            true
                        },
                    )
                }

                // The cast cannot fail here: the callback is only reachable through the switch or
                // row click, and those exist only when canToggle is true, which means the
                // experiment is a ForceEnabledFlag.
                ShowExperiment(
                    canToggle = experiment is ForceEnabledFlag,
                    enabled = enabled,
                    experiment = experiment,
                    onEnabledChanged = {
                        (experiment as ForceEnabledFlag).forcedEnabled = it
                        enabled = it
                    },
                )
            }
        }
    }
}
