/*
 * Holds a place's title, address, url, access and note for binding, and keeps visible true while
 * any one of them is nonempty. Each setter stores its value and then recomputes visibility. A url
 * click sends the current url to the inverse-binding listener under INVERSE_BINDING_URL_CLICK.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import works.jubilee.timetree.ui.common.InverseBindingViewModel;

public class PublicEventLocationViewModel extends InverseBindingViewModel<String> {

    public static final int INVERSE_BINDING_URL_CLICK = 1;

    public ObservableBoolean visible = new ObservableBoolean();

    public ObservableInt color = new ObservableInt();

    public ObservableField<String> title = new ObservableField<>();

    public ObservableField<String> address = new ObservableField<>();

    public ObservableField<String> url = new ObservableField<>();

    public ObservableField<String> access = new ObservableField<>();

    public ObservableField<String> note = new ObservableField<>();

    @Override
    public void release() {
        super.release();
    }

    /**
     * Sends the url as it stands, which is null if setUrl has not run.
     */
    public void OnUrlClick(View view) {
        onNext(new InversePacket<>(INVERSE_BINDING_URL_CLICK, url.get()));
    }

    public void setTitle(String value) {
        title.set(value);
        updateVisible();
    }

    public void setAddress(String value) {
        address.set(value);
        updateVisible();
    }

    public void setUrl(String value) {
        url.set(value);
        updateVisible();
    }

    public void setAccess(String value) {
        access.set(value);
        updateVisible();
    }

    public void setNote(String value) {
        note.set(value);
        updateVisible();
    }

    /**
     * Checks the fields in order and stops at the first nonempty one. Example: with title and
     * address empty and url set, visible becomes true. visible becomes false only when all five
     * are null or empty.
     */
    private void updateVisible() {
        if (!TextUtils.isEmpty(title.get())) {
            // Set only on a change, so a repeat call leaves visible untouched.
            if (!visible.get()) {
                visible.set(true);
            }
            return;
        }

        if (!TextUtils.isEmpty(address.get())) {
            if (!visible.get()) {
                visible.set(true);
            }
            return;
        }

        if (!TextUtils.isEmpty(url.get())) {
            if (!visible.get()) {
                visible.set(true);
            }
            return;
        }

        if (!TextUtils.isEmpty(access.get())) {
            if (!visible.get()) {
                visible.set(true);
            }
            return;
        }

        if (!TextUtils.isEmpty(note.get())) {
            if (!visible.get()) {
                visible.set(true);
            }
            return;
        }

        if (visible.get()) {
            visible.set(false);
        }
    }
}
