/*
 * Declares the one method that injects a SplashActivity's dependencies.
 */
package works.jubilee.timetree.ui;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity activity);
}
