/*
 * Supplies the dialog's message string. On each get it takes the fragment from its provider and
 * reads the argument through ShareDialogFragment.provideMessage.
 */
package works.jubilee.timetree.ui.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareDialogFragment_ProvideMessageFactory implements Factory<String> {
  private final Provider<ShareDialogFragment> fragmentProvider;

  public ShareDialogFragment_ProvideMessageFactory(
      Provider<ShareDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(fragmentProvider);
  }

  public static String provideInstance(Provider<ShareDialogFragment> fragmentProvider) {
    return proxyProvideMessage(fragmentProvider.get());
  }

  public static ShareDialogFragment_ProvideMessageFactory create(
      Provider<ShareDialogFragment> fragmentProvider) {
    return new ShareDialogFragment_ProvideMessageFactory(fragmentProvider);
  }

  public static String proxyProvideMessage(ShareDialogFragment instance) {
    // Throws a NullPointerException on a null result. provideMessage turns a missing or null
    // argument into "", so the check passes whenever a fragment is supplied.
    return Preconditions.checkNotNull(ShareDialogFragment.provideMessage(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
