/*
 * Injects five dependencies into a LabelEditFragment. Three of them go through
 * CalendarFragmentMembersInjector's shared setters. The label repository and event logger go
 * through this class's own static setters. Providers are stored on construction and each one is
 * called once per injectMembers.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

import javax.inject.Provider;

import app.rx.AppRxSchedulers;

import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.repository.label.LabelRepository2;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelProvider;

import zm.b_2;

public final class LabelEditFragment_MembersInjector implements b_2<LabelEditFragment> {
  private final Provider<CalendarModelProvider> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

  private final Provider<LabelRepository2> labelRepositoryProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * The constructor only stores the providers. create forwards to it with the identical parameter
   * order.
   */
  public LabelEditFragment_MembersInjector(Provider<CalendarModelProvider> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.getModelProvider = getModelProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.appRxSchedulersProvider = appRxSchedulersProvider;
    this.labelRepositoryProvider = labelRepositoryProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static b_2<LabelEditFragment> create(
      Provider<CalendarModelProvider> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<LabelRepository2> labelRepositoryProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new LabelEditFragment_MembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, labelRepositoryProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(LabelEditFragment instance) {
    // The calendar-level fields are set before the label-specific ones. If any get() throws, the
    // fields after it are left unassigned.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    injectLabelRepository(instance, labelRepositoryProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * This assigns directly to the fragment's field, so the field must be visible to this package. A
   * null argument is stored unchanged.
   */
  public static void injectLabelRepository(LabelEditFragment instance,
      LabelRepository2 labelRepository) {
    instance.labelRepository = labelRepository;
  }

  public static void injectEventLogger(LabelEditFragment instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
