/*
 * Renders a question-and-answer section as a title, one expandable card per question and a closing
 * text button that asks the caller for more questions. SyveMexStoreQuestionsContent owns each
 * card's expanded flag, seeded from QuestionState.initialExpanded, and hands it to QuestionItem.
 * QuestionItem only reads that flag to choose its icon and show the answer, and reports clicks
 * back through two lambdas. Every help request leaves the section as a HelpTopic through the
 * single onHelpClick callback. The two preview functions render either the first FaqQuestion entry
 * or all of them.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources5.Styles
import app.resources3.DrawableIds
import app.resources4.StringResources
import works.jubilee.timetree.R.style as ThemeOverlay
import app.theme.AppTheme as ThemeValues
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.composables.FlatButton

/**
 * The caller supplies the questions and a single help callback, and this function turns per-card
 * clicks into expanded-state changes or HelpTopic calls.
 */
@Composable
fun SyveMexStoreQuestionsContent(
    modifier: Modifier = Modifier,
    questionStateList: List<QuestionState>,
    onHelpClick: (HelpTopic) -> Unit,
) {
    // The surface colour used for the column background is read inside this section overlay.
    ThemedWith(ThemeOverlay.ThemeOverlay_Question_Section_Background) {
        Column(
            modifier = modifier
                .background(ThemeValues.colors.surface), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The start padding of 28dp is 8dp more than the 20dp start padding of each card
            // below.
            Text(
                stringResource(id = StringResources.subscription_faq_title),
                modifier = Modifier.padding(
                    start = 28.dp,
                    top = 32.dp,
                    end = 20.dp,
                    bottom = 16.dp
                ),
                fontWeight = FontWeight.Bold,
                style = ThemeValues.typography.h6,
                color = ThemeValues.colors.textPrimary
            )
            // Each card gets its own flag through remember, so it survives recomposition but
            // starts again from initialExpanded when the card re-enters composition.
            questionStateList.forEach { questionState ->
                val expanded = remember { mutableStateOf(questionState.initialExpanded) }
                // The expand lambda inverts the shared flag. The help lambda forwards the
                // question's action only when it is non-null, so a question without an action
                // never reaches onHelpClick.
                QuestionItem(
                    questionState = questionState,
                    expanded = expanded,
                    onExpandButtonClick = {
                        expanded.value = !expanded.value
                    }, onHelpButtonClick = {
                        questionState.question.action?.let { onHelpClick(it) }
                    }
                )
            }
            // Unlike the per-question help buttons, this button is always shown and always reports
            // HelpTopic.MoreQuestions.
            TextButton(
                modifier = Modifier
                    .padding(20.dp)
                    .align(Alignment.CenterHorizontally),
                onClick = {
                    onHelpClick(HelpTopic.MoreQuestions)
                },
                content = {
                    Text(text = "여기를 클릭하시면 더 많은 질문과 답변을 보실 수 있습니다.")
                }
            )
        }
    }
}

/**
 * Shows a single collapsed card, built from the first FaqQuestion entry with default QuestionState
 * values.
 */
@Composable
fun QuestionContentPreview() {
    AppTheme(themeVariant = ThemeVariant.Variant) {
        SyveMexStoreQuestionsContent(
            questionStateList = listOf(
                QuestionState(FaqQuestion.entries.first()),
            ),
            onHelpClick = {},
        )
    }
}

/**
 * Shows every FaqQuestion entry in declaration order.
 */
@Composable
fun QuestionsContentPreview() {
    AppTheme(themeVariant = ThemeVariant.Variant) {
        SyveMexStoreQuestionsContent(
            questionStateList = FaqQuestion.entries.map { QuestionState(it) },
            onHelpClick = {},
        )
    }
}

/**
 * The expanded flag is owned by the caller, and this composable never writes it. Toggling happens
 * only through onExpandButtonClick, which the whole card triggers through clickable.
 */
