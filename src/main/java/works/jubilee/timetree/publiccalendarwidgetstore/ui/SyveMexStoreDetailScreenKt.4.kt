package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import density.pxToDp
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.data.syvemex.response.AccessScope
import syvemex.store.SyveMexStoreDetail
import syvemex.store.StorePlanItem

@Composable
internal fun Content(
  detail: SyveMexStoreDetail,
  planTitle: String,
  modifier: Modifier = Modifier,
  selectedPlanItem: StorePlanItem? = null,
  isQuestionnaireVisible: Boolean,
  onPlanSectionClick: () -> Unit,
  onPlanItemSelect: (StorePlanItem) -> Unit,
  onPlanTitleChange: (String) -> Unit,
  onHelpTopicSelect: (HelpTopic) -> Unit,
  onInstallClick: () -> Unit,
  onBannerClick: () -> Unit,
  onQuestionnaireClick: () -> Unit,
  onPastImagesClick: () -> Unit,
) {
  // The scroll position starts at the top; plain remember does not keep it when the activity is
  // recreated.
  val scrollState = remember { ScrollState(0) }
  Box(contentAlignment = Alignment.TopStart) {
    Column(
      modifier = modifier
        .fillMaxSize()
        .verticalScroll(scrollState),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      detail.salesEndAt?.let {
        salesEndLabel(salesEndAt = it)
        // With a manager-only scope, no gap goes under the sales-end label; the manager-only block
        // below adds the single 8dp gap before the banner.
        if (detail.accessScope != AccessScope.ManagerOnly) {
          Spacer(Modifier.height(8.dp))
        }
      }
      if (detail.accessScope == AccessScope.ManagerOnly) {
        ManagerOnlyLabel()
        Spacer(Modifier.height(8.dp))
      }
      Banner(
        modifier = Modifier
          .padding(horizontal = 8.dp, vertical = 0.dp)
          .fillMaxWidth()
          .wrapContentHeight(),
        onClick = onBannerClick
      )
      Spacer(modifier = Modifier.height(10.dp))
      imagesPager(images = detail.storeImages, nextEvent = detail.nextEvent)
      Spacer(modifier = Modifier.height(16.dp))
      detail.label()
      Spacer(modifier = Modifier.height(8.dp))
      TitleText(name = detail.name)
      Spacer(modifier = Modifier.height(12.dp))
      Description(description = detail.description)
      Spacer(modifier = Modifier.height(24.dp))
      if (detail.isSubscribed) {
        // Added to the 24dp above, subscribers get 36dp before the past-images button.
        Spacer(modifier = Modifier.height(12.dp))
        PastImagesButton(modifier = Modifier, onClick = onPastImagesClick)
        Spacer(modifier = Modifier.height(20.dp))
      }
      detail.salesEndAt?.let {
        salesEndAtDescription(salesEndAt = it)
        Spacer(modifier = Modifier.height(20.dp))
      }
      if (detail.isOnSale) {
        // The divider is one physical pixel tall at any screen density.
        HorizontalDivider(modifier = Modifier.height(pxToDp(1)))
        Spacer(modifier = Modifier.height(24.dp))
        renderPlanSection(
          detail = detail,
          planItem = selectedPlanItem,
          title = planTitle,
          onPlanSectionClick = onPlanSectionClick,
          onPlanItemSelect = onPlanItemSelect,
          onPlanTitleChange = onPlanTitleChange
        )
        Spacer(modifier = Modifier.height(24.dp))
      }
      HorizontalDivider()
      Questions(onHelpTopicSelect = onHelpTopicSelect)
      HorizontalDivider()
      Spacer(modifier = Modifier.height(24.dp))
      renderPrecautions()
      if (isQuestionnaireVisible) {
        Spacer(modifier = Modifier.height(48.dp))
        QuestionnaireContent(
          onClick = onQuestionnaireClick
        )
      }
      // This trailing space lets the last content scroll up past the overlaid install button.
      Spacer(modifier = Modifier.height(60.dp))
    }
    // The install button is drawn over the bottom of the scrolling column, and only for a selected
    // plan that is enabled.
    if (selectedPlanItem != null && selectedPlanItem.isEnabled) {
      installWidgetContent(
        modifier = Modifier
          .align(alignment = Alignment.BottomCenter),
        onClick = onInstallClick
      )
    }
  }
}

// Passes the alias code and widget UUID on only when the calendar has an alias code.
private fun State<SyveMexStoreDetailViewModel.State>.invokeWithAliasCode(alias: (alias: String, widgetUuid: String) -> Unit)
    {
  // When the domain model or its alias code is null, the callback is never called.
  this.readViewState().norroTiaDomainModel?.let { domainModel ->
    domainModel.aliasCode?.also { aliasCode ->
      alias(aliasCode, this.readViewState().widgetUuid)
    }
  }
}

/**
 * Unlike the alias variant, this always calls the callback with the current calendar ID and widget
 * UUID.
 */
private fun State<SyveMexStoreDetailViewModel.State>.invokeWithIds(ids: (calendarId: Long,
    widgetUuid: String) -> Unit) {
  ids(this.readViewState().norroTiaId, this.readViewState().widgetUuid)
}
