/*
 * Holds the bindable state for one selectable feedback-category row: its category, its localized
 * name, a selected flag, a color, and check and background drawables tinted with that color. All
 * of these are filled from the Context given at construction. setCategoryValue sets the category
 * and name, and setColorValue sets the color and drawables.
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

public class EventFeedbackSelectItemViewModel implements EventFeedbackCategoryViewModel {

    /**
     * Used to resolve both the category's string resource and the drawables, so it must outlive
     * the row.
     */
    private Context context;

    public ObservableField<EventFeedbackCategory> category = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableBoolean isSelected = new ObservableBoolean();
    public Drawable checkSelected;
    public Drawable checkDefault;
    public ObservableField<Drawable> check = new ObservableField<>();
    public Drawable selectedBackground;
    public Drawable defaultBackground;
    public ObservableField<Drawable> background = new ObservableField<>();
    public ObservableInt color = new ObservableInt();

    EventFeedbackSelectItemViewModel(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSelectedValue() {
        return isSelected.get();
    }

    @Override
    public void setIsSelectedValue(boolean selected) {
        isSelected.set(selected);
    }

    @Override
    public EventFeedbackCategory getCategoryValue() {
        return category.get();
    }

    /**
     * Updates category and name together, so the displayed name always matches the category most
     * recently set.
     */
    @Override
    public void setCategoryValue(EventFeedbackCategory category) {
        this.category.set(category);
        // The name comes from the category's string resource id, so passing a null category throws
        // here.
        this.name.set(context.getString(category.getResourceId()));
    }

    /**
     * Both check drawables are loaded from one resource, and only the selected copy gets SRC_ATOP,
     * which paints the color over the icon's visible pixels. The selected background instead gets
     * MULTIPLY, which scales its existing colors by the given color.
     */
    public void setColorValue(int value) {
        color.set(value);
        checkDefault = AndroidCompatUtils.getResourceDrawable(context, R.drawable.check_circle_outline);
        checkSelected = AndroidCompatUtils.getResourceDrawable(context, R.drawable.check_circle_outline);
        checkSelected.setColorFilter(value, PorterDuff.Mode.SRC_ATOP);
        defaultBackground = AndroidCompatUtils.getResourceDrawable(context, R.drawable.bg_event_feedback_view_model_default);
        selectedBackground = AndroidCompatUtils.getResourceDrawable(context, R.drawable.bg_event_feedback_view_model_selected);
        selectedBackground.setColorFilter(value, PorterDuff.Mode.MULTIPLY);
    }
}
