/*
 * Dagger factory that supplies the ShareDialogViewModel.Callback. On each get it takes the
 * fragment from its provider and passes it to ShareDialogFragment.provideCallback, which returns
 * the fragment itself, so the view model's callbacks land in that fragment.
 */
package works.jubilee.timetree.ui.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareDialogFragment_ProvideCallbackFactory implements Factory<ShareDialogViewModel.Callback> {
  private final Provider<ShareDialogFragment> fragmentProvider;

  public ShareDialogFragment_ProvideCallbackFactory(Provider<ShareDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ShareDialogViewModel.Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static ShareDialogViewModel.Callback provideInstance(
      Provider<ShareDialogFragment> fragmentProvider) {
    return proxyProvideCallback(fragmentProvider.get());
  }

  public static ShareDialogFragment_ProvideCallbackFactory create(
      Provider<ShareDialogFragment> fragmentProvider) {
    return new ShareDialogFragment_ProvideCallbackFactory(fragmentProvider);
  }

  public static ShareDialogViewModel.Callback proxyProvideCallback(ShareDialogFragment instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the provide
    // method returns null. Since provideCallback returns its argument, that happens only when the
    // fragment provider gave null.
    return Preconditions.checkNotNull(ShareDialogFragment.provideCallback(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
