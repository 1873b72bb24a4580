/*
 * Holds typed references to the views of the fragment_premium_nps_questionnaire layout: two
 * labels, two question buttons, a reason text field, a scroll view and a submit button. A concrete
 * subclass supplies the views through the protected constructor, and callers obtain instances
 * through the static inflate and bind methods. The short overloads pass the default
 * DataBindingComponent to the deprecated ones, which give the layout id to ViewDataBinding to
 * inflate or bind and return the binding cast to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.LayoutIds;

public abstract class NpsQuestionnaireBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView label2;
    @NonNull
    public final MaterialButton question1;
    @NonNull
    public final MaterialButton question2;
    @NonNull
    public final EditText reason;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final MaterialButton submit;

    /**
     * _localFieldCount tells ViewDataBinding how many observables the subclass watches; the seven
     * views are kept unchanged in the same-named public fields.
     */
    protected NpsQuestionnaireBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView label
        , TextView label2
        , MaterialButton question1
        , MaterialButton question2
        , EditText reason
        , ScrollView scrollview
        , MaterialButton submit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.label2 = label2;
        this.question1 = question1;
        this.question2 = question2;
        this.reason = reason;
        this.scrollview = scrollview;
        this.submit = submit;
    }

    @NonNull
    public static NpsQuestionnaireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the returned view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NpsQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root view gets no layout parameters
        // from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NpsQuestionnaireBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_premium_nps_questionnaire; uses the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NpsQuestionnaireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by its id and returns the binding created for it.
        return ViewDataBinding.<NpsQuestionnaireBinding>inflateInternal(inflater, LayoutIds.fragment_premium_nps_questionnaire, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static NpsQuestionnaireBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NpsQuestionnaireBinding>inflateInternal(inflater, LayoutIds.fragment_premium_nps_questionnaire, null, false, component);
    }
    @Deprecated
    public static NpsQuestionnaireBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the binder pick the binding class; the cast holds only when view came
        // from this layout.
        return (NpsQuestionnaireBinding)bind(component, view, LayoutIds.fragment_premium_nps_questionnaire);
    }
}
