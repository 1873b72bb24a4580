/*
 * Holds the bar and pie demographic strings for one chart section and marks the section visible
 * when at least one of them is non-empty.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.text.TextUtils;

public class PublicEventDemographicsViewModel {

    public ObservableBoolean visible = new ObservableBoolean();
    public ObservableInt color = new ObservableInt();
    public ObservableField<String> barInfo = new ObservableField<>();
    public ObservableField<String> pieInfo = new ObservableField<>();

    private void updateVisibility() {
        this.visible.set(!TextUtils.isEmpty(this.barInfo.get()) ||
                        !TextUtils.isEmpty(this.pieInfo.get())
        );
    }

    /**
     * Empty input is ignored, so an earlier value survives, but visibility is still recomputed.
     */
    public void setBarInfo(String barInfo) {
        if (!TextUtils.isEmpty(barInfo)) {
            this.barInfo.set(barInfo);
        }
        updateVisibility();
    }

    public void setPieInfo(String pieInfo) {
        if (!TextUtils.isEmpty(pieInfo)) {
            this.pieInfo.set(pieInfo);
        }
        updateVisibility();
    }

}
