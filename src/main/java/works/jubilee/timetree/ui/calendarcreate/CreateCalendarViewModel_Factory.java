/*
 * Builds CreateCalendarViewModel for Dagger from four providers: the Context, the CreateCalendar
 * use case, the PurposeType and the Callback. get() delegates to the static provideInstance, which
 * asks each provider once, in constructor order, and calls the constructor. create wraps the
 * providers in a factory, and newCreateCalendarViewModel builds directly from plain values.
 */
package works.jubilee.timetree.ui.calendarcreate;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.domain.CreateCalendar;

public final class CreateCalendarViewModel_Factory implements Factory<CreateCalendarViewModel> {
  /**
   * The four providers are kept for the life of the factory and are only read inside
   * provideInstance.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CreateCalendar> createCalendarUseCaseProvider;

  private final Provider<PurposeType> purposeTypeProvider;

  private final Provider<CreateCalendarViewModel.Callback> callbackProvider;

  public CreateCalendarViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<CreateCalendar> createCalendarUseCaseProvider,
      Provider<PurposeType> purposeTypeProvider,
      Provider<CreateCalendarViewModel.Callback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.createCalendarUseCaseProvider = createCalendarUseCaseProvider;
    this.purposeTypeProvider = purposeTypeProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public CreateCalendarViewModel get() {
    return provideInstance(
        contextProvider, createCalendarUseCaseProvider, purposeTypeProvider, callbackProvider);
  }

  public static CreateCalendarViewModel provideInstance(
      Provider<Context> contextProvider,
      Provider<CreateCalendar> createCalendarUseCaseProvider,
      Provider<PurposeType> purposeTypeProvider,
      Provider<CreateCalendarViewModel.Callback> callbackProvider) {
    // Each call constructs a new view model from fresh provider values, in the order context, use
    // case, purpose type, callback.
    return new CreateCalendarViewModel(
        contextProvider.get(),
        createCalendarUseCaseProvider.get(),
        purposeTypeProvider.get(),
        callbackProvider.get());
  }

  public static CreateCalendarViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<CreateCalendar> createCalendarUseCaseProvider,
      Provider<PurposeType> purposeTypeProvider,
      Provider<CreateCalendarViewModel.Callback> callbackProvider) {
    return new CreateCalendarViewModel_Factory(
        contextProvider,
        createCalendarUseCaseProvider,
        purposeTypeProvider,
        callbackProvider);
  }

  /**
   * Builds the view model straight from values already at hand, skipping the providers.
   */
  public static CreateCalendarViewModel newCreateCalendarViewModel(
      Context context,
      CreateCalendar createCalendarUseCase,
      PurposeType purposeType,
      CreateCalendarViewModel.Callback callback) {
    return new CreateCalendarViewModel(context, createCalendarUseCase, purposeType, callback);
  }
}
