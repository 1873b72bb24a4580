/*
 * Debug screen that clears stored flags for the virtual-member tutorials, guides and tooltips so
 * they can appear again. onCreateView returns Compose content wrapped in AppTheme, which renders
 * ShowWellaLorOptions as a scrollable column holding one titled section of six buttons. Three
 * buttons remove preference keys through sharedPreferencesHelper, and three call
 * tooltipManager.clearCompleted for one TooltipType each. Both helpers are lateinit @Inject
 * fields, so they must be set before a button is tapped, or reading them throws.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.compose.content
import app.prefs.SharedPreferencesHelper
import app.calendar4.TooltipType
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.ui.common.TooltipController
import javax.inject.Inject

class DebugWelroLioFragment : DebugWelroLioHiltFragment() {
    /**
     * Backs the three buttons that remove raw preference keys; each handler removes keys and
     * writes no replacement value.
     */
    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    /**
     * Backs the three tooltip buttons; each clears the completed state of a single TooltipType.
     */
    @Inject
    lateinit var tooltipManager: TooltipController

    @Composable
    fun ShowWellaLorOptions() {
        // Remembered so the scroll position survives recomposition; without verticalScroll the
        // buttons below the screen edge could not be reached.
        val scrollState = rememberScrollState()
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            SectionWithTitle(
                title = "Virtual members tutorial flags"
            ) {
                item {
                    // The only button that clears two keys, the day count and the first-shown
                    // flag, in one tap.
                    SectionItemTextButton(
                        text = "Reset settings tab preset shown flag",
                        onClick = {
                            sharedPreferencesHelper.remove("show_virtual_members_section_first_shown_num_days")
                            sharedPreferencesHelper.remove("show_virtual_members_section_first_shown")
                        }
                    )
                }

                item {
                    SectionItemTextButton(
                        text = "Reset virtual member tutorial dialog shown flag",
                        onClick = {
                            sharedPreferencesHelper.remove("virtual_member_tutorial_shown")
                        }
                    )
                }

                item {
                    SectionItemTextButton(
                        text = "Reset other tab tooltip shown flag",
                        onClick = {
                            tooltipManager.clearCompleted(TooltipType.VIRTUAL_MEMBER_HOME)
                        }
                    )
                }

                item {
                    SectionItemTextButton(
                        text = "Reset calendar members tooltip shown flag",
                        onClick = {
                            tooltipManager.clearCompleted(TooltipType.VIRTUAL_MEMBER_SETTINGS)
                        }
                    )
                }

                item {
                    SectionItemTextButton(
                        text = "Reset monthly calendar birthday tooltip guide flag",
                        onClick = {
                            tooltipManager.clearCompleted(TooltipType.VIRTUAL_MEMBER_MONTHLYCAL)
                        }
                    )
                }

                // This guide flag is a plain preference key, so it is removed directly rather than
                // through tooltipManager.
                item {
                    SectionItemTextButton(
                        text = "Reset calendar members guide for bday sticker shown flag",
                        onClick = {
                            sharedPreferencesHelper.remove("show_virtual_members_bday_sticker_guide_shown_key")
                        }
                    )
                }
            }
        }
    }

    /**
     * The view comes entirely from the Compose content builder, so no XML layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        content {
            // Wrapping in AppTheme gives the section composables the app's theme values.
            AppTheme {
                ShowWellaLorOptions()
            }
        }

    companion object {
        @JvmStatic
        fun newInstance(): DebugWelroLioFragment =
            DebugWelroLioFragment()
    }
}
