/*
 * Declares the typed view holder for the feedback thank-you dialog layout, exposing its image and
 * message views, which are fixed at construction and carry no variables. Each inflate or bind
 * overload without a DataBindingComponent supplies the default one and delegates; the remaining
 * overloads hand the layout resource to DataBindingUtil and cast what it returns.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import works.jubilee.timetree.R;

public abstract class DialogEventFeedbackThankYouBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView message;

    /**
     * localFieldCount is passed straight to the base class; the two views are stored as given.
     */
    protected DialogEventFeedbackThankYouBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView image, TextView message) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.message = message;
    }

    public static DialogEventFeedbackThankYouBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogEventFeedbackThankYouBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogEventFeedbackThankYouBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_event_feedback_thank_you, root, attachToRoot, bindingComponent);
    }

    public static DialogEventFeedbackThankYouBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogEventFeedbackThankYouBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent and no attachment: the caller must add the returned root view to a
        // hierarchy itself.
        return (DialogEventFeedbackThankYouBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_event_feedback_thank_you, null, false, bindingComponent);
    }

    public static DialogEventFeedbackThankYouBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogEventFeedbackThankYouBinding bind(View view, DataBindingComponent bindingComponent) {
        // Wraps an existing view of this layout; the cast assumes DataBindingUtil maps that layout
        // to this binding type.
        return (DialogEventFeedbackThankYouBinding) bind(bindingComponent, view, R.layout.dialog_event_feedback_thank_you);
    }
}
