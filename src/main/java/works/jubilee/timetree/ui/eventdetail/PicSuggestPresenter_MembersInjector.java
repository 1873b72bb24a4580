/*
 * Fills PicSuggestPresenter's appManager, suggestPicture and eventPicSuggestRepository fields from
 * one Provider each. create and the constructor only store the providers, and nothing is fetched
 * until injectMembers runs. injectMembers calls get on each provider in turn and passes the result
 * to the matching static setter. The setters write the fields directly, so each one can also be
 * called alone to set a single dependency.
 */
package works.jubilee.timetree.ui.eventdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.domain.SuggestPicture;
import works.jubilee.timetree.repository.eventpicsuggest.EventPicSuggestRepository;

public final class PicSuggestPresenter_MembersInjector implements MembersInjector<PicSuggestPresenter> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<SuggestPicture> suggestPictureProvider;

  private final Provider<EventPicSuggestRepository> eventPicSuggestRepositoryProvider;

  public PicSuggestPresenter_MembersInjector(
      Provider<AppManager> appManagerProvider,
      Provider<SuggestPicture> suggestPictureProvider,
      Provider<EventPicSuggestRepository> eventPicSuggestRepositoryProvider) {
    this.appManagerProvider = appManagerProvider;
    this.suggestPictureProvider = suggestPictureProvider;
    this.eventPicSuggestRepositoryProvider = eventPicSuggestRepositoryProvider;
  }

  public static MembersInjector<PicSuggestPresenter> create(
      Provider<AppManager> appManagerProvider,
      Provider<SuggestPicture> suggestPictureProvider,
      Provider<EventPicSuggestRepository> eventPicSuggestRepositoryProvider) {
    return new PicSuggestPresenter_MembersInjector(
        appManagerProvider, suggestPictureProvider, eventPicSuggestRepositoryProvider);
  }

  @Override
  public void injectMembers(PicSuggestPresenter instance) {
    // The fields are filled in the order shown, so if one provider throws, the fields after it are
    // left unset.
    injectAppManager(instance, appManagerProvider.get());
    injectSuggestPicture(instance, suggestPictureProvider.get());
    injectEventPicSuggestRepository(instance, eventPicSuggestRepositoryProvider.get());
  }

  public static void injectAppManager(
      PicSuggestPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectSuggestPicture(
      PicSuggestPresenter instance, SuggestPicture suggestPicture) {
    instance.suggestPicture = suggestPicture;
  }

  public static void injectEventPicSuggestRepository(
      PicSuggestPresenter instance,
      EventPicSuggestRepository eventPicSuggestRepository) {
    // Like the other two setters, this assigns the field directly, so the field must be
    // non-private and in this package.
    instance.eventPicSuggestRepository = eventPicSuggestRepository;
  }
}
