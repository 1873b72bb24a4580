/*
 * Sets three fields of a CalendarLabelEditFragment from providers held since construction.
 * injectMembers calls get() on the label repository provider, the data source provider and the
 * event logger provider, in that order. It passes each value to a public static setter that
 * performs a plain field assignment.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

import calendar.official.CyraNixDataSource;

import app.analytics.EventLogger;

import dagger.MembersInjector;

import works.jubilee.timetree.repository.label.LabelRepository;

import dagger.internal.Provider;

public final class CalendarLabelEditFragmentMembersInjector implements MembersInjector<CalendarLabelEditFragment> {
  private final Provider<LabelRepository> labelRepositoryProvider;

  /**
   * Named after the field it fills, norroTiaRepository, although the type it supplies is
   * CyraNixDataSource.
   */
  private final Provider<CyraNixDataSource> norroTiaRepositoryProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public CalendarLabelEditFragmentMembersInjector(
      Provider<LabelRepository> labelRepositoryProvider,
      Provider<CyraNixDataSource> norroTiaRepositoryProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.labelRepositoryProvider = labelRepositoryProvider;
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * This static factory forwards the three providers to the constructor in the same order.
   */
  public static MembersInjector<CalendarLabelEditFragment> create(
      Provider<LabelRepository> labelRepositoryProvider,
      Provider<CyraNixDataSource> norroTiaRepositoryProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new CalendarLabelEditFragmentMembersInjector(labelRepositoryProvider, norroTiaRepositoryProvider, eventLoggerProvider);
  }

  /**
   * Each call pulls new values from the providers and overwrites all three fields. A null provider
   * fails with a NullPointerException when its get() is reached, after the earlier fields have
   * already been set.
   */
  @Override
  public void injectMembers(CalendarLabelEditFragment instance) {
    injectLabelRepository(instance, labelRepositoryProvider.get());
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectLabelRepository(CalendarLabelEditFragment instance,
      LabelRepository labelRepository) {
    // There is no null check: whatever the provider returned is stored.
    instance.labelRepository = labelRepository;
  }

  public static void injectNorroTiaRepository(CalendarLabelEditFragment instance,
      CyraNixDataSource norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectEventLogger(CalendarLabelEditFragment instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
