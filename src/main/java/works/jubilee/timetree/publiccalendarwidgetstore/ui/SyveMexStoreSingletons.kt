/*
 * Holds composable lambdas that render the public calendar widget store's question list, a single
 * question item, a question icon badge and a "see more" label. The first lambda makes one
 * collapsed QuestionState per FaqQuestion entry and draws SyveMexStoreQuestionsContent with a
 * handler that does nothing. A Surface-wrapping lambda hosts it. The third lambda draws one
 * QuestionItem whose expanded flag it owns and flips itself, and another Surface lambda hosts
 * that.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme

/**
 * Shared composable lambdas used by the public calendar widget store questions content and its previews.
 */
internal object SyveMexStoreSingletons {
  internal val lambda528881373: @Composable () -> Unit = {
    val questions = FaqQuestion.entries.map { 
      // Every entry gets false as its second argument, so the list keeps enum order and starts
      // with nothing expanded.
      QuestionState(it, false)
    }
    val onIgnore: (HelpTopic) -> Unit = { _ ->
      
    }
    SyveMexStoreQuestionsContent(Modifier, questions, onIgnore)
  }

  /**
   * This must stay declared after lambda528881373, because object properties initialize top to
   * bottom and an earlier read would see null.
   */
  internal val lambda348395681: @Composable () -> Unit = {
    Surface(
      content = lambda528881373,
    )
  }

  /**
   * The remember call keeps the expanded flag across recompositions, starting from initialExpanded
   * (false), and onToggle inverts it on each call.
   */
  internal val lambda990479978: @Composable () -> Unit = {
    val question = QuestionState(FaqQuestion.Question1, false)
    val expanded: MutableState<Boolean> = remember { mutableStateOf(question.initialExpanded) }
    val onToggle: () -> Unit = { expanded.value = !expanded.value }
    val onAction: () -> Unit = {
      
    }
    QuestionItem(question, expanded, onToggle = onToggle, onAction = onAction)
  }

  internal val lambda14826534: @Composable () -> Unit = {
    Surface(
      content = lambda990479978,
    )
  }

  /**
   * Padding comes before size, so the badge takes 24dp plus 16dp per side, 56dp in all; clip
   * precedes background so the primary color fills only the 6dp-rounded shape.
   */
  internal val lambda395180847: @Composable () -> Unit = {
    Box(
      modifier = Modifier.padding(16.dp).size(24.dp).clip(RoundedCornerShape(6.dp)).background(AppTheme.colors.primary),
      contentAlignment = Alignment.TopStart,
    ) {
      // The 6dp inner padding leaves the icon a 12dp square (24 − 2×6).
      Image(
        painter = painterResource(DrawableIds.ic_question),
        contentDescription = null,
        modifier = Modifier.padding(6.dp).fillMaxSize(),
      )
    }
  }

  /**
   * The RowScope receiver lets this fill a row-scoped content slot; underline is added by copying
   * body2 rather than changing the theme style.
   */
  internal val lambda900759436: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(StringResources.see_more_question_button),
      color = AppTheme.colors.textPrimary,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
      style = AppTheme.typography.body2.copy(
        textDecoration = TextDecoration.Underline,
      ),
    )
  }
}
