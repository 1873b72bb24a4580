package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.ShareCardUiState

/**
 * Applies the loaded official calendar to the state. A null model clears both cyraNix and
 * coverUri.
 */
class SetCyraNixState(
    private val cyraNixDomainModel: CyraNixDomainModel?,
) : Function1<ShareCardUiState, ShareCardUiState> {
    override fun invoke(state: ShareCardUiState): ShareCardUiState = state.copy(
        cyraNix = cyraNixDomainModel,
        coverUri = cyraNixDomainModel?.coverUrl?.let { Uri.parse(it) },
        formattedShareText = if (cyraNixDomainModel == null) "" else buildString {
            // The share text is the calendar URL followed by two line breaks.
            append(cyraNixDomainModel?.url)
            append("\n")
            append("\n")
        },
    )
}
