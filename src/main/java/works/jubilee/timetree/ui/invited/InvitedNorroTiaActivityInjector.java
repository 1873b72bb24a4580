package works.jubilee.timetree.ui.invited;

/**
 * HiltInvitedNorroTiaActivityBase casts its generated component to this type before
 * injecting.
 */
public interface InvitedNorroTiaActivityInjector {
  void injectInvitedNorroTiaActivity(InvitedNorroTiaActivity invitedNorroTiaActivity);
}
