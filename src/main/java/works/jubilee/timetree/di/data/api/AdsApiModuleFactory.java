/*
 * Produces a MolocoDspAdService from AdsApiModule.provideAdsApi, given AppRxSchedulers. It sits
 * beside AdsApiFactory, which calls the same method name on a different module with a different
 * return type.
 */
package works.jubilee.timetree.di.data.api;

import app.api.moloco.MolocoDspAdService;
import app.rx.AppRxSchedulers;

public final class AdsApiModuleFactory implements dagger.internal.Factory<MolocoDspAdService> {
  private final AdsApiModule module;

  private final dagger.internal.Provider<AppRxSchedulers> rxSchedulersProvider;

  public AdsApiModuleFactory(AdsApiModule module,
      dagger.internal.Provider<AppRxSchedulers> rxSchedulersProvider) {
    this.module = module;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  public static AdsApiModuleFactory create(AdsApiModule module,
      dagger.internal.Provider<AppRxSchedulers> rxSchedulersProvider) {
    return new AdsApiModuleFactory(module, rxSchedulersProvider);
  }

  public static MolocoDspAdService provideAdsApi(AdsApiModule module,
      AppRxSchedulers rxSchedulers) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAdsApi(rxSchedulers));
  }

  @Override
  public MolocoDspAdService get() {
    // The schedulers are looked up at call time, so each get() uses whatever instance the
    // schedulers provider yields then. No service is cached here, and a null from the module
    // throws in the Dagger check.
    return provideAdsApi(module, rxSchedulersProvider.get());
  }
}
