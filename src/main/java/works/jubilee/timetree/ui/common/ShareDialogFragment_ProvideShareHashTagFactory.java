/*
 * Supplies the hashtag string that later reaches onShowFacebookShareDialog. On each get it takes
 * the fragment from its provider and calls ShareDialogFragment.provideShareHashTag.
 */
package works.jubilee.timetree.ui.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareDialogFragment_ProvideShareHashTagFactory implements Factory<String> {
  private final Provider<ShareDialogFragment> fragmentProvider;

  public ShareDialogFragment_ProvideShareHashTagFactory(
      Provider<ShareDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(fragmentProvider);
  }

  public static String provideInstance(Provider<ShareDialogFragment> fragmentProvider) {
    return proxyProvideShareHashTag(fragmentProvider.get());
  }

  public static ShareDialogFragment_ProvideShareHashTagFactory create(
      Provider<ShareDialogFragment> fragmentProvider) {
    return new ShareDialogFragment_ProvideShareHashTagFactory(fragmentProvider);
  }

  public static String proxyProvideShareHashTag(ShareDialogFragment instance) {
    // Throws a NullPointerException on a null result. A hashtag that was never stored or was
    // stored as null comes back as "", so the check passes and the view model receives an empty
    // tag.
    return Preconditions.checkNotNull(ShareDialogFragment.provideShareHashTag(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
