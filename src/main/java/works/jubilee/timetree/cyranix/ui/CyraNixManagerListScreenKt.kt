/*
 * Renders a scrollable list of managers under a top bar that holds a back button and an overflow
 * menu with an invite entry. Each row shows a profile icon, the name and a button to remove the
 * manager role. Every user action is handed to a caller callback, so the screen keeps no state of
 * its own except the menu's expanded flag. That flag is held in AppBarActions through remember and
 * read or written via the isMenuExpanded extension.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.annotation.SuppressLint
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel

/**
 * The lint suppression covers the Scaffold content lambda ignoring its padding argument. The
 * Column applies its own fixed padding instead.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CyraNixManagerListScreen(
    cyraNixManagers: List<CyraNixManagerDomainModel>,
    onBackClick: () -> Unit,
    onInviteClick: () -> Unit,
    onMemberClick: (Long) -> Unit,
    onLeaveClick: (Long, String) -> Unit,
) {
    // The top bar uses the theme background and zero elevation, so it shares the rows' background
    // with no shadow between them.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(text = "管理者") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = "戻る"
                    )
                }
            },
            actions = { AppBarActions(onInviteClick) },
            backgroundColor = AppTheme.colors.background,
            elevation = 0.dp,
        )
    }) { _ ->
        Column(
            modifier = Modifier
                .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 16.dp)
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // There is one row per model, in list order. An empty list shows only the top bar. A
            // click anywhere on the row sends the model id to onMemberClick. The button inside the
            // row handles its own clicks.
            cyraNixManagers.forEach { model ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 52.dp)
                        .background(AppTheme.colors.background)
                        .clickable { onMemberClick(model.id) }
                        .padding(start = 20.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The fallback resource string is used only when the name is empty, so the
                    // profile icon is given that string instead of an empty name.
                    val displayName = model.name.ifEmpty { stringResource(StringResources.unspecified) }
                    ProfileIcon(
                        name = displayName,
                        url = model.profileUrl,
                        id = model.id,
                    )

                    // weight(1f) gives the name all the width left between the icon and the
                    // button. Cut to one line with an ellipsis, a long name can't push the button
                    // out of the row.
                    Text(
                        text = model.name,
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                            .weight(1f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    // The click passes both the id and the raw name, which may be empty, to
                    // onLeaveClick. The required minimums hold the button at 64 by 28 dp or larger
                    // even under tighter parent constraints.
                    Button(
                        onClick = { onLeaveClick(model.id, model.name) },
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .requiredWidthIn(min = 64.dp)
                            .requiredHeightIn(min = 28.dp),
                        shape = RoundedCornerShape(6.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppTheme.colors.surface,
                        ),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        Text(
                            text = "管理者を外す",
                        )
                    }
                }
            }
        }
    }
}

/**
 * This is the overflow menu for the top bar. Its expanded flag is created here, so it survives
 * recomposition only while this composable stays in the composition.
 */
@Composable
private fun AppBarActions(
    onInviteClick: () -> Unit,
) {
    val menuExpanded = remember { mutableStateOf(false) }
    // Each tap flips the flag, opening a closed menu or closing an open one.
    IconButton(onClick = { menuExpanded.isMenuExpanded = !menuExpanded.isMenuExpanded }) {
        Icon(
            imageVector = Icons.Outlined.MoreVert,
            contentDescription = "more",
        )
    }
    // A dismiss request, such as a tap outside, sets the flag to false. The invite item calls
    // onInviteClick directly and leaves the flag unchanged.
    DropdownMenu(
        expanded = menuExpanded.isMenuExpanded,
        onDismissRequest = { menuExpanded.isMenuExpanded = false },
    ) {
        DropdownMenuItem(
            onClick = onInviteClick,
        ) {
            Text(text = "招待")
        }
    }
}

/**
 * This extension has no backing field. Its getter and setter read and write the state's value
 * directly, so it only names the Boolean held in the MutableState.
 */
private var MutableState<Boolean>.isMenuExpanded: Boolean
    get() = value
    set(value) {
        this.value = value
    }
