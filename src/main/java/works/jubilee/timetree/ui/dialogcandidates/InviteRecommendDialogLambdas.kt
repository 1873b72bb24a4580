/*
 * Holds the composable lambdas for the invite recommendation dialog as reusable values. lambda1
 * and lambda3 are identical: each passes its Dismissible receiver to
 * InviteRecommendDialog.RecommendInviteContent. lambda2 lays out the dialog body inside a
 * ModalDialogScope as a centred title, an image and a message. lambda4 takes no receiver and wraps
 * lambda3 in ModalDialogContainer, which makes it the entry point that needs no surrounding scope.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme3.AppTextStyles
import works.jubilee.timetree.core.composables.Dismissible
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.view.ModalDialogScope
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

/**
 * Composable lambdas used by the invite recommendation dialog.
 */
internal object InviteRecommendDialogLambdas {
    /**
     * The receiver `this` is the Dismissible, handed straight to the shared content composable.
     */
    val lambda1: (@Composable (Dismissible.() -> Unit)) = { InviteRecommendDialog.RecommendInviteContent(this) }

    /**
     * Children are emitted in order (title, image, message), and the top paddings of 24dp and 16dp
     * space them inside whatever layout ModalDialogScope gives.
     */
    val lambda2: (@Composable (ModalDialogScope.() -> Unit)) = {
        val title = stringResource(StringResources.recommend_invite_calendar_dialog_title)
        val style = with(AppTextStyles) {
            // asPrimary resolves only inside with(AppTextStyles), so the h6 style is turned into
            // the primary variant here.
            MaterialTheme.typography.h6.asPrimary()
        }
        Text(
            text = title,
            fontWeight = FontWeight.ExtraBold,
            style = style,
            textAlign = TextAlign.Center,
        )
        Image(
            drawer = imageDrawerFromResource(DrawableIds.img_invite_recommend),
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            contentScale = ContentScale.None,
        )
        Text(
            text = stringResource(StringResources.recommend_invite_calendar_dialog_message),
            modifier = Modifier.padding(top = 16.dp),
            style = MaterialTheme.typography.body1,
        )
    }

    /**
     * Same body as lambda1, kept as a separate value because lambda4 refers to it.
     */
    val lambda3: (@Composable (Dismissible.() -> Unit)) = { InviteRecommendDialog.RecommendInviteContent(this) }

    /**
     * ModalDialogContainer receives lambda3 as content, so it must supply the Dismissible receiver
     * lambda3 needs.
     */
    val lambda4: (@Composable () -> Unit) = { ModalDialogContainer(content = lambda3) }
}
