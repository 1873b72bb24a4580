package works.jubilee.timetree.ui.connect;

/**
 * Injector interface that receives a ConnectAppsActivity to fill its members, called once from
 * ConnectAppsActivityBase.
 */
public interface ConnectAppsActivityComponent {
  void injectConnectAppsActivity(ConnectAppsActivity activity);
}
