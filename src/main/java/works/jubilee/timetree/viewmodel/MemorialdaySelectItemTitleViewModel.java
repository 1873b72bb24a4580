/*
 * Keeps the memorial-day master switch as a two-choice index, where 0 means enabled and 1 means
 * disabled, and stores each change in AppManager.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBKey;

public class MemorialdaySelectItemTitleViewModel {

    public ObservableInt color = new ObservableInt();
    public ObservableInt selectedIdx = new ObservableInt();

    public MemorialdaySelectItemTitleViewModel() {
        selectedIdx.set(AppManager.getInstance().isMemorialdayEnabled() ? 0 : 1);
        // The listener is added after the initial set, so building the model neither writes the
        // setting nor posts MEMORIALDAY_UPDATED. Because ObservableInt notifies only on a real
        // change, each later change does both, and any index other than 0 stores disabled.
        selectedIdx.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                AppManager.getInstance().setMemorialdayEnabled(selectedIdx.get() == 0);
                EventBus.getDefault().post(EBKey.MEMORIALDAY_UPDATED);
            }
        });
    }

    public void setColor(int color) {
        this.color.set(color);
    }
}
