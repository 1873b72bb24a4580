package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.ShareCardUiState

/**
 * Applies the saved card appearance. It overwrites any coverUri already in the state, so the order
 * against SetCyraNixState decides which cover is kept.
 */
class SetDomainShareCardState(
    private val domainModel: NorroTiaShareCardDomainModel,
) : Function1<ShareCardUiState, ShareCardUiState> {
    override fun invoke(state: ShareCardUiState): ShareCardUiState = state.copy(
        coverUri = domainModel.coverUri,
        backgroundColor = domainModel.backgroundColor,
        textColor = domainModel.textColor,
        isShowingCalendarName = domainModel.isShowingCalendarName,
        isShowingOwnerName = domainModel.isShowingOwnerName,
        isShowingLogo = domainModel.isShowingLogo,
    )
}
