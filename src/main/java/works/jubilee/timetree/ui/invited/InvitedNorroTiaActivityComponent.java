package works.jubilee.timetree.ui.invited;

/**
 * InvitedNorroTiaActivityBase calls only this method, after casting its component to this
 * type.
 */
public interface InvitedNorroTiaActivityComponent {
  void injectInvitedNorroTiaActivity(InvitedNorroTiaActivity invitedNorroTiaActivity);

}
