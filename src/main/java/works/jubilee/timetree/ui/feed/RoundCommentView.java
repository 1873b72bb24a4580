/*
 * Hosts an inflated, data-bound comment layout inside a FrameLayout and keeps its text, has-text
 * flag, expanded flag and colour in a view model bound to that layout, so the getters report the
 * model's values rather than reading the EditText. Every constructor goes through initialize,
 * which must inflate and bind before any attribute is applied, because setText writes to the
 * model. Background changes go to the inner comment container, not to this frame. The chat icon's
 * visibility is worked out from the model flags plus the EditText's focus.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.resource.StyleableIds;

import works.jubilee.timetree.ui.feed.RoundCommentViewModel;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.databinding.RoundCommentBinding;
import works.jubilee.timetree.ui.common.IconTextView;

/**
 * Compound view around the inflated comment layout. Text, focus-independent flags and colour live
 * in RoundCommentViewModel, so getters and setters read and write it rather than the widgets.
 */
public class RoundCommentView extends FrameLayout {

    private RoundCommentViewModel viewModel;
    private RoundCommentBinding binding;

    public RoundCommentView(@NonNull Context context) {
        super(context);
        initialize(context, null);
    }

    public RoundCommentView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public RoundCommentView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated layout becomes this frame's child and binding
        // holds its widgets.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.view_round_comment, this, true);
        viewModel = new RoundCommentViewModel();
        binding.setViewModel(viewModel);
        // The one-argument constructor passes null here, so no styled attributes are read in that
        // case.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RoundCommentView);
            // TypedArray.getString yields null when android:text is absent from the XML, and that
            // null is written to the model as the text.
            setText(typedArray.getString(StyleableIds.RoundCommentView_android_text));
            // Recycle only after the value has been read; the array must not be touched
            // afterwards.
            typedArray.recycle();
        }
    }

    public static void setBackgroundDrawable(RoundCommentView commentView, Drawable backgroundDrawable) {
        // The drawable goes to the inner container, leaving this frame's own background unchanged.
        commentView.binding.editableCommentContainer.setBackground(backgroundDrawable);
    }

    public static void setEnabled(RoundCommentView commentView, boolean enabled) {
        commentView.setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this view's own handler, so it does not
        // fall through to the parent.
        return true;
    }

    public IconTextView getArrowIcon() {
        return binding.arrowIcon;
    }

    public ConstraintLayout getCommentContainerView() {
        return binding.editableCommentContainer;
    }

    public EditText getCommentView() {
        return binding.commentEditText;
    }

    public IconTextView getSendIcon() {
        return binding.sendIcon;
    }

    public String getText() {
        return viewModel.getTextValue();
    }

    public boolean hasText() {
        return viewModel.hasTextValue();
    }

    public boolean isExpanded() {
        return viewModel.isExpandedValue();
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Redirected so a background resource lands on the inner container instead of this frame.
        binding.editableCommentContainer.setBackgroundResource(resId);
    }

    public void setChatIconVisibilityByConditions() {
        // Shows the chat icon only when all three hold: the model has no text, the EditText lacks
        // focus and the view is not expanded. For example, empty text while the field is focused
        // gives false.
        viewModel.setChatIconVisibilityValue(!hasText() && !getCommentView().hasFocus() && !isExpanded());
    }

    public void setColor(int color) {
        viewModel.setColorValue(color);
    }

    public void setHasText(boolean hasText) {
        viewModel.setHasTextValue(hasText);
    }

    public void setInitialIconState() {
        viewModel.setInitialIconState();
    }

    public void setIsExpanded(boolean value) {
        viewModel.setIsExpandedValue(value);
    }

    public void setText(String text) {
        viewModel.setTextValue(text);
    }

}
