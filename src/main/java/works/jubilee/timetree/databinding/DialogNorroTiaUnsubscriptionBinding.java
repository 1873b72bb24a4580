/*
 * Abstract binding for the dialog_public_calendar_unsubscription layout. It keeps the actionButton
 * view and a view model of type NorroTiaUnsubscriptionDialogFragmentViewModel. Subclasses store
 * the view model through setViewModel, and getViewModel reads it back. The static inflate and bind
 * overloads create the concrete binding through DataBindingUtil or ViewDataBinding.bind, filling
 * in DataBindingUtil's default component when none is passed.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.globalmenu.NorroTiaUnsubscriptionDialogFragmentViewModel;

public abstract class DialogNorroTiaUnsubscriptionBinding extends ViewDataBinding
{
    @NonNull

    public final TextView actionButton;
    /**
     * This class never assigns this field, so it stays null until a subclass writes it.
     */
    protected NorroTiaUnsubscriptionDialogFragmentViewModel mViewModel;

    protected DialogNorroTiaUnsubscriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, TextView actionButton)
    {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }

    /**
     * Implementations decide how the new view model is stored and which views it refreshes. The
     * annotation allows null.
     */
    public abstract void setViewModel(@Nullable NorroTiaUnsubscriptionDialogFragmentViewModel viewModel);

    @Nullable
    public NorroTiaUnsubscriptionDialogFragmentViewModel getViewModel()
    {
        // Returns whatever was last stored, or null if nothing has been set.
        return mViewModel;
    }

    @NonNull
    public static DialogNorroTiaUnsubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNorroTiaUnsubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // Returns the binding for a freshly inflated view. With attachToRoot true, root becomes
        // the view's parent.
        return (DialogNorroTiaUnsubscriptionBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_public_calendar_unsubscription, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogNorroTiaUnsubscriptionBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNorroTiaUnsubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // Inflates with no parent and does not attach.
        return (DialogNorroTiaUnsubscriptionBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_public_calendar_unsubscription, null, false, bindingComponent);
    }

    @NonNull
    public static DialogNorroTiaUnsubscriptionBinding bind(@NonNull View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNorroTiaUnsubscriptionBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (DialogNorroTiaUnsubscriptionBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.dialog_public_calendar_unsubscription);
    }
}
