/*
 * Declares the typed handle to the inbox activity layout, exposing its ViewPager and TabLayout.
 * The inflate overloads go through DataBindingUtil with this layout's id and use the default
 * DataBindingComponent when none is given. bind(View) returns the binding already tied to the view
 * or builds ActivityInboxBindingImpl directly. bind with a component goes through
 * ViewDataBinding.bind.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityInboxBinding extends ViewDataBinding {
    public final ViewPager pager;
    public final TabLayout tabs;

    /**
     * Subclasses pass the views in the order pager, then tabs, and the fields keep them for the
     * lifetime of the binding.
     */
    protected ActivityInboxBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ViewPager pager, TabLayout tabs) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
        this.tabs = tabs;
    }
    public static ActivityInboxBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInboxBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityInboxBinding)DataBindingUtil.<ActivityInboxBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_inbox, root, attachToRoot, bindingComponent);
    }
    public static ActivityInboxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInboxBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return (ActivityInboxBinding)DataBindingUtil.<ActivityInboxBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_inbox, null, false, bindingComponent);
    }
    public static ActivityInboxBinding bind(View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        ActivityInboxBinding existing = DataBindingUtil.getBinding(view);
        // Reusing the view's existing binding keeps one binding per root view; building a second
        // one would replace the root tag set by the first.
        if (existing != null) {
            return existing;
        }
        // The Impl built here gets a null DataBindingComponent, unlike the other entry points,
        // which use DataBindingUtil's default.
        return new ActivityInboxBindingImpl(null, view);
    }
    public static ActivityInboxBinding bind(View view,
            DataBindingComponent bindingComponent) {
        return (ActivityInboxBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.activity_inbox);
    }
}
