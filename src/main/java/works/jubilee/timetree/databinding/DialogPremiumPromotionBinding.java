/*
 * Gives typed access to the views of the dialog_premium_promotion layout: a details button with
 * its sub text, a close image, a feature RecyclerView, a RecyclerViewIndicatorView and a title. It
 * declares no bindable variable, so callers fill these views themselves after inflation. The
 * inflate overloads route to ViewDataBinding.inflateInternal and the bind overloads to
 * ViewDataBinding.bind, each with that layout id. Overloads missing a component take
 * DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.ui.globalmenu.RecyclerViewIndicatorView;

public abstract class DialogPremiumPromotionBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton buttonDetails;
    @NonNull
    public final TextView buttonSubText;
    @NonNull
    public final ImageView close;
    @NonNull
    public final RecyclerView featureList;
    @NonNull
    public final RecyclerViewIndicatorView indicator;
    @NonNull
    public final TextView title;

    /**
     * Called only from subclasses, with views they have already found. The fields are final, so a
     * binding keeps these six references for its whole lifetime.
     */
    protected DialogPremiumPromotionBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.button.MaterialButton buttonDetails, TextView buttonSubText, ImageView close, RecyclerView featureList, RecyclerViewIndicatorView indicator, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.buttonDetails = buttonDetails;
        this.buttonSubText = buttonSubText;
        this.close = close;
        this.featureList = featureList;
        this.indicator = indicator;
        this.title = title;
    }
    @NonNull
    public static DialogPremiumPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload, keeping root and
        // attachToRoot as given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPremiumPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogPremiumPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DialogPremiumPromotionBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_premium_promotion, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogPremiumPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false means the inflated root has no parent when it is
        // returned.
        return (DialogPremiumPromotionBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_premium_promotion, null, false, bindingComponent);
    }

    public static DialogPremiumPromotionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPremiumPromotionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast to this abstract type throws ClassCastException if the binding built for the
        // view is of another type.
        return (DialogPremiumPromotionBinding)ViewDataBinding.bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.dialog_premium_promotion);
    }
}
