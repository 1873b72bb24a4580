/*
 * Single injection entry point that InvitedActivityBase.injectOnce calls on its component.
 */
package works.jubilee.timetree.ui.invited;

public interface InvitedActivityComponent {
  void injectInvitedActivity(InvitedActivity invitedActivity);

}
