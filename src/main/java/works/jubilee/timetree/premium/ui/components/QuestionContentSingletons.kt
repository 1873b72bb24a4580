/*
 * Keeps composable lambdas as single shared instances: a bold, centered, underlined "see more"
 * label for use inside a button row, plus sample content that shows either every question or one
 * question inside a Surface. lambda3 and lambda5 only wrap lambda2 and lambda4, so question
 * rendering itself stays in SubscriptionQuestionsContent and SubscriptionQuestionItem. In lambda2,
 * remember runs once per entry inside map, so the order of those calls follows the order and count
 * of SubscriptionQuestion.entries.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors

/**
 * lambda3 and lambda5 read lambda2 and lambda4 while the object is being initialized, and object
 * initializers run in declaration order, so each wrapped lambda has to stay above its wrapper.
 */
object QuestionContentSingletons {
  // Underlined label of the "see more" text button
  internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
      stringResource(StringResources.see_more_question_button),
      color = LocalLegacyAppColors.current.textPrimary,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.body2.copy(textDecoration = TextDecoration.Underline),
    )
  }

  // All questions, each starting collapsed
  internal val lambda2: @Composable () -> Unit = {
    val questionStates = SubscriptionQuestion.entries.map { question ->
      SubscriptionQuestionState(question, remember { mutableStateOf(false) })
    }
    SubscriptionQuestionsContent(Modifier, questionStates, {})
  }

  /**
   * lambda2 passes an empty click callback, so nothing ever changes the questions' flags, and
   * every item shown here stays collapsed.
   */
  internal val lambda3: @Composable () -> Unit = {
    Surface(content = lambda2)
  }

  // A single question whose expanded flag toggles on click
  internal val lambda4: @Composable () -> Unit = {
    val expanded = remember { mutableStateOf(false) }
    val question = SubscriptionQuestion.Question1
    val state = SubscriptionQuestionState(question, expanded)
    SubscriptionQuestionItem(state, onClick = { state.expanded.value = !state.expanded.value }) {}
  }

  /**
   * Each click sets the remembered flag to its opposite, so the single question goes collapsed,
   * expanded, collapsed on successive taps and keeps that state across recompositions.
   */
  internal val lambda5: @Composable () -> Unit = {
    Surface(content = lambda4)
  }
}
