/*
 * Gives typed access to an arrow icon, a text view and a title view in one setting item layout,
 * plus static factories that inflate or attach the binding. Overloads without a
 * DataBindingComponent fill in DataBindingUtil's default component and forward to the fuller
 * overload. The inflate paths and bind share one layout resource integer, so each yields this
 * binding type for that layout.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

@SuppressWarnings({"unchecked","deprecation"})
public abstract class ViewSettingItemBinding extends ViewDataBinding {

    // Each view is set once in the constructor from the subclass's bindings array.
    public final IconTextView settingItemArrow;
    public final TextView settingItemText;
    public final TextView settingItemTitle;

    // Parameter order is arrow, text, title; the subclass passes slots 2, 1 and 0 to match.
    protected ViewSettingItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, IconTextView settingItemArrow, TextView settingItemText, TextView settingItemTitle
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.settingItemArrow = settingItemArrow;
        this.settingItemText = settingItemText;
        this.settingItemTitle = settingItemTitle;
    }

    public static ViewSettingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSettingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated views are added to root; otherwise root only
        // provides layout parameters.
        return DataBindingUtil.<ViewSettingItemBinding>inflate(inflater, 2131427797, root, attachToRoot, bindingComponent);
    }
    public static ViewSettingItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSettingItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must attach the result itself.
        return DataBindingUtil.<ViewSettingItemBinding>inflate(inflater, 2131427797, null, false, bindingComponent);
    }
    public static ViewSettingItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSettingItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast holds only when view belongs to the layout identified by this same integer.
        return (ViewSettingItemBinding)bind(bindingComponent, view, 2131427797);
    }
}
