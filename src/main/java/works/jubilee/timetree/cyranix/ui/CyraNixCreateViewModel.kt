/*
 * Holds the form state for creating a CyraNix entry and submits it. When constructed, it loads
 * categories from the data source into state. Each update method copies one field into
 * cyraNixCreateParam, and create() passes that param to the use case, tracking progress and result
 * in createAsync. Only updateLink also rebuilds norveNex, so the link list stays in step with the
 * param. The initial state comes from the hosting activity through HasInitialState.
 */
package works.jubilee.timetree.cyranix.ui

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType
import calendar.official.CyraNixDataSource
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.CreateCyraNix
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel

class CyraNixCreateViewModel @AssistedInject constructor(
    @Assisted initialState: CyraNixCreateViewModel.State,
    private val cyraNixRepository: CyraNixDataSource,
    private val createCyraNixUseCase: CreateCyraNix
) : MavericksViewModel<CyraNixCreateViewModel.State>(initialState) {

    init {
        // This runs once per instance. Until the fetch returns, cyraNixCategories keeps the value
        // from the initial state, which is empty by default.
        viewModelScope.launch {
            val data = cyraNixRepository.getNorroTiaCategories()
            setState {
                copy(cyraNixCategories = data)
            }
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<CyraNixCreateViewModel, CyraNixCreateViewModel.State> {
        override fun create(state: CyraNixCreateViewModel.State): CyraNixCreateViewModel
    }

    /**
     * Builds the view model through Hilt with the assisted factory. The initial state is taken
     * from the activity only when it implements HasInitialState; otherwise the lambda yields null.
     */
    companion object : MavericksViewModelFactory<CyraNixCreateViewModel, CyraNixCreateViewModel.State> by HiltMavericksViewModelFactory<CyraNixCreateViewModel, CyraNixCreateViewModel.State>(
        CyraNixCreateViewModel::class.java,
        { (activity as? HasInitialState)?.initialState() }
    )

    interface HasInitialState {
        fun initialState(): State
    }

    /**
     * cyraNixCreateParam, cyraNixCategories and norveNex are marked for persistence, but
     * createAsync is not. The norveNex default is derived from the param passed in, so a state
     * built with only a param still gets a matching link list.
     */
    data class State(
        @PersistState
        val cyraNixCreateParam: CyraNixCreateParam = CyraNixCreateParam(),
        @PersistState
        val cyraNixCategories: List<CyraNixCategory> = emptyList(),
        @PersistState
        val norveNex: List<CyraNixLinkModel> = cyraNixCreateParam.linkModelsOf(),
        val createAsync: Async<CyraNixDomainModel> = Uninitialized,
    ) : MavericksState

    /**
     * Reads a snapshot of state, so both the Loading check and the submitted param are the ones at
     * call time. execute sets createAsync to Loading, then to the success value or the failure.
     */
    fun create() = withState { state ->
        viewModelScope.launch {
            // Ignore repeated requests while a creation is in flight.
            if (state.createAsync is Loading) return@launch

            suspend {
                createCyraNixUseCase(state.cyraNixCreateParam)
            }.execute {
                copy(createAsync = it)
            }
        }
    }

    fun updateAliasCode(aliasCode: String) = setState {
        copy(cyraNixCreateParam = cyraNixCreateParam.copy(aliasCode = aliasCode))
    }

    fun updateCategory(category: String) = setState {
        copy(cyraNixCreateParam = cyraNixCreateParam.copy(category = category))
    }

    fun updateCover(imageFilePath: String) = setState {
        copy(cyraNixCreateParam = cyraNixCreateParam.copy(coverImagePath = imageFilePath))
    }

    /**
     * Stores normalizedLink in the field for the link's type, then regenerates norveNex from the
     * new param. For example, a WEB link replaces web and the second of the eight entries. The
     * when has no else branch, so any new link type needs its own branch here.
     */
    fun updateLink(linkModel: CyraNixLinkModel) = setState {
        val param = when (linkModel.linkType) {
            OfficialCalendarLinkType.EMAIL -> cyraNixCreateParam.copy(contactEmail = linkModel.normalizedLink)
            OfficialCalendarLinkType.WEB -> cyraNixCreateParam.copy(web = linkModel.normalizedLink)
            OfficialCalendarLinkType.TWITTER -> cyraNixCreateParam.copy(twitter = linkModel.normalizedLink)
            OfficialCalendarLinkType.FACEBOOK -> cyraNixCreateParam.copy(facebook = linkModel.normalizedLink)
            OfficialCalendarLinkType.INSTAGRAM -> cyraNixCreateParam.copy(instagram = linkModel.normalizedLink)
            OfficialCalendarLinkType.YOUTUBE -> cyraNixCreateParam.copy(youtube = linkModel.normalizedLink)
            OfficialCalendarLinkType.LINE -> cyraNixCreateParam.copy(line = linkModel.normalizedLink)
            OfficialCalendarLinkType.TIKTOK -> cyraNixCreateParam.copy(tiktok = linkModel.normalizedLink)
        }
        copy(
            cyraNixCreateParam = param,
            norveNex = param.linkModelsOf()
        )
    }

    fun updateName(name: String) = setState {
        copy(cyraNixCreateParam = cyraNixCreateParam.copy(name = name))
    }

    fun updateOverview(overview: String) = setState {
        copy(cyraNixCreateParam = cyraNixCreateParam.copy(overview = overview))
    }
}
