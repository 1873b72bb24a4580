package works.jubilee.timetree.ui.eventdetail;

/**
 * A component cast to this injects a MemberListDialog's fields.
 */
public interface LikedUsersListDialogFragmentInjector {
  void injectLikedUsersListDialogFragment(MemberListDialog memberListDialog);
}
