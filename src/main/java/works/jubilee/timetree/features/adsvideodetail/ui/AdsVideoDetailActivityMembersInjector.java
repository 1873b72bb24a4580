/*
 * Injects three ad use cases into an AdsVideoDetailActivity. injectMembers asks each provider for
 * a value once per call and hands it to a static helper that writes one field directly. The order
 * is bounce recorder, video-play saver, then drawables. The static helpers can also be called
 * alone, with a ready value and no provider.
 */
package works.jubilee.timetree.features.adsvideodetail.ui;

import dagger.MembersInjector;

import works.jubilee.timetree.domain.ads.usecase.timetree.GetVideoDrawablesUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.PopAndRecordBounceUseCase;
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.TimeTreeVideoPlaySaver;

import dagger.internal.Provider;

public final class AdsVideoDetailActivityMembersInjector implements 
    MembersInjector<AdsVideoDetailActivity> {
  /**
   * Supplies the PopAndRecordBounceUseCase that ends up in the recordAdsTimeTreeBounce field.
   */
  private final Provider<PopAndRecordBounceUseCase> recordAdsTimeTreeBounceProvider;

  /**
   * Supplies the TimeTreeVideoPlaySaver that ends up in the setAdsTimeTreeVideoPlay field.
   */
  private final Provider<TimeTreeVideoPlaySaver> setAdsTimeTreeVideoPlayProvider;

  /**
   * Supplies the GetVideoDrawablesUseCase that ends up in the getAdsTimeTreeVideoDrawables field.
   */
  private final Provider<GetVideoDrawablesUseCase> getAdsTimeTreeVideoDrawablesProvider;

  public AdsVideoDetailActivityMembersInjector(
      Provider<PopAndRecordBounceUseCase> recordAdsTimeTreeBounceProvider,
      Provider<TimeTreeVideoPlaySaver> setAdsTimeTreeVideoPlayProvider,
      Provider<GetVideoDrawablesUseCase> getAdsTimeTreeVideoDrawablesProvider) {
    this.recordAdsTimeTreeBounceProvider = recordAdsTimeTreeBounceProvider;
    this.setAdsTimeTreeVideoPlayProvider = setAdsTimeTreeVideoPlayProvider;
    this.getAdsTimeTreeVideoDrawablesProvider = getAdsTimeTreeVideoDrawablesProvider;
  }

  /**
   * Static entry point that only forwards to the constructor; it keeps no cache, so each call
   * gives a new injector.
   */
  public static MembersInjector<AdsVideoDetailActivity> create(
      Provider<PopAndRecordBounceUseCase> recordAdsTimeTreeBounceProvider,
      Provider<TimeTreeVideoPlaySaver> setAdsTimeTreeVideoPlayProvider,
      Provider<GetVideoDrawablesUseCase> getAdsTimeTreeVideoDrawablesProvider) {
    return new AdsVideoDetailActivityMembersInjector(recordAdsTimeTreeBounceProvider, setAdsTimeTreeVideoPlayProvider, getAdsTimeTreeVideoDrawablesProvider);
  }

  @Override
  public void injectMembers(AdsVideoDetailActivity instance) {
    // Each get happens on every injectMembers call; whether that yields a new instance depends on
    // the provider's binding.
    injectRecordAdsTimeTreeBounce(instance, recordAdsTimeTreeBounceProvider.get());
    injectSetAdsTimeTreeVideoPlay(instance, setAdsTimeTreeVideoPlayProvider.get());
    injectGetAdsTimeTreeVideoDrawables(instance, getAdsTimeTreeVideoDrawablesProvider.get());
  }

  public static void injectGetAdsTimeTreeVideoDrawables(AdsVideoDetailActivity instance,
      GetVideoDrawablesUseCase getAdsTimeTreeVideoDrawables) {
    // Writes the field directly, so the field must be visible from this package; a null value is
    // stored without a check.
    instance.getAdsTimeTreeVideoDrawables = getAdsTimeTreeVideoDrawables;
  }

  public static void injectRecordAdsTimeTreeBounce(AdsVideoDetailActivity instance,
      PopAndRecordBounceUseCase recordAdsTimeTreeBounce) {
    instance.recordAdsTimeTreeBounce = recordAdsTimeTreeBounce;
  }

  public static void injectSetAdsTimeTreeVideoPlay(AdsVideoDetailActivity instance,
      TimeTreeVideoPlaySaver setAdsTimeTreeVideoPlay) {
    instance.setAdsTimeTreeVideoPlay = setAdsTimeTreeVideoPlay;
  }
}
