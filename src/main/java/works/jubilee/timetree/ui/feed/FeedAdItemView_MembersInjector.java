/*
 * Sets FeedAdItemView's adRepository field from a Provider, fetching a value from the provider on
 * each injectMembers call. The direct assignment in injectAdRepository relies on the field being
 * non-private and in the same package.
 */
package works.jubilee.timetree.ui.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.ad.AdRepository;

@SuppressWarnings("WeakerAccess")
public final class FeedAdItemView_MembersInjector implements MembersInjector<FeedAdItemView> {
  private final Provider<AdRepository> adRepositoryProvider;

  public FeedAdItemView_MembersInjector(Provider<AdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  public static MembersInjector<FeedAdItemView> create(
      Provider<AdRepository> adRepositoryProvider) {
    return new FeedAdItemView_MembersInjector(adRepositoryProvider);
  }

  @Override
  public void injectMembers(FeedAdItemView instance) {
    injectAdRepository(instance, adRepositoryProvider.get());
  }

  public static void injectAdRepository(
      FeedAdItemView instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }
}
