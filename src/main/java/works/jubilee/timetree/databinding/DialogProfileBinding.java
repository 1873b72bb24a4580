/*
 * Holds ten views of the dialog_profile layout and static ways to create the binding. The views
 * are two containers, a profile image, a name, a one-word view, several text lines and a progress
 * button. Most factories go through DataBindingUtil or ViewDataBinding.bind with a component,
 * using the default one when the caller gives none. inflate(LayoutInflater) and bind(View) are the
 * exceptions. They inflate with the plain LayoutInflater and construct DialogProfileBindingImpl
 * directly with a null component, so they never consult DataBindingUtil.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.accountdetail.OneWordView;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.ProgressButton;

public abstract class DialogProfileBinding extends ViewDataBinding
{
    @NonNull

    public final LinearLayout authorContainer;
    @NonNull

    public final TextView birthdayDate;
    @NonNull

    public final TextView birthdayInfo;
    @NonNull

    public final ProgressButton button;
    @NonNull

    public final TextView lastAccessedAt;
    @NonNull

    public final TextView name;
    @NonNull

    public final OneWordView oneWord;
    @NonNull

    public final LinearLayout profileContainer;
    @NonNull

    public final ProfileImageView profileImage;
    @NonNull

    public final TextView related;

    /**
     * Each argument is stored in the matching final field. The parameters are in alphabetical
     * order of field name, so subclasses must pass their views in that order.
     */
    protected DialogProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout authorContainer, TextView birthdayDate, TextView birthdayInfo, ProgressButton button, TextView lastAccessedAt, TextView name, OneWordView oneWord, LinearLayout profileContainer, ProfileImageView profileImage, TextView related)
    {
        super(bindingComponent, root, localFieldCount);
        this.authorContainer = authorContainer;
        this.birthdayDate = birthdayDate;
        this.birthdayInfo = birthdayInfo;
        this.button = button;
        this.lastAccessedAt = lastAccessedAt;
        this.name = name;
        this.oneWord = oneWord;
        this.profileContainer = profileContainer;
        this.profileImage = profileImage;
        this.related = related;
    }

    @NonNull
    public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // Goes through DataBindingUtil with the given component, unlike the single-argument
        // inflate.
        return (DialogProfileBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_profile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Inflates detached, then wraps the view through bind(View). The result therefore has a
        // null component rather than DataBindingUtil's default.
        return bind(inflater.inflate(works.jubilee.timetree.R.layout.dialog_profile, null, false));
    }

    @NonNull
    public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // Unlike inflate(LayoutInflater), this overload uses DataBindingUtil and the given
        // component.
        return (DialogProfileBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.dialog_profile, null, false, bindingComponent);
    }

    @NonNull
    public static DialogProfileBinding bind(@NonNull View view)
    {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return new DialogProfileBindingImpl(null, view);
    }

    @NonNull
    public static DialogProfileBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent)
    {
        // Uses the base-class lookup by layout id, not the direct construction that bind(View)
        // uses.
        return (DialogProfileBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.dialog_profile);
    }
}
