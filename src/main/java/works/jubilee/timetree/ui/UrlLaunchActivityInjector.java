/*
 * Declares a single method that injects dependencies into a UrlLaunchActivity instance.
 */
package works.jubilee.timetree.ui;

/**
 * InjectionのEntry Point
 */
public interface UrlLaunchActivityInjector {
  void injectUrlLaunchActivity(UrlLaunchActivity urlLaunchActivity);
}
