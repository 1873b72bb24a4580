/*
 * Holds the five text parts of an event location (title, address, url, access, note) and keeps
 * visible true exactly while at least one of them is non-empty. Each setter stores its value and
 * then reruns updateVisible. onUrlClick emits the current url in an inverse-binding packet.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

public class PublicEventLocationViewModel extends InverseBindingViewModel
{
    public static final int INVERSE_BINDING_URL_CLICK = 1;

    public ObservableBoolean visible = new ObservableBoolean();
    public ObservableInt color = new ObservableInt();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> address = new ObservableField<>();
    public ObservableField<String> url = new ObservableField<>();
    public ObservableField<String> access = new ObservableField<>();
    public ObservableField<String> note = new ObservableField<>();

    @Override
    public void complete()
    {
        super.complete();
    }

    public void setTitle(String title)
    {
        this.title.set(title);
        updateVisible();
    }

    public void setAddress(String address)
    {
        this.address.set(address);
        updateVisible();
    }

    public void setUrl(String url)
    {
        this.url.set(url);
        updateVisible();
    }

    public void setAccess(String access)
    {
        this.access.set(access);
        updateVisible();
    }

    public void setNote(String note)
    {
        this.note.set(note);
        updateVisible();
    }

    public void onUrlClick(View view)
    {
        // The payload is whatever url holds now. It can be null if setUrl was never called, or
        // empty.
        emit(new InversePacket(INVERSE_BINDING_URL_CLICK, this.url.get()));
    }

    /**
     * Fields are checked in the order title, address, url, access, note, and the first non-empty
     * one sets visible to true. Only when all five are null or "" does visible become false. Each
     * branch writes only when the value would change. Example: with only note set to "gate B", the
     * first four tests fail and the note branch sets visible.
     */
    private void updateVisible()
    {
        if (!TextUtils.isEmpty(title.get())) {
            if (!visible.get()) {
                visible.set(true);
            }
        }
        else if (!TextUtils.isEmpty(address.get())) {
            if (!visible.get()) {
                visible.set(true);
            }
        }
        else if (!TextUtils.isEmpty(url.get())) {
            if (!visible.get()) {
                visible.set(true);
            }
        }
        else if (!TextUtils.isEmpty(access.get())) {
            if (!visible.get()) {
                visible.set(true);
            }
        }
        else if (!TextUtils.isEmpty(note.get())) {
            if (!visible.get()) {
                visible.set(true);
            }
        }
        else {
            if (visible.get()) {
                visible.set(false);
            }
        }
    }
}
