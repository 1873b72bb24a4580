/*
 * Declares the notice screen's views and its NoticeActivityModel variable, plus the static inflate
 * and bind entry points. A subclass implements setViewModel; getViewModel returns whatever that
 * setter last stored in mViewModel. Every inflate and bind overload resolves to the same layout
 * id, and the overloads without a component use DataBindingUtil's default one.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityNoticeBinding extends ViewDataBinding {
    // views
    public final android.widget.LinearLayout actionBar;
    public final works.jubilee.timetree.ui.common.IconTextView actionBarClose;
    public final android.widget.TextView actionBarTitle;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.LinearLayout rootContainer;
    // variables
    protected works.jubilee.timetree.ui.globalsetting.NoticeActivityModel mViewModel;

    /**
     * Views arrive already located from the subclass's bindings array and are kept as final
     * fields.
     */
    protected ActivityNoticeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout actionBar
        , works.jubilee.timetree.ui.common.IconTextView actionBarClose
        , android.widget.TextView actionBarTitle
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.ProgressBar progressBar
        , android.widget.LinearLayout rootContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        this.actionBarClose = actionBarClose;
        this.actionBarTitle = actionBarTitle;
        this.list = list;
        this.progressBar = progressBar;
        this.rootContainer = rootContainer;
    }
    /**
     * Implementations must store the model and schedule a rebind so the views pick up its values.
     */
    public abstract void setViewModel(works.jubilee.timetree.ui.globalsetting.NoticeActivityModel ViewModel);
    public works.jubilee.timetree.ui.globalsetting.NoticeActivityModel getViewModel() {
        return mViewModel;
    }

    public static ActivityNoticeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Root and attachToRoot pass through unchanged to DataBindingUtil.inflate.
     */
    public static ActivityNoticeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityNoticeBinding>inflate(inflater, 2131427413, root, attachToRoot, bindingComponent);
    }
    public static ActivityNoticeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent; the caller must attach the returned root.
     */
    public static ActivityNoticeBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityNoticeBinding>inflate(inflater, 2131427413, null, false, bindingComponent);
    }
    public static ActivityNoticeBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an existing view tree of this layout, checked by the library's bind before the cast.
     */
    public static ActivityNoticeBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ActivityNoticeBinding) bind(bindingComponent, view, 2131427413);
    }
}
