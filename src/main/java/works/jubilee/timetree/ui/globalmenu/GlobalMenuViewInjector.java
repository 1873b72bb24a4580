/*
 * InjectableGlobalMenuView casts its generated component to this type, then injects itself through
 * it.
 */
package works.jubilee.timetree.ui.globalmenu;

public interface GlobalMenuViewInjector {
  void injectGlobalMenuView(GlobalMenuView globalMenuView);
}
