package works.jubilee.timetree.di.data.api;

import app.api.moloco.MolocoDspAdService;
import app.rx.AppRxSchedulers;

/**
 * Supplies MolocoDspAdService from AdsApiModule, using schedulers resolved on each get().
 * AdsApiFactory has a method with the same name, but its module and result type differ.
 */
public final class AdsApiModuleFactory implements zd.c_2<MolocoDspAdService> {
  private final AdsApiModule module;

  private final zd.g_2<AppRxSchedulers> rxSchedulersProvider;

  public AdsApiModuleFactory(AdsApiModule module,
      zd.g_2<AppRxSchedulers> rxSchedulersProvider) {
    this.module = module;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  public static AdsApiModuleFactory create(AdsApiModule module,
      zd.g_2<AppRxSchedulers> rxSchedulersProvider) {
    return new AdsApiModuleFactory(module, rxSchedulersProvider);
  }

  public static MolocoDspAdService provideAdsApi(AdsApiModule module,
      AppRxSchedulers rxSchedulers) {
    return zd.f_2.checkNotNullFromProvides(module.provideAdsApi(rxSchedulers));
  }

  @Override
  public MolocoDspAdService get() {
    return provideAdsApi(module, rxSchedulersProvider.get());
  }
}
