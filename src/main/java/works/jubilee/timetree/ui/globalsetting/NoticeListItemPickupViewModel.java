/*
 * Holds the observable image, message text and link color of a pickup notice row for data binding,
 * and forwards a click on the row to the owner's Callback.
 */
package works.jubilee.timetree.ui.globalsetting;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;

public class NoticeListItemPickupViewModel {

    public interface Callback {
        void onClick(Object info);
    }

    public ObservableField<Drawable> image = new ObservableField<>();
    public ObservableField<Spanned> message = new ObservableField<>();
    public ObservableInt color = new ObservableInt();

    private final Callback callback;


    NoticeListItemPickupViewModel(Drawable image, Spanned description, int linkColor, Callback callback) {
        this.image.set(image);
        this.message.set(description);
        this.color.set(linkColor);
        this.callback = callback;
    }

    /**
     * The callback always receives null, so the receiver cannot tell from the argument which
     * pickup was tapped. A null callback would throw here.
     */
    public void onClick(View view) {
        callback.onClick(null);
    }

    public void onDestroy() {
    }


}
