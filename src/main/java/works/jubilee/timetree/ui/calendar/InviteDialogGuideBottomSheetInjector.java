/*
 * Component entry point that fills an InviteDialogGuideBottomSheetFragment's injected members.
 */
package works.jubilee.timetree.ui.calendar;

public interface InviteDialogGuideBottomSheetInjector {
    void injectInviteDialogGuideBottomSheetFragment(InviteDialogGuideBottomSheetFragment inviteDialogGuideBottomSheetFragment);
}
