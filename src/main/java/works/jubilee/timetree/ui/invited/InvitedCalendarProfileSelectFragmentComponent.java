package works.jubilee.timetree.ui.invited;

/**
 * InvitedCalendarProfileSelectFragmentBase calls only this method, after casting its component to
 * this type.
 */
public interface InvitedCalendarProfileSelectFragmentComponent {
  void injectInvitedCalendarProfileSelectFragment(InvitedCalendarProfileSelectFragment invitedCalendarProfileSelectFragment);

}
