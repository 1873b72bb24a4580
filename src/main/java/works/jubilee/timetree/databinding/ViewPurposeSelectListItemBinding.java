/*
 * Declares the abstract binding for the purpose select list item layout. It holds the four views
 * the layout exposes along with the purposeType and adapter variables, and subclasses supply the
 * setters that mark bindings dirty. Static inflate and bind overloads create or attach a binding
 * for view_purpose_select_list_item through DataBindingUtil, using the default binding component
 * when none is given.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.RatioImageView;
import works.jubilee.timetree.ui.purposeselect.PurposeSelectFragment;

public abstract class ViewPurposeSelectListItemBinding extends ViewDataBinding {

    public final View bottomShadow;

    public final RatioImageView purposeImage;

    public final IconTextView purposeLargePlus;

    public final TextView purposeText;

    /**
     * Written by the subclass setters and returned by the getters below.
     */
    protected PurposeType mPurposeType;
    protected PurposeSelectFragment.PurposeAdapter mAdapter;


    /**
     * The subclass locates the views and passes them in; localFieldCount is the number of
     * observable fields it watches.
     */
    protected ViewPurposeSelectListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View bottomShadow, RatioImageView purposeImage, IconTextView purposeLargePlus, TextView purposeText) {
        super(bindingComponent, root, localFieldCount);
        this.bottomShadow = bottomShadow;
        this.purposeImage = purposeImage;
        this.purposeLargePlus = purposeLargePlus;
        this.purposeText = purposeText;
    }

    /**
     * Abstract so the implementation can also record a dirty bit and request a rebind when the
     * value is stored.
     */
    public abstract void setPurposeType(PurposeType PurposeType);

    public PurposeType getPurposeType() {
        return mPurposeType;
    }

    public abstract void setAdapter(PurposeSelectFragment.PurposeAdapter Adapter);

    public PurposeSelectFragment.PurposeAdapter getAdapter() {
        return mAdapter;
    }

    public static ViewPurposeSelectListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewPurposeSelectListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only because this layout id is bound to this binding type.
        return (ViewPurposeSelectListItemBinding)DataBindingUtil.inflate(inflater, R.layout.view_purpose_select_list_item, root, attachToRoot, bindingComponent);
    }

    public static ViewPurposeSelectListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewPurposeSelectListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the root element's layout attributes are not applied until the view is
        // added to a container.
        return (ViewPurposeSelectListItemBinding)DataBindingUtil.inflate(inflater, R.layout.view_purpose_select_list_item, null, false, bindingComponent);
    }

    public static ViewPurposeSelectListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewPurposeSelectListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Attaches a binding to a view that was already inflated from this layout, rather than
        // inflating a new one.
        return (ViewPurposeSelectListItemBinding) bind(bindingComponent, view, R.layout.view_purpose_select_list_item);
    }
}
