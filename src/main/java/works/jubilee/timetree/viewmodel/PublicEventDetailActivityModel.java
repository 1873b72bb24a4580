/*
 * Backs the public event detail screen with color, title, image flag and message fields for
 * binding. A close click becomes an InversePacket with code 1 and no payload, and complete only
 * calls the base class.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.view.View;

public class PublicEventDetailActivityModel extends InverseBindingViewModel {

    public static final int INVERSE_BINDING_CLOSE_CLICK = 1;

    public ObservableInt color = new ObservableInt();
    public ObservableField<String> actionBarTitle = new ObservableField<>();
    public ObservableBoolean showImage = new ObservableBoolean();
    public ObservableField<String> message = new ObservableField<>();

    @Override
    public void complete() {
        super.complete();
    }

    public void onCloseClick(View view) {
        emit(new InversePacket(INVERSE_BINDING_CLOSE_CLICK, null));
    }

}
