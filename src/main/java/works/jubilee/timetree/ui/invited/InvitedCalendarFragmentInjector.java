/*
 * HiltInvitedCalendarFragmentBase casts its component to this type to inject the fragment.
 */
package works.jubilee.timetree.ui.invited;

public interface InvitedCalendarFragmentInjector {
  void injectInvitedCalendarFragment(InvitedCalendarFragment invitedCalendarFragment);
}
