/*
 * Holds observable state for a round comment element: its text, expanded flag, has-text flag,
 * color and chat icon visibility. Setters write the observables and so notify bound views. hasText
 * is stored on its own and is not derived from text, so callers keep the two consistent.
 */
package works.jubilee.timetree.ui.feed;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.view.View;

public class RoundCommentViewModel {

    public ObservableField<String> text = new ObservableField<>("");
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public ObservableBoolean hasText = new ObservableBoolean(false);
    public ObservableInt color = new ObservableInt(2131099867);
    public ObservableInt chatIconVisibility = new ObservableInt(View.VISIBLE);

    public boolean isExpandedValue() {
        return isExpanded.get();
    }

    public boolean hasTextValue() {
        return hasText.get();
    }

    public String getTextValue() {
        return text.get();
    }

    public void setColorValue(int colorValue) {
        color.set(colorValue);
    }

    public void setTextValue(String textValue) {
        text.set(textValue);
    }

    /**
     * Maps true to View.VISIBLE and false to View.GONE, so the icon collapses rather than leaving
     * a gap.
     */
    public void setChatIconVisibilityValue(boolean isVisible) {
        chatIconVisibility.set(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setIsExpandedValue(boolean isExpandedValue) {
        isExpanded.set(isExpandedValue);
    }

    public void setHasTextValue(boolean hasTextValue) {
        hasText.set(hasTextValue);
    }

    /**
     * Resets to a shown icon and collapsed state, leaving text, hasText and color as they are.
     */
    public void setInitialIconState() {
        chatIconVisibility.set(View.VISIBLE);
        isExpanded.set(false);
    }
}
