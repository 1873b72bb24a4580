/*
 * Supplies the share message string. On each get it takes the fragment from its provider and calls
 * ShareDialogFragment.provideShareMessage, which reads the fragment's arguments.
 */
package works.jubilee.timetree.ui.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareDialogFragment_ProvideShareMessageFactory implements Factory<String> {
  private final Provider<ShareDialogFragment> fragmentProvider;

  public ShareDialogFragment_ProvideShareMessageFactory(
      Provider<ShareDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(fragmentProvider);
  }

  public static String provideInstance(Provider<ShareDialogFragment> fragmentProvider) {
    return proxyProvideShareMessage(fragmentProvider.get());
  }

  public static ShareDialogFragment_ProvideShareMessageFactory create(
      Provider<ShareDialogFragment> fragmentProvider) {
    return new ShareDialogFragment_ProvideShareMessageFactory(fragmentProvider);
  }

  public static String proxyProvideShareMessage(ShareDialogFragment instance) {
    // Throws a NullPointerException with this message on a null result. Because
    // provideShareMessage falls back to "", an absent share message reaches the view model as an
    // empty string.
    return Preconditions.checkNotNull(ShareDialogFragment.provideShareMessage(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
