/*
 * Sets the three dependency fields of a DailyBirthdayStickerMenuDialogFragment from javax.inject
 * Providers, as a Dagger MembersInjector. The constructor or create() only stores the Providers.
 * Later, injectMembers asks each Provider for a value and hands it to a static setter that writes
 * the fragment's field directly, so those fields must be reachable from this package. Each
 * injectMembers call fetches values again, and whether they are new or shared objects depends on
 * each Provider.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import javax.inject.Provider;

import dagger.MembersInjector;
import app.sticker.birthday.DailyBirthdayStickerShownLogger;
import works.jubilee.timetree.domain.sticker.usecase.BirthdayStickerSyncUseCase;
import works.jubilee.timetree.domain.sticker.usecase.DailyBirthdayMenuTooltipUseCase;

public final class BirthdayStickerMenuFragment_MembersInjector implements MembersInjector<DailyBirthdayStickerMenuDialogFragment> {
  /**
   * Field names do not follow their types: flowBirthdayStickers gets a BirthdayStickerSyncUseCase,
   * checkDailyBirthdayStickerMenuTooltip a DailyBirthdayMenuTooltipUseCase, and
   * recordBirthdayStickerSettingGuideClick a DailyBirthdayStickerShownLogger.
   */
  private final Provider<BirthdayStickerSyncUseCase> flowBirthdayStickersProvider;

  private final Provider<DailyBirthdayMenuTooltipUseCase> checkDailyBirthdayStickerMenuTooltipProvider;

  private final Provider<DailyBirthdayStickerShownLogger> recordBirthdayStickerSettingGuideClickProvider;

  public BirthdayStickerMenuFragment_MembersInjector(
      Provider<BirthdayStickerSyncUseCase> flowBirthdayStickersProvider,
      Provider<DailyBirthdayMenuTooltipUseCase> checkDailyBirthdayStickerMenuTooltipProvider,
      Provider<DailyBirthdayStickerShownLogger> recordBirthdayStickerSettingGuideClickProvider) {
    this.flowBirthdayStickersProvider = flowBirthdayStickersProvider;
    this.checkDailyBirthdayStickerMenuTooltipProvider = checkDailyBirthdayStickerMenuTooltipProvider;
    this.recordBirthdayStickerSettingGuideClickProvider = recordBirthdayStickerSettingGuideClickProvider;
  }

  public static MembersInjector<DailyBirthdayStickerMenuDialogFragment> create(
      Provider<BirthdayStickerSyncUseCase> flowBirthdayStickersProvider,
      Provider<DailyBirthdayMenuTooltipUseCase> checkDailyBirthdayStickerMenuTooltipProvider,
      Provider<DailyBirthdayStickerShownLogger> recordBirthdayStickerSettingGuideClickProvider) {
    return new BirthdayStickerMenuFragment_MembersInjector(flowBirthdayStickersProvider, checkDailyBirthdayStickerMenuTooltipProvider, recordBirthdayStickerSettingGuideClickProvider);
  }

  @Override
  public void injectMembers(DailyBirthdayStickerMenuDialogFragment instance) {
    // Calls get() on every Provider at each injection, top to bottom; if one throws, fields set
    // above it keep their new values and those below are left as they were.
    injectFlowBirthdayStickers(instance, flowBirthdayStickersProvider.get());
    injectCheckDailyBirthdayStickerMenuTooltip(instance, checkDailyBirthdayStickerMenuTooltipProvider.get());
    injectRecordBirthdayStickerSettingGuideClick(instance, recordBirthdayStickerSettingGuideClickProvider.get());
  }

  /**
   * Static, so a caller can set this one field without building an injector; the value is stored
   * as given, and null sets the field to null.
   */
  public static void injectFlowBirthdayStickers(DailyBirthdayStickerMenuDialogFragment instance,
      BirthdayStickerSyncUseCase flowBirthdayStickers) {
    instance.flowBirthdayStickers = flowBirthdayStickers;
  }

  public static void injectCheckDailyBirthdayStickerMenuTooltip(
      DailyBirthdayStickerMenuDialogFragment instance,
      DailyBirthdayMenuTooltipUseCase checkDailyBirthdayStickerMenuTooltip) {
    instance.checkDailyBirthdayStickerMenuTooltip = checkDailyBirthdayStickerMenuTooltip;
  }

  public static void injectRecordBirthdayStickerSettingGuideClick(
      DailyBirthdayStickerMenuDialogFragment instance,
      DailyBirthdayStickerShownLogger recordBirthdayStickerSettingGuideClick) {
    instance.recordBirthdayStickerSettingGuideClick = recordBirthdayStickerSettingGuideClick;
  }
}
