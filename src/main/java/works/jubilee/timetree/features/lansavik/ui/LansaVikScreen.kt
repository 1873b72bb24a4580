/*
 * Shows a two-step rating dialog in Compose: a score step, then a reason step, with a toolbar, a
 * content area and a bottom action button. LansaVikScreen reads its state from
 * LansaVikDialogViewModel and sends selections, text changes, step changes and submission back to
 * it. The result of submission arrives as state.submitAsync, which an effect turns into a toast
 * and, in most cases, a call to dismiss. Toolbar is the header: a back arrow and a centered title
 * with the step number.
 */
package works.jubilee.timetree.features.lansavik.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import works.jubilee.timetree.R.dimen as DimensionResourceIds
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.app.composables.BottomActionButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.ApiErrorCode as ErrorCode
import works.jubilee.timetree.features.lansavik.presentation.LansaVikDialogViewModel
import works.jubilee.timetree.features.lansavik.presentation.LansaVikDialogViewModel.Contents

@Composable
fun LansaVikScreen(
    viewModel: LansaVikDialogViewModel,
    dismiss: () -> Unit
) {
    val state by viewModel.collectAsState()
    val context = LocalContext.current

    // Keyed on submitAsync, so it runs again only when that async value changes; loading and
    // uninitialized values fall to the else branch and do nothing.
    LaunchedEffect(state.submitAsync) {
        when (val submitAsync = state.submitAsync) {
            is Success -> {
                // Success shows the completion toast and then closes the dialog through the
                // caller's dismiss callback.
                Toast.makeText(
                    context,
                    StringResources.dependable_kpi_complete_message,
                    Toast.LENGTH_SHORT
                ).show()
                dismiss()
            }
            is Fail -> {
                val error = submitAsync.error
                // Only an invalid-params error keeps the dialog open.
                val errorResId = if ((error as? CommonError)?.errorCode == ErrorCode.INVALID_PARAMS) {
                    StringResources.dependable_kpi_error_character_limit
                } else {
                    StringResources.dependable_kpi_complete_message
                }
                Toast.makeText(context, errorResId, Toast.LENGTH_SHORT).show()
                // The same check is repeated here so the dialog stays open only for
                // INVALID_PARAMS, which lets the user edit the reason and submit again.
                if ((error as? CommonError)?.errorCode != ErrorCode.INVALID_PARAMS) {
                    dismiss()
                }
            }
            else -> Unit
        }
    }

    AppTheme(themeVariant = ThemeVariant.Variant) {
        Surface(
            shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
            color = LocalAppColors.current.materialColors.background
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The step number is the enum ordinal plus one, so the first Contents constant
                // shows as step 1.
                Toolbar(
                    currentScreenNumber = state.currentContents.ordinal + 1,
                    onBackClick = {
                        when (state.currentContents) {
                            // Back on the score step closes the dialog; on any other step it
                            // returns to the score step instead of closing.
                            Contents.Score -> dismiss()
                            else -> viewModel.showContents(Contents.Score)
                        }
                    }
                )
                // weight(1f) gives this box all the height the toolbar and button leave, which
                // keeps the button at the bottom. The width is capped at 351dp.
                Box(
                    modifier = Modifier
                        .padding(
                            horizontal = 30.dp,
                            vertical = dimensionResource(DimensionResourceIds.dependable_kpi_contents_vertical_space)
                        )
                        .weight(1f)
                        .widthIn(max = 351.dp),
                    contentAlignment = BiasAlignment(0f, -1 / 3f)
                ) {
                    when (state.currentContents) {
                        Contents.Score -> ScoreContents(state.selectedScore, viewModel::selectScore)
                        Contents.Reason -> ReasonContents(state.reason, viewModel::onReasonValueChange)
                    }
                }
                // The button reads Submit on the reason step and Next on every other step.
                val actionButtonString =
                    if (state.currentContents == Contents.Reason) StringResources.dependable_kpi_submit_button
                    else StringResources.dependable_kpi_next_button
                // The button stays disabled until a score is chosen, so Next and Submit both
                // require selectedScore to be set.
                BottomActionButton(
                    stringResource(actionButtonString),
                    onClick = {
                        when (state.currentContents) {
                            Contents.Score -> viewModel.showContents(Contents.Reason)
                            Contents.Reason -> viewModel.submit()
                        }
                    },
                    enabled = state.selectedScore != null
                )
            }
        }
    }
}

@Composable
internal fun Toolbar(
    currentScreenNumber: Int,
    onBackClick: () -> Unit
) {
    TopAppBar(
        title = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        end = LocalViewConfiguration.current.minimumTouchTargetSize.width
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The step number is passed as the format argument of the title string.
                val formatArgs = stringResource(
                    StringResources.dependable_kpi_dialog_title,
                    currentScreenNumber
                )
                Text(
                    text = formatArgs,
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Black
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The arrow has a null contentDescription, so accessibility services get no label
                // for the back button.
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        backgroundColor = Color.Transparent,
        contentColor = LocalAppColors.current.textPrimary,
        elevation = 0.dp
    )
}
