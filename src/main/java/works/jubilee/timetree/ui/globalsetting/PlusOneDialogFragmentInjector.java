/*
 * Fills PlusOneDialogFragment's shareUtils field from a stored provider. injectMembers fetches a
 * helper from the provider on each call and passes it to the static setter. The setter writes the
 * field directly, which the field's protected access allows within this package, so callers with a
 * ready helper can use the setter alone.
 */
package works.jubilee.timetree.ui.globalsetting;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.util.ShareIntentHelper;

public final class PlusOneDialogFragmentInjector implements MembersInjector<PlusOneDialogFragment> {
  private final Provider<ShareIntentHelper> shareUtilsProvider;

  public PlusOneDialogFragmentInjector(Provider<ShareIntentHelper> shareUtilsProvider) {
    this.shareUtilsProvider = shareUtilsProvider;
  }

  public static MembersInjector<PlusOneDialogFragment> create(
      Provider<ShareIntentHelper> shareUtilsProvider) {
    return new PlusOneDialogFragmentInjector(shareUtilsProvider);
  }

  @Override
  public void injectMembers(PlusOneDialogFragment instance) {
    injectShareUtils(instance, shareUtilsProvider.get());
  }

  public static void injectShareUtils(PlusOneDialogFragment instance, ShareIntentHelper shareUtils) {
    instance.shareUtils = shareUtils;
  }
}
