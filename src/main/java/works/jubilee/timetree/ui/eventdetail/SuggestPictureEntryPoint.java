/*
 * Narrows the four accessors inherited from PicSuggestPresenter.PicSuggestDependencies by
 * redeclaring each with @NotNull, so code using this type sees a non-null contract for the
 * repository, shared preferences, picture-suggest use case and user flags state.
 */
package works.jubilee.timetree.ui.eventdetail;

import org.jetbrains.annotations.NotNull;

import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;
import works.jubilee.timetree.data.state.UserFlagsState;
import works.jubilee.timetree.domain.PicSuggestUseCase;
import works.jubilee.timetree.repository.eventpicsuggest.EventPicSuggestRepository;

public interface SuggestPictureEntryPoint extends PicSuggestPresenter.PicSuggestDependencies {
    @Override
    @NotNull
    EventPicSuggestRepository eventPicSuggestRepository();

    @Override
    @NotNull
    VersionedSharedPreferences sharedPreferencesHelper();

    @Override
    @NotNull
    PicSuggestUseCase suggestPicture();

    @Override
    @NotNull
    UserFlagsState userFlagsState();
}
