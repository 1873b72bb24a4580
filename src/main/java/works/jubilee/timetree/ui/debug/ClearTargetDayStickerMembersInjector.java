package works.jubilee.timetree.ui.debug;

import works.jubilee.timetree.domain.sticker.usecase.debug.DeleteAllStickersUseCase;

import zd.g_2;

/**
 * Writes DebugAdsFragment's clearTargetDaySticker field, which holds a DeleteAllStickersUseCase.
 * The field must stay non-private in this package.
 */
public final class ClearTargetDayStickerMembersInjector implements nd.b_2<DebugAdsFragment> {

    private final g_2<DeleteAllStickersUseCase> clearTargetDayStickerProvider;

    public ClearTargetDayStickerMembersInjector(g_2<DeleteAllStickersUseCase> clearTargetDayStickerProvider) {
        this.clearTargetDayStickerProvider = clearTargetDayStickerProvider;
    }

    public static nd.b_2<DebugAdsFragment> create(g_2<DeleteAllStickersUseCase> clearTargetDayStickerProvider) {
        return new ClearTargetDayStickerMembersInjector(clearTargetDayStickerProvider);
    }

    public static void injectClearTargetDaySticker(DebugAdsFragment instance, DeleteAllStickersUseCase clearTargetDaySticker) {
        instance.clearTargetDaySticker = clearTargetDaySticker;
    }

    @Override
    public void injectMembers(DebugAdsFragment instance) {
        // get() runs on every call, and repeated calls overwrite the field.
        injectClearTargetDaySticker(instance, clearTargetDayStickerProvider.get());
    }
}
