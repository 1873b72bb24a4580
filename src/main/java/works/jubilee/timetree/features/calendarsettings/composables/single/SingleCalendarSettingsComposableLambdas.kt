package works.jubilee.timetree.features.calendarsettings.composables.single

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import works.jubilee.timetree.app.composables.section.Section

// Shared composable lambdas used by the single calendar settings composables.
internal object SingleCalendarSettingsComposableLambdas {
    /**
     * Seven fixed members; the trailing handler is empty, so tapping a member has no effect.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        MemberList(
            members = listOf(
                createMember(name = "Member1"),
                createMember(name = "Member2"),
                createMember(name = "Member3"),
                createMember(name = "Member4"),
                createMember(name = "Member5"),
                createMember(name = "Member6"),
                createMember(name = "Member7"),
            ),
        ) {}
    }
    internal val `lambda-2`: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Section {
                item {
                    // Reuses `lambda-1`, so the same seven-member list renders inside this section
                    // item.
                    `lambda-1`()
                }
            }
            MemberInviteButton(
                onClick = { },
            )
            // The second button passes enabled = false, so the default and disabled states
            // render one after the other; both clicks do nothing.
            MemberInviteButton(
                enabled = false,
                onClick = { },
            )
        }
    }
}
