/*
 * Stores each received habituation model on the view model and then logs a detail impression built
 * from values in saved state.
 */
package works.jubilee.timetree.ui.eventdetail

import app.analytics.AnalyticsEvent
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel

internal class HabituationModelCollector(
	private val viewModel: EventDetailViewModel2
): suspend (AdsTimeTreeHabituationModel) -> Unit {
	override suspend fun invoke(model: AdsTimeTreeHabituationModel) {
		viewModel.habituationModel = model
		if (viewModel.habituationModel != null) {
			viewModel.logDetailEvent(
				referrer = AnalyticsEvent.HabituationDetailImpression.Referer.get(
					viewModel.savedStateHandle.get<String>("from_habituation_reminder_referer")
						?: ""
				),
				isTooltipOpen = viewModel.savedStateHandle.get<Boolean>("is_habituation_tooltip_visible") == true
			)
		}
	}
}
