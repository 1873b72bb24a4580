/*
 * Supplies the dialog color as a boxed Integer. On each get it takes the fragment from its
 * provider and calls ShareDialogFragment.provideColor.
 */
package works.jubilee.timetree.ui.common;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareDialogFragment_ProvideColorFactory implements Factory<Integer> {
  private final Provider<ShareDialogFragment> fragmentProvider;

  public ShareDialogFragment_ProvideColorFactory(Provider<ShareDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(fragmentProvider);
  }

  public static Integer provideInstance(Provider<ShareDialogFragment> fragmentProvider) {
    return proxyProvideColor(fragmentProvider.get());
  }

  public static ShareDialogFragment_ProvideColorFactory create(
      Provider<ShareDialogFragment> fragmentProvider) {
    return new ShareDialogFragment_ProvideColorFactory(fragmentProvider);
  }

  /**
   * There is no null check here. provideColor returns a primitive int that defaults to
   * Color.TRANSPARENT, so the boxed result cannot be null.
   */
  public static int proxyProvideColor(ShareDialogFragment instance) {
    return ShareDialogFragment.provideColor(instance);
  }
}
