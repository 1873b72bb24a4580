package works.jubilee.timetree.ui.home;

/**
 * Declares the call that fills the injected members of a HomeSylaRaView.
 */
public interface HomeSylaRaViewInjector {
  void injectHomeSylaRaView(HomeSylaRaView view);
}
