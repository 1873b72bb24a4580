package works.jubilee.timetree.ui.common.ad;

/**
 * Injector interface with one method that takes an AdsMenuListItemDialogFragment to fill its
 * members.
 */
public interface AdsMenuListItemDialogComponent {
  void injectAdsMenuListItemDialogFragment(AdsMenuListItemDialogFragment fragment);
}
