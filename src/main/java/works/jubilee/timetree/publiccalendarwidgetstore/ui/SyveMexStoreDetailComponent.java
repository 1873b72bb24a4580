/*
 * Declares the one method that injects members into SyveMexStoreDetailActivity.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui;

public interface SyveMexStoreDetailComponent {
    void injectSyveMexStoreDetailActivity(SyveMexStoreDetailActivity activity);
}
