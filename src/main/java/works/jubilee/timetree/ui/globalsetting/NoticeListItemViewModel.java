/*
 * Exposes a notice's title and description as observable fields for data binding. It keeps the
 * notice URL private and hands it to the Callback when the row is clicked.
 */
package works.jubilee.timetree.ui.globalsetting;

import androidx.databinding.ObservableField;
import android.view.View;

public class NoticeListItemViewModel {

    public interface Callback {
        void onClick(String url);
    }

    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> description = new ObservableField<>();

    private final String url;
    private final Callback callback;


    NoticeListItemViewModel(String title, String description, String url, Callback
            callback) {
        this.title.set(title);
        this.description.set(description);
        this.url = url;
        this.callback = callback;
    }

    /**
     * Passes on the URL captured at construction; the view argument is ignored.
     */
    public void onClick(View view) {
        callback.onClick(url);
    }

    public void onDestroy() {
    }


}
