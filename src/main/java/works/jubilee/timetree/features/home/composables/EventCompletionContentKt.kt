/*
 * Renders the body of an AI event-completion screen by switching on an Async result. While it is
 * Loading, a cancellable loading animation shows. On Success, the proposed events appear as a
 * list, minus those already created, followed by a close button. On Fail, an error image and
 * message show the API error code. In each branch, cancel and close go to the same onCancelClick
 * callback, and the previews render each state inside AppTheme.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import works.jubilee.timetree.domain.aicompletion.AiCompletionResult
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import illustrations.R as IllustrationsR
import images.R as ImagesR
import java.time.LocalDate
import resources.R
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme as AppThemeValues
import works.jubilee.timetree.app.composables.AnimatedUndeterminateLoading
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.StrongEmphasisCallToActionButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.features.home.usecase.sampleAiCompletionResult
import androidx.compose.ui.Alignment

@Composable
public fun EventCompletionContent(
  completionResult: Async<AiCompletionResult>,
  createdEvents: List<AiCompletionEvent>,
  onEventSelected: (AiCompletionEvent) -> Unit,
  onCancelClick: () -> Unit,
) {
  // The else branch covers the remaining Async state, Uninitialized, which renders nothing, so the
  // caller shows an empty area until a request starts.
  when(completionResult) {
    is Loading -> {
      LoadingContent(onCancelClick)
    }

    is Success -> {
      // Invoking a Success returns its wrapped value, and only its events list is passed on; the
      // rest of the AiCompletionResult is unused here.
      ResultContent(
        completionResult = completionResult()
                                           .events,
        createdEvents = createdEvents,
        onEventSelected = onEventSelected,
        onCancelClick = onCancelClick,
      )
    }

    is Fail -> {
      // A failure whose error is not a CommonError, or has no code, falls back to UNKNOWN_ERROR,
      // so FailContent always receives a code to display.
      val errorCode = (completionResult.error as? CommonError)?.errorCode
        ?: ApiErrorCode.UNKNOWN_ERROR
      FailContent(
        onCancelClick = onCancelClick,
        errorCode = errorCode,
      )
    }

    else -> {}
  }
}

@Composable
@Preview
fun EventCompletionContentPreview() {
  AppTheme {
    // The sample result gives the Success preview realistic events without a network call.
    EventCompletionContent(
      completionResult = Success(sampleAiCompletionResult(null)),
      createdEvents = emptyList(),
      onEventSelected = {},
      onCancelClick = {},
    )
  }
}

@Composable
@Preview
fun LoadingContentPreview() {
  AppTheme {
    EventCompletionContent(
      completionResult = Loading(),
      createdEvents = emptyList(),
      onEventSelected = {},
      onCancelClick = {},
    )
  }
}

@Composable
@Preview
fun FailContentPreview() {
  AppTheme {
    EventCompletionContent(
      completionResult = Fail(CommonError.create(ApiErrorCode.UNKNOWN_ERROR)),
      createdEvents = emptyList(),
      onEventSelected = {},
      onCancelClick = {},
    )
  }

}


/**
 * The loading state draws only the animation and its cancel action, which maps straight to
 * onCancelClick.
 */
@Composable
private fun LoadingContent(
  onCancelClick: () -> Unit,
) {
  AnimatedUndeterminateLoading(
    rawRes = IllustrationsR.drawable.scan_document,
    labelRes = R.string.event_completion_loading,
    onCancel = onCancelClick,
    modifier = Modifier.padding(top = 16.dp),
  )
}

@Composable
private fun ResultContent(
  completionResult: List<AiCompletionEvent>,
  createdEvents: List<AiCompletionEvent>,
  onEventSelected: (AiCompletionEvent) -> Unit,
  onCancelClick: () -> Unit,
) {
  // Recomputed only when either list changes. The list-minus-set operation drops every element
  // equal to one in createdEvents and keeps the original order. For example, proposals [A, B, C]
  // with created {B} give [A, C]. If everything was created, the list is empty but the header and
  // close button still render.
  val items = remember(completionResult, createdEvents) {
    // NOTE: できたイベントはもう表示しない
    completionResult - createdEvents.toSet()
  }
  Column(
    modifier = Modifier.padding(top = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = stringResource(R.string.event_completion_succeeded),
      fontWeight = FontWeight.Bold,
      style = AppThemeValues.typography.subtitle1.asPrimary(),
    )
    // A weight of 1 with fill set to false lets the list shrink to its content but never grow past
    // the space left. This keeps the divider and close button on screen when there are many
    // proposals.
    LazyColumn(
      modifier = Modifier
        .weight(1f, false)
        .padding(top = 16.dp),
      contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      // Tapping the row and tapping its create button both call onEventSelected with the same
      // event, so the caller cannot tell the two apart.
      items(items) { item ->
        EventCompletionItem(
          event = item,
          onClick = { onEventSelected(item) },
          onCreateButtonClick = { onEventSelected(item) },
        )
      }
    }
    HorizontalDivider(
      modifier = Modifier.padding(bottom = 16.dp),
      color = AppThemeValues.colors.borderOnBackground,
    )
    StrongEmphasisCallToActionButton(
      text = stringResource(R.string.common_close),
      onClick = onCancelClick,
      modifier = Modifier.padding(horizontal = 16.dp),
      minHeight = 44.dp,
    )
  }
}

/**
 * Shown for any failure; the only varying content is the numeric error code.
 */
@Composable
private fun FailContent(
  onCancelClick: () -> Unit,
  errorCode: ApiErrorCode
) {
  Column(
    modifier = Modifier.padding(top = 48.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Image(
      imageDrawer = imageDrawerFromResource(ImagesR.drawable.scan_error),
      modifier = Modifier.size(100.dp),
      contentDescription = null,
    )
    // The error code's code value fills the placeholder in the failure string, so users can report
    // the exact code.
    Text(
      text = stringResource(R.string.event_completion_failed, errorCode.code),
      modifier = Modifier.padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 32.dp),
      fontWeight = FontWeight.ExtraBold,
      style = MaterialTheme.typography.subtitle1.asPrimary(),
    )
    HorizontalDivider(
      modifier = Modifier.padding(vertical = 16.dp),
      color = AppThemeValues.colors.borderOnBackground,
    )
    // Closing from the error screen uses the same callback as cancelling during loading.
    StrongEmphasisCallToActionButton(
      text = stringResource(R.string.common_close),
      onClick = onCancelClick,
      modifier = Modifier.padding(horizontal = 16.dp),
      minHeight = 44.dp,
    )
  }
}