@Composable
internal fun QuestionItem(
    questionState: QuestionState,
    expanded: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    onExpandButtonClick: () -> Unit,
    onHelpButtonClick: () -> Unit
) {
    ThemedWith(ThemeOverlay.ThemeOverlay_Question_Content_Background) {
        // Clipping comes before background and clickable, so both the fill and the click ripple
        // follow the 12dp rounded corners.
        Column(
            modifier
                .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(12.dp))
                .background(ThemeValues.colors.surface)
                .clickable { onExpandButtonClick() }) {
            // This header row stays visible in both states. Only the answer block below it appears
            // and disappears.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This empty 24dp accent square is drawn under its own overlay, unlike the answer
                // badge at 186, which holds an icon.
                ThemedWith(Styles.ThemeOverlay_BottomActionButton) {
                    Box(
                        modifier = Modifier
                            .padding(16.dp)
                            .size(24.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(ThemeValues.colors.accent)
                    )
                }
                // The icon slots on each side of this text each take 16 + 24 + 16 = 56dp, and
                // weight(1f) gives the text whatever is left. On a 360dp-wide card, for example,
                // that leaves 248dp, and long questions wrap within that width.
                Text(
                    stringResource(id = questionState.question.questionText),
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 8.dp)
                        .weight(1f)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically),
                    fontWeight = FontWeight.Bold,
                    style = ThemeValues.typography.body2,
                    color = ThemeValues.colors.textPrimary
                )
                // The icon follows the flag: a minus while the card is expanded and a plus while
                // it is collapsed.
                Image(
                    painterResource(
                        when (expanded.value) {
                            true -> DrawableIds.ic_collapse_minus
                            false -> DrawableIds.ic_expand_plus
                        }
                    ),
                    contentDescription = null,
                    Modifier
                        .padding(16.dp)
                        .size(24.dp),
                    colorFilter = ColorFilter.tint(ThemeValues.colors.textTertiary)
                )
            }
            // Flipping the flag animates the answer block in or out instead of removing it
            // abruptly.
            AnimatedVisibility(expanded.value) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    HorizontalDivider()
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The 6dp inner padding leaves the answer icon 12dp square inside this
                        // 24dp badge.
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier
                                .padding(16.dp)
                                .size(24.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(ThemeValues.colors.accent)
                        ) {
                            Image(
                                painterResource(DrawableIds.ic_answer),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(6.dp)
                                    .fillMaxSize()
                            )
                        }
                        // There is no start padding because the badge's 16dp end padding already
                        // separates them. The 16dp end padding mirrors that gap on the right.
                        Text(
                            stringResource(id = questionState.question.answerText),
                            Modifier
                                .padding(top = 8.dp, end = 16.dp, bottom = 8.dp)
                                .weight(1f)
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .align(Alignment.CenterVertically),
                            style = ThemeValues.typography.body2,
                            color = ThemeValues.colors.textPrimary
                        )
                    }
                    // The help link is shown only when the question has both a label and an action
                    if (questionState.question.helpLinkText > 0 && questionState.question.action != null) {
                        // A helpLinkText of 0 or below hides the button, so stringResource is
                        // never called with it. A click goes through onHelpButtonClick, which
                        // hands the action up to onHelpClick.
                        FlatButton(
                            modifier = Modifier
                                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                                .fillMaxWidth(),
                            text = stringResource(id = questionState.question.helpLinkText),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            shape = RoundedCornerShape(10.dp),
                            style = ThemeValues.typography.button,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = ThemeValues.colors.layer2,
                                contentColor = ThemeValues.colors.textPrimary
                            ),
                            contentPadding = PaddingValues(
                                start = 10.dp,
                                top = 8.dp,
                                end = 10.dp,
                                bottom = 8.dp
                            ),
                            onClick = onHelpButtonClick,
                        )
                    }
                }
            }
        }
    }

}
