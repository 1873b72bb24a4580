/*
 * Sets the clearTargetDaySticker field of a DebugAdsFragment to the DeleteAllStickersUseCase its
 * provider yields, following Dagger's MembersInjector contract; the provider is asked only when
 * injectMembers runs, not when the injector is built.
 */
package works.jubilee.timetree.ui.debug;

import works.jubilee.timetree.domain.sticker.usecase.debug.DeleteAllStickersUseCase;

import dagger.internal.Provider;

public final class ClearTargetDayStickerMembersInjector implements dagger.MembersInjector<DebugAdsFragment> {

    private final Provider<DeleteAllStickersUseCase> clearTargetDayStickerProvider;

    public ClearTargetDayStickerMembersInjector(Provider<DeleteAllStickersUseCase> clearTargetDayStickerProvider) {
        this.clearTargetDayStickerProvider = clearTargetDayStickerProvider;
    }

    public static dagger.MembersInjector<DebugAdsFragment> create(Provider<DeleteAllStickersUseCase> clearTargetDayStickerProvider) {
        return new ClearTargetDayStickerMembersInjector(clearTargetDayStickerProvider);
    }

    public static void injectClearTargetDaySticker(DebugAdsFragment instance, DeleteAllStickersUseCase clearTargetDaySticker) {
        instance.clearTargetDaySticker = clearTargetDaySticker;
    }

    @Override
    public void injectMembers(DebugAdsFragment instance) {
        // Every call asks the provider again, so injecting the same fragment twice can replace the
        // field with a different instance.
        injectClearTargetDaySticker(instance, clearTargetDayStickerProvider.get());
    }
}
