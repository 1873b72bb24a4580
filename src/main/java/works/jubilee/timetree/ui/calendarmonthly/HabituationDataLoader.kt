/*
 * Hands the habituation list, unchanged, to the fragment's daily event adapter.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel

class HabituationDataLoader(private val fragment: DailyEventFragment) {

	suspend operator fun invoke(habituationDataList: List<AdsTimeTreeHabituationModel>) {
		fragment.dailyEventAdapter.setHabituationDataModels(habituationDataList)
	}
}
