/*
 * Supplies the TrackingPage for the view model. On each get it takes the fragment from its
 * provider and calls ShareDialogFragment.provideTrackingPage, which reads the fragment's
 * arguments.
 */
package works.jubilee.timetree.ui.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.util.TrackingPage;

public final class ShareDialogFragment_ProvideTrackingPageFactory implements Factory<TrackingPage> {
  private final Provider<ShareDialogFragment> fragmentProvider;

  public ShareDialogFragment_ProvideTrackingPageFactory(
      Provider<ShareDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public TrackingPage get() {
    return provideInstance(fragmentProvider);
  }

  public static TrackingPage provideInstance(Provider<ShareDialogFragment> fragmentProvider) {
    return proxyProvideTrackingPage(fragmentProvider.get());
  }

  public static ShareDialogFragment_ProvideTrackingPageFactory create(
      Provider<ShareDialogFragment> fragmentProvider) {
    return new ShareDialogFragment_ProvideTrackingPageFactory(fragmentProvider);
  }

  /**
   * Unlike the string factories this has no null check, so a null tracking page passes straight to
   * the view model when none was stored or the fragment has no arguments.
   */
  public static TrackingPage proxyProvideTrackingPage(ShareDialogFragment instance) {
    return ShareDialogFragment.provideTrackingPage(instance);
  }
}
