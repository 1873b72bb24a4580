/*
 * Supplies the AdsViewFactory.AdView.ViewProvider built by HomeAdsModule, which is a different
 * module from the HomeModule used by several other home factories. It needs no dependencies. Each
 * get() calls the module again and keeps nothing, and the Dagger check throws if the module
 * returns null.
 */
package works.jubilee.timetree.di.feature.home;

import works.jubilee.timetree.features.home.presentation.AdsViewFactory;

public final class HomeHeadlineContentAdViewProviderFactory implements dagger.internal.Factory<AdsViewFactory.AdView.ViewProvider> {
  private final HomeAdsModule module;

  public HomeHeadlineContentAdViewProviderFactory(HomeAdsModule module) {
    this.module = module;
  }

  public static HomeHeadlineContentAdViewProviderFactory create(HomeAdsModule module
      ) {
    return new HomeHeadlineContentAdViewProviderFactory(module);
  }

  public static AdsViewFactory.AdView.ViewProvider providesHomeHeadlineContentAdViewProvider(
      HomeAdsModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesHomeHeadlineContentAdViewProvider());
  }

  @Override
  public AdsViewFactory.AdView.ViewProvider get() {
    return providesHomeHeadlineContentAdViewProvider(module);
  }
}
