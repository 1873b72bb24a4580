/*
 * Declares the binding for LayoutIds.fragment_premium_nps_score with direct fields for hint, label
 * and scoreList. Each inflate and bind overload either supplies DataBindingUtil's default
 * component or takes one. They all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout id and cast the result to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.LayoutIds;

public abstract class PremiumNpsScoreBinding extends ViewDataBinding {
    @NonNull
    public final TextView hint;
    @NonNull
    public final TextView label;
    @NonNull
    public final RecyclerView scoreList;
    /**
     * _localFieldCount is passed on to ViewDataBinding unchanged. The three view fields are
     * assigned once here.
     */
    protected PremiumNpsScoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView hint
        , TextView label
        , RecyclerView scoreList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hint = hint;
        this.label = label;
        this.scoreList = scoreList;
    }
    @NonNull
    public static PremiumNpsScoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, so this is the overload callers use when they have no
        // component of their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PremiumNpsScoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PremiumNpsScoreBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_premium_nps_score, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PremiumNpsScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PremiumNpsScoreBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent and without attaching, matching the other binding's
        // single-argument inflate.
        return (PremiumNpsScoreBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_premium_nps_score, null, false, bindingComponent);
    }
    public static PremiumNpsScoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PremiumNpsScoreBinding bind(@NonNull View view, Object bindingComponent) {
        // The view must come from fragment_premium_nps_score for the cast to this type to succeed.
        return (PremiumNpsScoreBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_premium_nps_score);
    }
}
