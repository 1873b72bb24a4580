/*
 * Class whose provide method returns true on every call.
 */
package works.jubilee.timetree.ui.oauth;

public final class OAuthApplicationsModule {

  public static boolean provide() {
    return true;
  }
}
