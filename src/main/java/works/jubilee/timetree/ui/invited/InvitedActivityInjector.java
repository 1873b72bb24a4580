/*
 * Lets HiltInvitedActivityBase inject an InvitedActivity through its cast component.
 */
package works.jubilee.timetree.ui.invited;

public interface InvitedActivityInjector {
  void injectInvitedActivity(InvitedActivity invitedActivity);
}
