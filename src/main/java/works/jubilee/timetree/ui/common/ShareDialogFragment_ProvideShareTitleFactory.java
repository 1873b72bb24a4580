/*
 * Supplies the share title string. On each get it takes the fragment from its provider and calls
 * ShareDialogFragment.provideShareTitle, which reads the fragment's arguments.
 */
package works.jubilee.timetree.ui.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareDialogFragment_ProvideShareTitleFactory implements Factory<String> {
  private final Provider<ShareDialogFragment> fragmentProvider;

  public ShareDialogFragment_ProvideShareTitleFactory(
      Provider<ShareDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(fragmentProvider);
  }

  public static String provideInstance(Provider<ShareDialogFragment> fragmentProvider) {
    return proxyProvideShareTitle(fragmentProvider.get());
  }

  public static ShareDialogFragment_ProvideShareTitleFactory create(
      Provider<ShareDialogFragment> fragmentProvider) {
    return new ShareDialogFragment_ProvideShareTitleFactory(fragmentProvider);
  }

  public static String proxyProvideShareTitle(ShareDialogFragment instance) {
    // Throws a NullPointerException with this message on a null result. Because provideShareTitle
    // falls back to "", a share title missing from the arguments reaches the view model as an
    // empty string.
    return Preconditions.checkNotNull(ShareDialogFragment.provideShareTitle(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
