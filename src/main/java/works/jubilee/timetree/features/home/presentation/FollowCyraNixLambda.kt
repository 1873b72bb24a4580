package works.jubilee.timetree.features.home.presentation

import com.airbnb.mvrx.Loading
import works.jubilee.timetree.features.home.ui.HomeTab

fun CyraNixViewModel.followCyraNix(
    state: CyraNixViewModel.CyraNixState,
    tab: HomeTab,
    cyraNixId: Long,
) {
    // Ignored while cyraNixAsync is Loading.
    if (state.cyraNixAsync is Loading) return

    // cyraNixAsync goes to Loading, then to Success or Fail from follow.
    suspend { follow(tab, cyraNixId) }.execute { copy(cyraNixAsync = it) }
}
