package works.jubilee.timetree.ui.connect;

/**
 * Injector interface that OAuthAppInstallFragmentBase calls once to fill an AuthorizeFragment's
 * members.
 */
public interface OAuthAppInstallFragmentComponent {
  void injectOAuthAppInstallFragment(AuthorizeFragment fragment);
}
