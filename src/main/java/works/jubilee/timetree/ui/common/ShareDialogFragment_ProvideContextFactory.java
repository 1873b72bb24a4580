/*
 * Supplies the Context the view model is built with. On each get it takes the fragment from its
 * provider and calls ShareDialogFragment.provideContext, which returns the fragment's
 * getContext().
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareDialogFragment_ProvideContextFactory implements Factory<Context> {
  private final Provider<ShareDialogFragment> fragmentProvider;

  public ShareDialogFragment_ProvideContextFactory(Provider<ShareDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Context get() {
    return provideInstance(fragmentProvider);
  }

  public static Context provideInstance(Provider<ShareDialogFragment> fragmentProvider) {
    return proxyProvideContext(fragmentProvider.get());
  }

  public static ShareDialogFragment_ProvideContextFactory create(
      Provider<ShareDialogFragment> fragmentProvider) {
    return new ShareDialogFragment_ProvideContextFactory(fragmentProvider);
  }

  public static Context proxyProvideContext(ShareDialogFragment instance) {
    // Fragment.getContext() is null while the fragment is not attached, so a get before attachment
    // or after detachment throws a NullPointerException here.
    return Preconditions.checkNotNull(ShareDialogFragment.provideContext(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
