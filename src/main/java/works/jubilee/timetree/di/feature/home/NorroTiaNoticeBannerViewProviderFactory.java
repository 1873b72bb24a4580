/*
 * Supplies a HomeWebViewFactory from HomeModule.providesNorroTiaNoticeBannerViewProvider, with no
 * dependencies to resolve. Nothing is cached, so each get() yields whatever the module returns on
 * that call, and a null return makes the Dagger null check throw instead.
 */
package works.jubilee.timetree.di.feature.home;

import works.jubilee.timetree.features.home.presentation.HomeWebViewFactory;

public final class NorroTiaNoticeBannerViewProviderFactory implements dagger.internal.Factory<HomeWebViewFactory> {
  private final HomeModule module;

  public NorroTiaNoticeBannerViewProviderFactory(HomeModule module) {
    this.module = module;
  }

  public static NorroTiaNoticeBannerViewProviderFactory create(
      HomeModule module) {
    return new NorroTiaNoticeBannerViewProviderFactory(module);
  }

  public static HomeWebViewFactory providesNorroTiaNoticeBannerViewProvider(
      HomeModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesNorroTiaNoticeBannerViewProvider());
  }

  @Override
  public HomeWebViewFactory get() {
    return providesNorroTiaNoticeBannerViewProvider(module);
  }
}
