/*
 * Builds the time-select view model from an integer color taken from an injected provider. get
 * asks the provider for the color and constructs a new model on every call, so nothing is cached
 * here. create wraps a provider, and the two static helpers build a model from either a provider
 * or a plain color.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicEventTimeSelectModalSheetDialogModel_Factory implements Factory<PublicEventTimeSelectModalSheetDialogModel> {
  private final Provider<Integer> colorProvider;

  public PublicEventTimeSelectModalSheetDialogModel_Factory(Provider<Integer> colorProvider) {
    this.colorProvider = colorProvider;
  }

  @Override
  public PublicEventTimeSelectModalSheetDialogModel get() {
    return provideInstance(colorProvider);
  }

  public static PublicEventTimeSelectModalSheetDialogModel provideInstance(
      Provider<Integer> colorProvider) {
    return new PublicEventTimeSelectModalSheetDialogModel(colorProvider.get().intValue());
  }

  public static PublicEventTimeSelectModalSheetDialogModel_Factory create(
      Provider<Integer> colorProvider) {
    return new PublicEventTimeSelectModalSheetDialogModel_Factory(colorProvider);
  }

  public static PublicEventTimeSelectModalSheetDialogModel newPublicEventTimeSelectModalSheetDialogModel(
      int color) {
    return new PublicEventTimeSelectModalSheetDialogModel(color);
  }
}
