/*
 * Renders a subscription questions panel in Compose: a bold title, one rounded card per question
 * state, and a centred button for more questions. The list composable passes each state to the
 * item composable and wraps the callbacks, so a card can report which question it belongs to and
 * which help target to open. Neither composable stores whether a card is open; each card reads the
 * expanded flag of its state, so the caller must update the state list when onExpandButtonClick
 * fires. Two preview composables build sample states from the SubscriptionQuestion entries.
 */
package works.jubilee.timetree.premium.ui.components

import works.jubilee.timetree.premium.ui.components.HelpTarget as ErrorHelpType
import works.jubilee.timetree.R.style as PremiumFeaturesTableThemeOverlays

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.resources3.DrawableIds
import works.jubilee.timetree.R
import app.theme.AppTheme

import works.jubilee.timetree.app.composables.ButtonEmphasis
import works.jubilee.timetree.app.composables.CallToActionButton
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Cards appear in the order of subscriptionQuestionStateList. An empty list still shows the title
 * and the more-questions button. Both callbacks go up to the caller, which decides how to change
 * expansion and how to open a help target.
 */
@Composable
internal fun SubscriptionQuestionsContent(
    modifier: Modifier = Modifier,
    subscriptionQuestionStateList: List<SubscriptionQuestionState>,
    onExpandButtonClick: (question: SubscriptionQuestion) -> Unit,
    onHelpClick: (questionAction: ErrorHelpType) -> Unit,
) {
    // The whole panel is composed inside ThemedWith with the container overlay style from R.style,
    // here under the alias PremiumFeaturesTableThemeOverlays. The AppTheme colours and typography
    // below are read inside that block.
    ThemedWith(PremiumFeaturesTableThemeOverlays.ThemeOverlay_Premium_Question_Container) {
        Column(
            modifier = modifier.background(AppTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.subscription_faq_title),
                modifier = Modifier.padding(
                    start = 28.dp,
                    top = 32.dp,
                    end = 20.dp,
                    bottom = 16.dp
                ),
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = AppTheme.typography.h5,
            )
            // The list gives no key per item. Each lambda captures its own
            // subscriptionQuestionState, so a tap on the third card reports the third question.
            // The help lambda does nothing when the question has no action.
            subscriptionQuestionStateList.forEach { subscriptionQuestionState ->
                SubscriptionQuestionItem(
                    questionState = subscriptionQuestionState,
                    onExpandButtonClick = { onExpandButtonClick(subscriptionQuestionState.question) },
                    onHelpButtonClick = {
                        subscriptionQuestionState.question.action?.let { helpType ->
                            onHelpClick(helpType)
                        }
                    },
                )
            }
            // This button always sends ErrorHelpType.MoreQuestions through the same onHelpClick
            // used for per-question help. The caller's handler must therefore cover MoreQuestions
            // as well as every action a question can carry.
            TextButton(
                onClick = { onHelpClick(ErrorHelpType.MoreQuestions) },
                modifier = Modifier
                    .padding(20.dp)
                    .align(Alignment.CenterHorizontally),
            ) {
                Text(
                    text = stringResource(R.string.subscription_faq_button),
                    color = AppTheme.colors.textSecondary,
                    fontWeight = FontWeight.W500,
                    style = AppTheme.typography.body2,
                )
            }
        }
    }
}

/**
 * Stateless card: a tap anywhere on the card calls onExpandButtonClick, and the item shows
 * whatever questionState.expanded says at the time.
 */
