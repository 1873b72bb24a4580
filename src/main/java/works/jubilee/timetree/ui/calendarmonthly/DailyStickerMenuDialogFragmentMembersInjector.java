/*
 * Fills four use-case fields of a DailyStickerMenuFragment. The four providers are fixed at
 * construction. Each injectMembers call asks every provider for a value once and passes it to the
 * matching static setter, always in the same order: stickers, next release, tooltip check, latest
 * category. The static setters can also be called alone to set one field without any provider.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import dagger.MembersInjector;

import works.jubilee.timetree.domain.sticker.usecase.DailyStickerMenuTooltipUseCase;
import works.jubilee.timetree.domain.sticker.usecase.GetLatestStickerCategoryUseCase;
import works.jubilee.timetree.domain.sticker.usecase.GetNextReleaseStickerUseCase;
import works.jubilee.timetree.domain.sticker.usecase.GetStickersUseCase;

import dagger.internal.Provider;

public final class DailyStickerMenuDialogFragmentMembersInjector implements MembersInjector<DailyStickerMenuFragment> {
  private final Provider<GetStickersUseCase> flowStickersProvider;

  private final Provider<GetNextReleaseStickerUseCase> flowStickerNextReleaseProvider;

  private final Provider<DailyStickerMenuTooltipUseCase> checkDailyStickerMenuTooltipProvider;

  private final Provider<GetLatestStickerCategoryUseCase> getLatestStickerCategoryProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs, so a provider that
   * fails only fails at injection time.
   */
  public DailyStickerMenuDialogFragmentMembersInjector(
      Provider<GetStickersUseCase> flowStickersProvider,
      Provider<GetNextReleaseStickerUseCase> flowStickerNextReleaseProvider,
      Provider<DailyStickerMenuTooltipUseCase> checkDailyStickerMenuTooltipProvider,
      Provider<GetLatestStickerCategoryUseCase> getLatestStickerCategoryProvider) {
    this.flowStickersProvider = flowStickersProvider;
    this.flowStickerNextReleaseProvider = flowStickerNextReleaseProvider;
    this.checkDailyStickerMenuTooltipProvider = checkDailyStickerMenuTooltipProvider;
    this.getLatestStickerCategoryProvider = getLatestStickerCategoryProvider;
  }

  /**
   * Factory that hands back the injector typed as the MembersInjector interface; it behaves
   * exactly like the constructor.
   */
  public static MembersInjector<DailyStickerMenuFragment> create(
      Provider<GetStickersUseCase> flowStickersProvider,
      Provider<GetNextReleaseStickerUseCase> flowStickerNextReleaseProvider,
      Provider<DailyStickerMenuTooltipUseCase> checkDailyStickerMenuTooltipProvider,
      Provider<GetLatestStickerCategoryUseCase> getLatestStickerCategoryProvider) {
    return new DailyStickerMenuDialogFragmentMembersInjector(flowStickersProvider, flowStickerNextReleaseProvider, checkDailyStickerMenuTooltipProvider, getLatestStickerCategoryProvider);
  }

  /**
   * Each get() result goes straight into the fragment, so whether two injections share an instance
   * depends only on the provider passed in.
   */
  @Override
  public void injectMembers(DailyStickerMenuFragment instance) {
    injectFlowStickers(instance, flowStickersProvider.get());
    injectFlowStickerNextRelease(instance, flowStickerNextReleaseProvider.get());
    injectCheckDailyStickerMenuTooltip(instance, checkDailyStickerMenuTooltipProvider.get());
    injectGetLatestStickerCategory(instance, getLatestStickerCategoryProvider.get());
  }

  /**
   * Plain field writes from another class compile only because the target fields on
   * DailyStickerMenuFragment are not private; making them private breaks all four setters.
   */
  public static void injectFlowStickers(DailyStickerMenuFragment instance, GetStickersUseCase flowStickers) {
    instance.flowStickers = flowStickers;
  }

  public static void injectFlowStickerNextRelease(DailyStickerMenuFragment instance,
      GetNextReleaseStickerUseCase flowStickerNextRelease) {
    instance.flowStickerNextRelease = flowStickerNextRelease;
  }

  public static void injectCheckDailyStickerMenuTooltip(DailyStickerMenuFragment instance,
      DailyStickerMenuTooltipUseCase checkDailyStickerMenuTooltip) {
    instance.checkDailyStickerMenuTooltip = checkDailyStickerMenuTooltip;
  }

  public static void injectGetLatestStickerCategory(DailyStickerMenuFragment instance,
      GetLatestStickerCategoryUseCase getLatestStickerCategory) {
    instance.getLatestStickerCategory = getLatestStickerCategory;
  }
}
