/*
 * Sets the dialog's viewModel field from a provider of view models. injectMembers fetches a model
 * and hands it to injectViewModel, which assigns the package-private field directly; this works
 * because both classes share a package. Each call overwrites any model assigned earlier.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicEventTimeSelectModalSheetDialog_MembersInjector implements MembersInjector<PublicEventTimeSelectModalSheetDialog> {
  private final Provider<PublicEventTimeSelectModalSheetDialogModel> viewModelProvider;

  public PublicEventTimeSelectModalSheetDialog_MembersInjector(
      Provider<PublicEventTimeSelectModalSheetDialogModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PublicEventTimeSelectModalSheetDialog> create(
      Provider<PublicEventTimeSelectModalSheetDialogModel> viewModelProvider) {
    return new PublicEventTimeSelectModalSheetDialog_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PublicEventTimeSelectModalSheetDialog instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PublicEventTimeSelectModalSheetDialog instance,
      PublicEventTimeSelectModalSheetDialogModel viewModel) {
    instance.viewModel = viewModel;
  }
}
