/*
 * Backs the feedback input screen. It builds one row view model per non-text category in random
 * order, then a free-text OTHER row last. On submit it turns the single selected row into the
 * category type and value passed to the Callback. Submission goes through only while canSubmit is
 * true, and this class reads that flag but never sets it. findSingle fails if more than one row is
 * selected at once.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.content.Context;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import works.jubilee.timetree.constant.EventFeedbackCategory;
import works.jubilee.timetree.util.OvenTextUtils;

public class EventFeedbackViewModel {

    private Context context;

    public ObservableInt color = new ObservableInt();
    public ObservableField<Drawable> marker = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    /**
     * Holds only EventFeedbackCategoryViewModel rows; the select rows come first and the edit-text
     * row comes last, as createCategoryViewModels orders them.
     */
    private ObservableList<EventFeedbackCategoryViewModel> categoryViewModels = new ObservableArrayList<>();
    private Callback navigator;

    /**
     * Starts false and is never changed in this class, so whatever binds to this view model has to
     * set it before onSubmitClick does anything.
     */
    public ObservableBoolean canSubmit = new ObservableBoolean(false);

    public EventFeedbackViewModel(Context context, int color, Callback navigator) {
        this.context = context;
        // The color is set before the rows are built because createSelectItemViewModel and
        // createEditTextItemViewModel read it to tint each row.
        this.color.set(color);
        this.navigator = navigator;
        this.categoryViewModels.addAll(createCategoryViewModels());
    }

    public ObservableList<EventFeedbackCategoryViewModel> getCategoryViewModels() {
        return categoryViewModels;
    }

    private List<EventFeedbackCategoryViewModel> createCategoryViewModels() {
        List<EventFeedbackCategoryViewModel> models = Stream.of(EventFeedbackCategory.values())
                .filter(EventFeedbackViewModel::isSelectableCategory)
                .<EventFeedbackCategoryViewModel>map(this::createSelectItemViewModel)
                .toList();
        // Only the selectable rows are shuffled. Copying them into a new ArrayList and then
        // appending OTHER keeps the text row last; for example, three choices A, B and C might
        // come out as C, A, B, OTHER.
        Collections.shuffle(models);
        List<EventFeedbackCategoryViewModel> result = new ArrayList<>(models);
        // Text categories are dropped by isSelectableCategory above, so OTHER is the only text
        // row, added back explicitly here.
        result.add(createEditTextItemViewModel(EventFeedbackCategory.OTHER));
        return result;
    }

    private static boolean isSelectableCategory(EventFeedbackCategory category) {
        return !category.isText();
    }

    private EventFeedbackSelectItemViewModel createSelectItemViewModel(EventFeedbackCategory category) {
        EventFeedbackSelectItemViewModel result = new EventFeedbackSelectItemViewModel(context);
        result.setCategoryValue(category);
        result.setColorValue(this.color.get());
        return result;
    }

    private EventFeedbackEditTextItemViewModel createEditTextItemViewModel(EventFeedbackCategory category) {
        EventFeedbackEditTextItemViewModel result = new EventFeedbackEditTextItemViewModel(context);
        result.setCategoryValue(category);
        result.setColorValue(this.color.get());
        return result;
    }

    public void onSubmitClick(View view) {
        if (canSubmit.get()) {
            navigator.onSubmitClick(getCategoryType(), getFeedbackValue());
        }
    }

    /**
     * For the edit-text row, returns its text run through OvenTextUtils.trim. For any other row,
     * returns the selected enum constant's name in lower case. With no selection, returns an empty
     * string.
     */
    private String getFeedbackValue() {
        EventFeedbackCategoryViewModel selectedViewModel = getSelectedViewModel();
        if (selectedViewModel != null) {
            if (selectedViewModel instanceof EventFeedbackEditTextItemViewModel) {
                return OvenTextUtils.trim(((EventFeedbackEditTextItemViewModel) selectedViewModel).text.get());
            }
            // The lowercased name uses the default locale.
            return selectedViewModel.getCategoryValue().name().toLowerCase();
        }
        return "";
    }

    /**
     * Returns the selected category's getType value, or an empty string when nothing is selected.
     */
    private String getCategoryType() {
        EventFeedbackCategoryViewModel selectedViewModel = getSelectedViewModel();
        if (selectedViewModel != null) {
            return selectedViewModel.getCategoryValue().getType();
        }
        return "";
    }

    /**
     * With no row selected, the empty result becomes null. With two or more selected, findSingle
     * throws an IllegalStateException instead of choosing one.
     */
    public EventFeedbackCategoryViewModel getSelectedViewModel() {
        return Stream.of(getCategoryViewModels())
                .filter(EventFeedbackCategoryViewModel::isSelectedValue)
                .findSingle()
                .orElse(null);

    }

    /**
     * True only when getFeedbackValue is non-empty, so a selected text row whose trimmed text is
     * empty counts as not selected.
     */
    public boolean isSelected() {
        return !getFeedbackValue().isEmpty();
    }

    /**
     * Of these methods, only onSubmitClick is called from this class.
     */
    public interface Callback {
        void onCategorySelected();
        void onMoreClick();
        void onSubmitClick(String categoryType, String value);
    }
}
