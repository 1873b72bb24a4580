package works.jubilee.timetree.ui.invited;

/**
 * InvitedCalendarFragmentBase calls only this method, after casting its component to this type.
 */
public interface InvitedCalendarFragmentComponent {
  void injectInvitedCalendarFragment(InvitedCalendarFragment invitedCalendarFragment);

}
