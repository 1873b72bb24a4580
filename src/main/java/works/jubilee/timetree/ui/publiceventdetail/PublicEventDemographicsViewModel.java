/*
 * Keeps bar and pie chart data as JSON strings and marks the section visible while either string
 * is non-empty.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.text.TextUtils;

public class PublicEventDemographicsViewModel {
    public ObservableBoolean visible = new ObservableBoolean();
    public ObservableInt color = new ObservableInt();

    public ObservableField<String> barInfo = new ObservableField<String>();
    public ObservableField<String> pieInfo = new ObservableField<String>();

    /**
     * A null or empty json keeps the earlier value, so once set, the field is not cleared through
     * this method. Visibility is recomputed either way.
     */
    public void setBarInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            barInfo.set(json);
        }

        updateVisibility();
    }

    public void setPieInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            pieInfo.set(json);
        }

        updateVisibility();
    }

    private void updateVisibility() {
        visible.set(!TextUtils.isEmpty(barInfo.get()) || !TextUtils.isEmpty(pieInfo.get()));
    }
}
