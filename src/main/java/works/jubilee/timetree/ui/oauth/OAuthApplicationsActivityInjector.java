package works.jubilee.timetree.ui.oauth;

/**
 * Component interface that injects the members of an {@link OAuthApplicationsActivity}.
 */
public interface OAuthApplicationsActivityInjector {
  /**
   * The base activity passes itself here through an unchecked cast.
   */
  void injectOAuthApplicationsActivity(OAuthApplicationsActivity activity);
}
