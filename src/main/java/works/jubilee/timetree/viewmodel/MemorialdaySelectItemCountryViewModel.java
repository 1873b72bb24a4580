/*
 * Drives one country row in a list of memorial-day countries, showing its name and an on/off
 * toggle. bindLocaleType fills the row from the stored per-country enabled flag. A click flips
 * that flag, saves it in AppManager and emits an InversePacket to the parent. When the row is
 * turned on, it also fetches that country's data through the injected repository and posts
 * MEMORIALDAY_UPDATED once the list arrives.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.view.View;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.MemorialdayLocaleType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayRepositoryInjectComponent;
import works.jubilee.timetree.db.Memorialday.MemorialdayRepository;
import works.jubilee.timetree.util.RxUtils;

public class MemorialdaySelectItemCountryViewModel extends InverseBindingViewModel {

    /**
     * Packet codes sent with the locale type: 1 when the row was switched on, 0 when it was
     * switched off.
     */
    public static final int INVERSE_BINDING_ENABLE = 1;
    public static final int INVERSE_BINDING_DISABLE = 0;
    @Inject
    MemorialdayRepository memorialdayRepository;
    public ObservableInt color = new ObservableInt();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableBoolean enable = new ObservableBoolean();
    private Context context;
    private MemorialdayLocaleType memorialdayLocaleType;

    public MemorialdaySelectItemCountryViewModel(final Context context) {
        this.context = context;
        // Fills memorialdayRepository through field injection; without this call the repository is
        // null when a toggle turns a country on.
        DaggerMemorialdayRepositoryInjectComponent.create().inject(this);
    }

    @Override
    public void complete() {
        super.complete();
    }

    public void setColor(int color) {
        this.color.set(color);
    }

    /**
     * bindLocaleType must run first, because memorialdayLocaleType is read here and a null value
     * would throw on getKey.
     */
    public void onToggleClick(View v) {
        enable.set(!enable.get());
        AppManager.getInstance().setMemorialdayCountryEnabled(memorialdayLocaleType.getKey(), enable.get());
        if (enable.get()) {
            // The consumer ignores the list's contents and only posts MEMORIALDAY_UPDATED on the
            // event bus so other screens reload.
            memorialdayRepository.fetchCountry(memorialdayLocaleType.getKey()).a(RxUtils.applySchedulers()).c((Consumer<List>) list -> {
                EventBus.getDefault().post(EBKey.MEMORIALDAY_UPDATED);
            });
            emit(new InversePacket(INVERSE_BINDING_ENABLE, memorialdayLocaleType));
        } else {
            emit(new InversePacket(INVERSE_BINDING_DISABLE, memorialdayLocaleType));
        }
    }

    public void bindLocaleType(MemorialdayLocaleType localeType) {
        this.memorialdayLocaleType = localeType;
        name.set(context.getString(this.memorialdayLocaleType.getNameResId()));
        // Reads the saved flag for this country key, so a row rebinds to whatever an earlier
        // toggle stored.
        enable.set(AppManager.getInstance().isMemorialdayCountryEnabled(localeType.getKey()));
    }
}
