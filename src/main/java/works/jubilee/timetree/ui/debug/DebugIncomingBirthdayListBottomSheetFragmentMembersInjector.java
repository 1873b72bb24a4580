/*
 * Fills four dependencies of a DebugIncomingBirthdayListBottomSheetFragment. Three fields get a
 * value taken once from their provider during injectMembers, while the zone id field gets the
 * provider object itself. The static setters are public so a caller with a value in hand can set
 * one field alone.
 */
package works.jubilee.timetree.ui.debug;

import org.threeten.bp.ZoneId;

import works.jubilee.timetree.birthdateinputsuggestion.data.BirthdayInputSuggestionStore;
import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.data.state.MergedCalendarManager;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class DebugIncomingBirthdayListBottomSheetFragmentMembersInjector implements MembersInjector<DebugIncomingBirthdayListBottomSheetFragment> {
  /**
   * This provider is handed on unchanged, so this injector and every fragment it fills share the
   * same provider object.
   */
  private final Provider<ZoneId> zoneIdProvider;

  private final Provider<BirthdayInputSuggestionStore> birthdayInputDataStoreProvider;

  private final Provider<CalendarState> calendarDisplayStateProvider;

  private final Provider<MergedCalendarManager> mergedCalendarManagerProvider;

  public DebugIncomingBirthdayListBottomSheetFragmentMembersInjector(
      Provider<ZoneId> zoneIdProvider,
      Provider<BirthdayInputSuggestionStore> birthdayInputDataStoreProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<MergedCalendarManager> mergedCalendarManagerProvider) {
    this.zoneIdProvider = zoneIdProvider;
    this.birthdayInputDataStoreProvider = birthdayInputDataStoreProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.mergedCalendarManagerProvider = mergedCalendarManagerProvider;
  }

  public static MembersInjector<DebugIncomingBirthdayListBottomSheetFragment> create(
      Provider<ZoneId> zoneIdProvider,
      Provider<BirthdayInputSuggestionStore> birthdayInputDataStoreProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<MergedCalendarManager> mergedCalendarManagerProvider) {
    return new DebugIncomingBirthdayListBottomSheetFragmentMembersInjector(zoneIdProvider, birthdayInputDataStoreProvider, calendarDisplayStateProvider, mergedCalendarManagerProvider);
  }

  @Override
  public void injectMembers(DebugIncomingBirthdayListBottomSheetFragment instance) {
    // The zone id provider itself is stored rather than one value, so the fragment gets a ZoneId each
    // time it asks instead of one fixed at injection.
    injectZoneIdProvider(instance, zoneIdProvider);
    // Unlike the zone id, these three are resolved here with get. Their values stay fixed for the
    // fragment's life unless something reassigns the fields.
    injectBirthdayInputDataStore(instance, birthdayInputDataStoreProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectMergedCalendarManager(instance, mergedCalendarManagerProvider.get());
  }

  /**
   * Takes a javax.inject.Provider, and the dagger.internal.Provider field passed in is accepted
   * because of that type relationship. The fragment's field must have a matching provider type.
   */
  public static void injectZoneIdProvider(DebugIncomingBirthdayListBottomSheetFragment instance,
      javax.inject.Provider<ZoneId> zoneIdProvider) {
    instance.zoneIdProvider = zoneIdProvider;
  }

  /**
   * Assigns without a null check, so any null from the provider is stored as is.
   */
  public static void injectBirthdayInputDataStore(
      DebugIncomingBirthdayListBottomSheetFragment instance,
      BirthdayInputSuggestionStore birthdayInputDataStore) {
    instance.birthdayInputDataStore = birthdayInputDataStore;
  }

  public static void injectCalendarDisplayState(
      DebugIncomingBirthdayListBottomSheetFragment instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectMergedCalendarManager(
      DebugIncomingBirthdayListBottomSheetFragment instance,
      MergedCalendarManager mergedCalendarManager) {
    instance.mergedCalendarManager = mergedCalendarManager;
  }
}
