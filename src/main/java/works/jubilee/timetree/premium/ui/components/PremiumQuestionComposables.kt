/*
 * Composable lambdas for the subscription question UI, held as values of one object so they can be
 * handed around as ready content. The single-question lambda and the list lambda each keep their
 * own expanded flags in remembered state and toggle them through copies. The surface lambda reuses
 * the list lambda as its content.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.resources4.StringResources
import app.theme.AppTheme

object PremiumQuestionComposables {

    /**
     * Shows Question1 alone inside a Surface; only its expanded flag changes between
     * recompositions.
     */
    val lambda1055559114 = @Composable {
        // remember keeps the state across recompositions, so a click is not lost when the lambda
        // runs again.
        var questionState by remember {
            mutableStateOf(
                SubscriptionQuestionState(
                    question = SubscriptionQuestion.Question1,
                    expanded = false,
                )
            )
        }
        Surface {
            SubscriptionQuestionItem(
                questionState = SubscriptionQuestionState(
                    question = SubscriptionQuestion.Question1,
                    expanded = questionState.expanded,
                ),
                onExpandButtonClick = { questionState = questionState.copy(expanded = !questionState.expanded) },
                onHelpButtonClick = { /* no-op */ },
            )
        }
    }

    val lambda435405915 = @Composable {
        // One collapsed state per SubscriptionQuestion entry, in entry order; the spread passes
        // the array as varargs.
        val questionStates = remember {
            mutableStateListOf(
                *SubscriptionQuestion.entries.map {
                    SubscriptionQuestionState(
                        question = it,
                        expanded = false,
                    )
                }.toTypedArray()
            )
        }

        SubscriptionQuestionsContent(
            subscriptionQuestionStateList = questionStates,
            onExpandButtonClick = { question ->
                questionStates.find { it.question == question }?.let { found ->
                    val index = questionStates.indexOf(found)
                    if (index >= 0) {
                        // Replacing the element at its index is what the snapshot list observes,
                        // so only that item redraws.
                        questionStates[index] = found.copy(expanded = !found.expanded)
                    }
                }
            },
            onHelpClick = { /* no-op */ },
        )
    }

    val lambda853882135 = @Composable {
        // lambda435405915 is declared above, so it is already set when this property is
        // initialized.
        Surface(content = lambda435405915)
    }

    /**
     * As a RowScope extension this can only run inside a Row, for example as a button's content;
     * it draws the "see more" label bold, centered and underlined.
     */
    val lambda1440060935: @Composable RowScope.() -> Unit = {
        val text = stringResource(id = StringResources.see_more_question_button)
        val style = AppTheme.typography.body2.copy(textDecoration = TextDecoration.Underline)
        Text(
            text = text,
            color = AppTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = style,
        )
    }
}
