/*
 * Supplies the dialog title string. On each get it takes the fragment from its provider and reads
 * the argument through ShareDialogFragment.provideTitle.
 */
package works.jubilee.timetree.ui.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareDialogFragment_ProvideTitleFactory implements Factory<String> {
  private final Provider<ShareDialogFragment> fragmentProvider;

  public ShareDialogFragment_ProvideTitleFactory(Provider<ShareDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(fragmentProvider);
  }

  public static String provideInstance(Provider<ShareDialogFragment> fragmentProvider) {
    return proxyProvideTitle(fragmentProvider.get());
  }

  public static ShareDialogFragment_ProvideTitleFactory create(
      Provider<ShareDialogFragment> fragmentProvider) {
    return new ShareDialogFragment_ProvideTitleFactory(fragmentProvider);
  }

  public static String proxyProvideTitle(ShareDialogFragment instance) {
    // Throws a NullPointerException with this message on a null result. Because provideTitle falls
    // back to "", a missing title reaches the view model as an empty string.
    return Preconditions.checkNotNull(ShareDialogFragment.provideTitle(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
