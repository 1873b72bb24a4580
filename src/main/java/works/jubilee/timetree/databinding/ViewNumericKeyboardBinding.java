/*
 * View binding for the view_numeric_keyboard layout, which is always inflated into an existing
 * parent. inflate adds the layout's views to the given parent and then binds the parent itself, so
 * getRoot returns that parent rather than a view created by inflation. bind looks up thirteen keys
 * in order, digits 0 to 9 as TextViews and then enter, next and prev as IconTextViews, and throws
 * a NullPointerException naming the first ID that is absent. Unlike the other bindings here, there
 * is no parent-less inflate and no attachToParent flag.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import works.jubilee.timetree.ui.common.IconTextView;

public final class ViewNumericKeyboardBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as plain View because bind stores whatever view it was given without casting it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView key0;

    @NonNull
    public final TextView key1;

    @NonNull
    public final TextView key2;

    @NonNull
    public final TextView key3;

    @NonNull
    public final TextView key4;

    @NonNull
    public final TextView key5;

    @NonNull
    public final TextView key6;

    @NonNull
    public final TextView key7;

    @NonNull
    public final TextView key8;

    @NonNull
    public final TextView key9;

    /**
     * The three non-digit keys are IconTextViews; if the layout gives one of these IDs a different
     * view type, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final IconTextView keyEnter;

    @NonNull
    public final IconTextView keyNext;

    @NonNull
    public final IconTextView keyPrev;

    private ViewNumericKeyboardBinding(@NonNull View rootView, @NonNull TextView key0,
            @NonNull TextView key1, @NonNull TextView key2, @NonNull TextView key3,
            @NonNull TextView key4, @NonNull TextView key5, @NonNull TextView key6,
            @NonNull TextView key7, @NonNull TextView key8, @NonNull TextView key9,
            @NonNull IconTextView keyEnter, @NonNull IconTextView keyNext,
            @NonNull IconTextView keyPrev) {
        this.rootView = rootView;
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyEnter = keyEnter;
        this.keyNext = keyNext;
        this.keyPrev = keyPrev;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNumericKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is only an annotation, so this check makes a null parent fail at once with the
        // message parent, before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent; its return value is
        // ignored because bind works on parent directly.
        inflater.inflate(LayoutIds.view_numeric_keyboard, parent);
        // Binding parent means the lookups search all of parent's children, including any views it
        // held before this call.
        return ViewNumericKeyboardBinding.bind(parent);
    }

    @NonNull
    public static ViewNumericKeyboardBinding bind(@NonNull View rootView) {
        int id;
        // Each key's ID is written to id before its lookup, so a break leaves id on the first key
        // not found.
        missingId: {
            id = ViewIds.key_0;
            TextView key0 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (key0 == null) {
                break missingId;
            }

            id = ViewIds.key_1;
            TextView key1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (key1 == null) {
                break missingId;
            }

            id = ViewIds.key_2;
            TextView key2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (key2 == null) {
                break missingId;
            }

            id = ViewIds.key_3;
            TextView key3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (key3 == null) {
                break missingId;
            }

            id = ViewIds.key_4;
            TextView key4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (key4 == null) {
                break missingId;
            }

            id = ViewIds.key_5;
            TextView key5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (key5 == null) {
                break missingId;
            }

            id = ViewIds.key_6;
            TextView key6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (key6 == null) {
                break missingId;
            }

            id = ViewIds.key_7;
            TextView key7 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (key7 == null) {
                break missingId;
            }

            id = ViewIds.key_8;
            TextView key8 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (key8 == null) {
                break missingId;
            }

            id = ViewIds.key_9;
            TextView key9 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (key9 == null) {
                break missingId;
            }

            // From here on the lookups expect IconTextView; findChildViewById's generic result is
            // cast to the declared variable type.
            id = ViewIds.key_enter;
            IconTextView keyEnter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (keyEnter == null) {
                break missingId;
            }

            id = ViewIds.key_next;
            IconTextView keyNext = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (keyNext == null) {
                break missingId;
            }

            id = ViewIds.key_prev;
            IconTextView keyPrev = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (keyPrev == null) {
                break missingId;
            }

            // rootView is passed without a cast, so any View given to bind, for example the parent
            // from inflate, becomes the binding's root.
            return new ViewNumericKeyboardBinding(rootView, key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyEnter, keyNext, keyPrev);
        }
        // For example, if key_0 through key_4 were found but key_5 was not, id is key_5 and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
