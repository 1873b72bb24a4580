/*
 * Backs one country row in the holiday selection list by exposing the row's color, name and
 * enabled state for data binding, and toggles the stored setting on click.
 * setMemorialdayLocaleType must be called before onClick, because onClick reads the country it
 * stores. A click flips enable and writes it to AppManager. When enabling, it also fetches that
 * country's holidays. It then sends an InversePacket, which the dialog's adapter turns into the
 * check mark's state.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.domain.usersetting.HolidayCountry;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayRepositoryInjectComponent;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;
import works.jubilee.timetree.ui.common.InverseBindingViewModel;
import works.jubilee.timetree.util.RxUtils;

public class MemorialdaySelectItemCountryViewModel extends InverseBindingViewModel {
    /**
     * Packet keys that MemorialdaySelectDialogFragment's adapter reads to select or clear the
     * row's check mark.
     */
    public static final int INVERSE_BINDING_ENABLE = 1;
    public static final int INVERSE_BINDING_DISABLE = 0;

    public ObservableInt color = new ObservableInt();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableBoolean enable = new ObservableBoolean();

    @Inject MemorialdayRepository memorialdayRepository;

    private Context context;
    private HolidayCountry memorialdayLocaleType;

    public MemorialdaySelectItemCountryViewModel(Context context) {
        this.context = context;

        // memorialdayRepository is filled here, during construction, so it is set before any click
        // can reach onClick.
        DaggerMemorialdayRepositoryInjectComponent.create().inject(this);
    }

    @Override
    public void release() {
        super.release();
    }

    public void setMemorialdayLocaleType(HolidayCountry memorialdayLocaleType) {
        this.memorialdayLocaleType = memorialdayLocaleType;

        name.set(context.getString(memorialdayLocaleType.getCountryMenu()));
        // The name comes from the country's menu string resource and enable from the value stored
        // in AppManager for its ISO code.
        enable.set(AppManager.getInstance().isMemorialdayEnabled(memorialdayLocaleType.getCountryIso()));
    }

    public void setColor(int color) {
        this.color.set(color);
    }

    public void onClick(View v) {
        enable.set(!enable.get());

        AppManager.getInstance().setMemorialdayEnabled(memorialdayLocaleType.getCountryIso(), enable.get());

        if (enable.get()) {
            // Only enabling fetches. A successful fetch posts EBKey.MEMORIALDAY_UPDATED and a
            // failed one posts nothing. The packet below is sent right after the fetch is
            // subscribed, without waiting for its result.
            memorialdayRepository.fetch(memorialdayLocaleType.getCountryIso()).compose(RxUtils.applyObservableSchedulers()).subscribe(o -> onRepositoryFetched(o), throwable -> { });

            onNext(new InversePacket(INVERSE_BINDING_ENABLE, memorialdayLocaleType));

        } else {
            onNext(new InversePacket(INVERSE_BINDING_DISABLE, memorialdayLocaleType));
        }
    }

    /**
     * The fetched list is not read; only the update event reaches listeners.
     */
    private static void onRepositoryFetched(List list) throws Exception {
        EventBus.getDefault().post(EBKey.MEMORIALDAY_UPDATED);
    }
}
