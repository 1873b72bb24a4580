/*
 * HiltInvitedCalendarProfileSelectFragmentBase casts its component to this type, then passes the
 * fragment here.
 */
package works.jubilee.timetree.ui.invited;

public interface InvitedCalendarProfileSelectFragmentInjector {
  void injectInvitedCalendarProfileSelectFragment(
      InvitedCalendarProfileSelectFragment invitedCalendarProfileSelectFragment);
}
