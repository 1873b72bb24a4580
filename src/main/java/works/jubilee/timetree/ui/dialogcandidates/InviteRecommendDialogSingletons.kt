/*
 * Holds composable lambdas for the invite recommendation dialog as object properties, so each can
 * be passed as ready-made content. Two of them render InviteRecommendDialogCandidate's
 * RecommendInviteContent inside a DialogScope. modalDialogContent instead lays out a title, an
 * image and a message in a modal column. modalDialogContainer wraps the DialogScope variant in
 * ModalDialogContainer.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import drawables.DrawableResources
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope

/**
 * Composable content pieces of the invite recommendation dialog.
 */
internal object InviteRecommendDialogSingletons {
  /**
   * The with block puts InviteRecommendDialogCandidate in scope as a receiver alongside
   * DialogScope, so the call can resolve against both.
   */
  val alertDialogContent: @Composable DialogScope.() -> Unit = {
    with(InviteRecommendDialogCandidate) {
      RecommendInviteContent()
    }
  }

  /**
   * Items appear in call order: the bold centred title, then the image, then the body message.
   */
  val modalDialogContent: @Composable ModalDialogColumnScope.() -> Unit = {
    Text(
      text = stringResource(StringResources.recommend_invite_calendar_dialog_title),
      fontWeight = FontWeight.ExtraBold,
      textAlign = TextAlign.Center,
      style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() },
    )

    Image(
      imageDrawerFromResource(DrawableResources.img_invite_recommend),
      Modifier
        .size(160.dp)
        .padding(top = 24.dp),
    )

    Text(
      text = stringResource(StringResources.recommend_invite_calendar_dialog_message),
      modifier = Modifier
        .padding(top = 16.dp),
      style = AppTheme.typography.body1,
    )
  }

  /**
   * Renders the same content as alertDialogContent. It is kept separate so the container lambda
   * below has its own reference.
   */
  val modalDialogContainerContent: @Composable DialogScope.() -> Unit = {
    with(InviteRecommendDialogCandidate) {
      RecommendInviteContent()
    }
  }

  /**
   * ModalDialogContainer's content must supply a DialogScope receiver, because
   * modalDialogContainerContent cannot be invoked without one.
   */
  val modalDialogContainer: @Composable () -> Unit = {
    ModalDialogContainer {
      modalDialogContainerContent()
    }
  }
}