@Composable
internal fun SubscriptionQuestionItem(
    questionState: SubscriptionQuestionState,
    modifier: Modifier = Modifier,
    onExpandButtonClick: () -> Unit,
    onHelpButtonClick: () -> Unit,
) {
    // The item overlay is applied per card, so the item colours are resolved inside each card's
    // own ThemedWith scope.
    ThemedWith(PremiumFeaturesTableThemeOverlays.ThemeOverlay_Premium_Question_Item) {
        // The modifier order matters. The padding comes first, so the 20 dp side margins stay
        // outside the clip, the background and the click area. The clip comes before the
        // background and clickable, so both the fill colour and the ripple keep the 12 dp rounded
        // corners.
        Column(
            modifier = modifier
                .padding(
                    start = 20.dp,
                    top = 8.dp,
                    end = 20.dp
                )
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(12.dp))
                .background(AppTheme.colors.layer0)
                .clickable { onExpandButtonClick() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // The badge is 24 dp with 16 dp padding on each side, so the icon column is 56 dp
                // wide. The 6 dp inner padding on the image leaves a 12 dp glyph.
                Box(
                    modifier = Modifier
                        .padding(16.dp)
                        .size(24.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(AppTheme.colors.layer2),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Image(
                        painter = painterResource(DrawableIds.ic_question),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(6.dp)
                            .fillMaxSize(),
                    )
                }
                // weight(1f) gives the question text only the width left between the two 56 dp
                // icon columns. A long question then wraps onto more lines instead of pushing the
                // plus or minus icon out of the row.
                Text(
                    text = stringResource(questionState.question.questionText),
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 8.dp)
                        .weight(1f)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically),
                    color = AppTheme.colors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = AppTheme.typography.caption,
                )
                // The icon follows the same flag as the answer section: it shows minus while the
                // card is expanded and plus while it is collapsed. It is tinted with layer1.
                Image(
                    painter = painterResource(if (questionState.expanded) DrawableIds.ic_collapse_minus else DrawableIds.ic_expand_plus),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .size(24.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colors.layer1),
                )
            }
            // The answer block enters or leaves with AnimatedVisibility's default transitions
            // whenever expanded changes. The card's wrapContentHeight lets it grow and shrink with
            // the animation.
            AnimatedVisibility(
                visible = questionState.expanded
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A 1 dp border-coloured line separates the question row from the answer.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp),
                        color = AppTheme.colors.border,
                    )
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // This badge mirrors the question badge in layout but uses the accent
                        // background and the answer icon.
                        Box(
                            modifier = Modifier
                                .padding(16.dp)
                                .size(24.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(AppTheme.colors.accent),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Image(
                                painter = painterResource(DrawableIds.ic_answer),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(6.dp)
                                    .fillMaxSize(),
                            )
                        }
                        // The answer has a 16 dp end padding because no trailing icon sits on its
                        // right.
                        Text(
                            text = stringResource(questionState.question.answerText),
                            modifier = Modifier
                                .padding(top = 8.dp, end = 16.dp, bottom = 8.dp)
                                .weight(1f)
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .align(Alignment.CenterVertically),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.caption,
                        )
                    }
                    // The help button needs both a link text and an action to run.
                    if (questionState.question.helpLinkText > 0 && questionState.question.action != null) {
                        // onHelpButtonClick is the list's lambda, which runs onHelpClick only for
                        // a non-null action. The condition above already requires a non-null
                        // action, so a tap here always reaches onHelpClick with that action.
                        CallToActionButton(
                            onClick = onHelpButtonClick,
                            text = stringResource(questionState.question.helpLinkText),
                            emphasis = ButtonEmphasis.StrongEmphasis,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                                .height(36.dp),
                            shape = RoundedCornerShape(10.dp),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview shows every question, each opened or closed according to its defaultExpand. Its
 * callbacks do nothing, so taps change nothing.
 */
@Composable
internal fun SubscriptionQuestionsContentPreview() {
    ScreenTheme {
        SubscriptionQuestionsContent(
            subscriptionQuestionStateList = subscriptionQuestions(),
            onExpandButtonClick = {},
            onHelpClick = {},
        )
    }
}

/**
 * A single card built from Question1 and forced open, so the answer section and any help button
 * are visible.
 */
@Composable
internal fun SubscriptionQuestionContentPreview() {
    ScreenTheme {
        SubscriptionQuestionItem(
            questionState = subscriptionQuestionState(),
            onExpandButtonClick = {},
            onHelpButtonClick = {},
        )
    }
}

/**
 * Builds one state per SubscriptionQuestion entry, in declaration order. Each state starts with
 * that entry's defaultExpand as its expanded flag.
 */
private fun subscriptionQuestions(): List<SubscriptionQuestionState> =
    SubscriptionQuestion.entries.map { SubscriptionQuestionState(it, it.defaultExpand) }

/**
 * Question1 is always shown expanded here, whatever its defaultExpand is.
 */
private fun subscriptionQuestionState(): SubscriptionQuestionState =
    SubscriptionQuestionState(SubscriptionQuestion.Question1, expanded = true)
