/*
 * Holds the title row's color and a two-way selection index for data binding, where index 0 means
 * holiday titles are enabled and 1 means they are not. Each later change of the index writes that
 * choice to AppManager and posts EBKey.MEMORIALDAY_UPDATED.
 */
package works.jubilee.timetree.ui.globalsetting;

import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import org.greenrobot.eventbus.EventBus;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBKey;

public class MemorialdaySelectItemTitleViewModel {
    public ObservableInt color = new ObservableInt();

    public ObservableInt selectedIdx = new ObservableInt();

    public MemorialdaySelectItemTitleViewModel() {
        // The index is seeded before the callback is added, so building the model neither writes
        // the setting nor posts an event.
        selectedIdx.set(AppManager.getInstance().isMemorialdayTitleEnabled() ? 0 : 1);
        selectedIdx.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppManager.getInstance().setMemorialdayTitleEnabled(selectedIdx.get() == 0);
                EventBus.getDefault().post(EBKey.MEMORIALDAY_UPDATED);
            }
        });
    }

    public void setColor(int color) {
        this.color.set(color);
    }
}
