/*
 * Two-argument reducer that stores a user-setting Async into the state's getUserSetting field.
 */
package works.jubilee.timetree.features.home.presentation

import com.airbnb.mvrx.Async
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel

/** Reducer: record user-setting changes. */
internal object UserSettingReducer : Function2<HomeScreenViewModel.HomeScreenState, Async<UserSettingDomainModel>, HomeScreenViewModel.HomeScreenState> {
    /**
     * Stores p2 whatever its stage, so a loading or failure value also replaces an earlier
     * success.
     */
    override fun invoke(
        p1: HomeScreenViewModel.HomeScreenState,
        p2: Async<UserSettingDomainModel>,
    ): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            getUserSetting = p2,
        )
}
