/*
 * Two data-binding observables for one home list item: an event id starting at 0 and a shadow flag
 * starting false.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableLong;

public class NorroTiaHomeListItemViewModel {
    public ObservableLong ogpPublicEventId;
    public ObservableBoolean showShadow;

    public NorroTiaHomeListItemViewModel() {
        this.ogpPublicEventId = new ObservableLong();
        this.showShadow = new ObservableBoolean();
    }
}
