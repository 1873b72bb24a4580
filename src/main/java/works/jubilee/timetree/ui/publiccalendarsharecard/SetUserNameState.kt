/*
 * Reducer that copies the user's name into the state's userName and keeps all other fields.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.ShareCardUiState

class SetUserNameState(
    private val user: LocalUser,
) : Function1<ShareCardUiState, ShareCardUiState> {
    override fun invoke(state: ShareCardUiState): ShareCardUiState = state.copy(userName = user.name)
}
