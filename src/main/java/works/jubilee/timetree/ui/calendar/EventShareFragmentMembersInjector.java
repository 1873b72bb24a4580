/*
 * Sets the event logger, share dialog launcher and tooltip controller on an
 * InviteDialogGuideBottomSheetFragment. The component builds the injector through create or the
 * constructor, then calls injectMembers per fragment, which reads each provider once. The static
 * setters let callers set one field at a time.
 */
package works.jubilee.timetree.ui.calendar;

import app.analytics.EventLogger;
import dagger.MembersInjector;
import works.jubilee.timetree.share.ShareDialogLauncher2;
import works.jubilee.timetree.ui.common.TooltipController;

public final class EventShareFragmentMembersInjector implements MembersInjector<InviteDialogGuideBottomSheetFragment> {
    private final dagger.internal.Provider<EventLogger> eventLoggerProvider;
    private final dagger.internal.Provider<ShareDialogLauncher2> shareDialogHelperProvider;
    private final dagger.internal.Provider<TooltipController> tooltipManagerProvider;

    /**
     * Arguments in logger, share launcher, tooltip order; create forwards them in that same order.
     */
    public EventShareFragmentMembersInjector(dagger.internal.Provider<EventLogger> eventLoggerProvider, dagger.internal.Provider<ShareDialogLauncher2> shareDialogHelperProvider, dagger.internal.Provider<TooltipController> tooltipManagerProvider) {
        this.eventLoggerProvider = eventLoggerProvider;
        this.shareDialogHelperProvider = shareDialogHelperProvider;
        this.tooltipManagerProvider = tooltipManagerProvider;
    }

    public static MembersInjector<InviteDialogGuideBottomSheetFragment> create(dagger.internal.Provider<EventLogger> eventLoggerProvider, dagger.internal.Provider<ShareDialogLauncher2> shareDialogHelperProvider, dagger.internal.Provider<TooltipController> tooltipManagerProvider) {
        return new EventShareFragmentMembersInjector(eventLoggerProvider, shareDialogHelperProvider, tooltipManagerProvider);
    }

    /**
     * Assigns straight to the fragment's field with no null check, overwriting any earlier value;
     * the two setters below behave the same.
     */
    public static void injectEventLogger(InviteDialogGuideBottomSheetFragment inviteDialogGuideBottomSheetFragment, EventLogger eventLogger) {
        inviteDialogGuideBottomSheetFragment.eventLogger = eventLogger;
    }

    /**
     * Stores the ShareDialogLauncher2 in the fragment's shareDialogHelper field.
     */
    public static void injectShareDialogHelper(InviteDialogGuideBottomSheetFragment inviteDialogGuideBottomSheetFragment, ShareDialogLauncher2 shareDialogLauncher2) {
        inviteDialogGuideBottomSheetFragment.shareDialogHelper = shareDialogLauncher2;
    }

    /**
     * Stores the TooltipController in the fragment's tooltipManager field.
     */
    public static void injectTooltipManager(InviteDialogGuideBottomSheetFragment inviteDialogGuideBottomSheetFragment, TooltipController tooltipController) {
        inviteDialogGuideBottomSheetFragment.tooltipManager = tooltipController;
    }

    /**
     * Every call pulls a value from each provider and overwrites all three fields; no flag
     * prevents repeat injection here.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(InviteDialogGuideBottomSheetFragment inviteDialogGuideBottomSheetFragment) {
        // Each setter touches a separate field, so the logger, share, tooltip order does not
        // change the outcome.
        injectEventLogger(inviteDialogGuideBottomSheetFragment, this.eventLoggerProvider.get());
        injectShareDialogHelper(inviteDialogGuideBottomSheetFragment, this.shareDialogHelperProvider.get());
        injectTooltipManager(inviteDialogGuideBottomSheetFragment, this.tooltipManagerProvider.get());
    }
}
