/*
 * Picks the follow Async out of the view-model state, as a function value.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import com.airbnb.mvrx.Async

private val FollowStateProperty: (NorroTiaRecommendListViewModel.State) -> Async<*> = NorroTiaRecommendListViewModel.State::follow
