/*
 * Holds the views of the setting-section layout and the section object they bind to, and offers
 * inflate and bind entry points that all route through DataBindingUtil with the layout resource
 * view_setting_section. The overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(), so paired overloads differ only in that component.
 * Subclasses own the binding logic: setView is abstract and must store the section in mView and
 * schedule a rebind, while getView only reads that field back.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class ViewSettingSectionBinding extends ViewDataBinding {

    /**
     * Help icon; the concrete binding attaches a click listener to it that forwards to the section
     * object.
     */
    public final works.jubilee.timetree.ui.common.IconTextView settingSectionHelp;

    public final works.jubilee.timetree.ui.common.IconTextView settingSectionIcon;

    public final TextView settingSectionTitle;

    /**
     * Null until setView runs; getView returns whatever was last stored, including null.
     */
    protected works.jubilee.timetree.ui.common.SettingSectionLayout mView;

    protected ViewSettingSectionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        works.jubilee.timetree.ui.common.IconTextView settingSectionHelp,
        works.jubilee.timetree.ui.common.IconTextView settingSectionIcon,
        TextView settingSectionTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingSectionHelp = settingSectionHelp;
        this.settingSectionIcon = settingSectionIcon;
        this.settingSectionTitle = settingSectionTitle;
    }

    public abstract void setView(works.jubilee.timetree.ui.common.SettingSectionLayout view);

    public works.jubilee.timetree.ui.common.SettingSectionLayout getView() {
        return mView;
    }

    public static ViewSettingSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSettingSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewSettingSectionBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_setting_section, root, attachToRoot, bindingComponent);
    }

    public static ViewSettingSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSettingSectionBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add binding.getRoot()
        // to a hierarchy itself.
        return DataBindingUtil.<ViewSettingSectionBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_setting_section, null, false, bindingComponent);
    }

    public static ViewSettingSectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSettingSectionBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The result is cast to this type, so view must be the root of a view_setting_section
        // layout.
        return (ViewSettingSectionBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_setting_section);
    }
}
