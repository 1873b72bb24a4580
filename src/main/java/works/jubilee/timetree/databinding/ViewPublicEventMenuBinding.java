/*
 * Declares the menu views and the view-model slot shared with its binding implementation, and
 * offers factories that inflate or attach the view_public_event_menu layout. Each variant without
 * a component delegates to the one that passes DataBindingUtil.getDefaultComponent(), and each
 * result from DataBindingUtil is cast to this type.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

public abstract class ViewPublicEventMenuBinding extends ViewDataBinding {

    public final android.widget.TextView likeText;
    public final android.widget.LinearLayout mainContainer;
    public final android.widget.LinearLayout scheduledContainer;
    public final android.widget.TextView scheduledText;
    public final android.widget.TextView shareText;
    /**
     * Written by the implementation's setViewModel and returned by getViewModel; null until a
     * model is set.
     */
    protected works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel mViewModel;

    protected ViewPublicEventMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView likeText
        , android.widget.LinearLayout mainContainer
        , android.widget.LinearLayout scheduledContainer
        , android.widget.TextView scheduledText
        , android.widget.TextView shareText
    ) {
        // localFieldCount tells the base class how many observable slots the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.likeText = likeText;
        this.mainContainer = mainContainer;
        this.scheduledContainer = scheduledContainer;
        this.scheduledText = scheduledText;
        this.shareText = shareText;
    }
    /**
     * In ViewPublicEventMenuBindingImpl this stores the model and only schedules a rebind; the
     * views change on the next executeBindings.
     */
    public abstract void setViewModel(works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel viewModel);

    public works.jubilee.timetree.ui.publiceventdetail.PublicEventMenuViewModel getViewModel() {
        return mViewModel;
    }

    public static ViewPublicEventMenuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventMenuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated views are
        // not added to it.
        return (ViewPublicEventMenuBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_menu, root, attachToRoot, bindingComponent);
    }
    public static ViewPublicEventMenuBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventMenuBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attaches nowhere; the caller must add the root view itself.
        return (ViewPublicEventMenuBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_menu, null, false, bindingComponent);
    }
    public static ViewPublicEventMenuBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPublicEventMenuBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (ViewPublicEventMenuBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_public_event_menu);
    }
}
