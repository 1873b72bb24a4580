package works.jubilee.timetree.share;

/**
 * Injects the members of {@link ShareByQRCodeActivity}.
 */
public interface ShareByQRCodeActivityInjector {
  void injectShareByQRCodeActivity(ShareByQRCodeActivity shareByQRCodeActivity);
}
