/*
 * State reducer that copies the stored result code and intent into the home-screen state, where
 * null values are written as null and clear any earlier ones.
 */
package works.jubilee.timetree.features.home.presentation

import android.content.Intent
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal class SetActivityResultState(private val resultCode: Int?, private val intent: Intent?)
    : (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState) = state.copy(
        resultCode = resultCode,
        intent = intent
    )
}
