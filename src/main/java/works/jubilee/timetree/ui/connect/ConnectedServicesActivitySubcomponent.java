package works.jubilee.timetree.ui.connect;

/**
 * The injection entry point that Hilt_ConnectedServicesActivity casts its component to.
 */
public interface ConnectedServicesActivitySubcomponent {
  void injectConnectedServicesActivity(ConnectedServicesActivity activity);
}
