/*
 * Supplies the share URL string, which later reaches onShowFacebookShareDialog. On each get it
 * takes the fragment from its provider and calls ShareDialogFragment.provideShareUrl.
 */
package works.jubilee.timetree.ui.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareDialogFragment_ProvideShareUrlFactory implements Factory<String> {
  private final Provider<ShareDialogFragment> fragmentProvider;

  public ShareDialogFragment_ProvideShareUrlFactory(Provider<ShareDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(fragmentProvider);
  }

  public static String provideInstance(Provider<ShareDialogFragment> fragmentProvider) {
    return proxyProvideShareUrl(fragmentProvider.get());
  }

  public static ShareDialogFragment_ProvideShareUrlFactory create(
      Provider<ShareDialogFragment> fragmentProvider) {
    return new ShareDialogFragment_ProvideShareUrlFactory(fragmentProvider);
  }

  public static String proxyProvideShareUrl(ShareDialogFragment instance) {
    // Throws a NullPointerException on a null result. provideShareUrl returns "" when no URL was
    // stored, so the check passes and the view model receives an empty URL.
    return Preconditions.checkNotNull(ShareDialogFragment.provideShareUrl(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
