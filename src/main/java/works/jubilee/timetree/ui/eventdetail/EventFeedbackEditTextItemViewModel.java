/*
 * View model for the free-text feedback row. It holds the category, entered text, hint and
 * selection as observables for data binding. It also builds check and background drawables tinted
 * with a color. The four drawable fields stay null until setColorValue runs.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.EventFeedbackCategory;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class EventFeedbackEditTextItemViewModel implements EventFeedbackCategoryViewModel {
    public ObservableField<EventFeedbackCategory> category = new ObservableField<>();
    /**
     * Starts as an empty string rather than null.
     */
    public ObservableField<String> text = new ObservableField<>("");
    public ObservableField<String> hint = new ObservableField<>();
    /**
     * Stores the flag read and written through isSelectedValue and setIsSelectedValue.
     */
    public ObservableBoolean isSelected = new ObservableBoolean();
    public ObservableField<Drawable> background = new ObservableField<>();
    public ObservableInt color = new ObservableInt();

    public Drawable checkDefault;
    public Drawable checkSelected;
    public Drawable defaultBackground;
    public Drawable selectedBackground;

    private Context context;

    EventFeedbackEditTextItemViewModel(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSelectedValue() {
        return isSelected.get();
    }

    @Override
    public void setIsSelectedValue(boolean value) {
        isSelected.set(value);
    }

    @Override
    public EventFeedbackCategory getCategoryValue() {
        return category.get();
    }

    @Override
    public void setCategoryValue(EventFeedbackCategory value) {
        category.set(value);
    }

    /**
     * Loads the drawables again on every call, so a new color replaces the earlier tinted ones.
     */
    public void setColorValue(int value) {
        color.set(value);
        checkDefault = AndroidCompatUtils.getResourceDrawable(context, R.drawable.ic_check);
        // Loaded separately from checkDefault so that only this one is tinted; SRC_ATOP draws the
        // color within the icon's shape.
        checkSelected = AndroidCompatUtils.getResourceDrawable(context, R.drawable.ic_check);
        checkSelected.setColorFilter(value, PorterDuff.Mode.SRC_ATOP);
        defaultBackground = AndroidCompatUtils.getResourceDrawable(context, R.drawable.shape_event_feedback_discription_default_background);
        selectedBackground = AndroidCompatUtils.getResourceDrawable(context, R.drawable.shape_event_feedback_discription_selected_background);
        // MULTIPLY blends the color with the shape's own colors instead of replacing them.
        selectedBackground.setColorFilter(value, PorterDuff.Mode.MULTIPLY);
    }
}
