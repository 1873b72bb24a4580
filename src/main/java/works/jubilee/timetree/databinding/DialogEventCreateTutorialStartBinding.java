/*
 * Gives typed references to the three views of a CardView dialog layout: a message and two
 * buttons. Either inflate method builds the view tree and passes its root to bind. bind looks up
 * each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. An instance only holds the references it was given and never looks views up again.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import works.jubilee.timetree.R;

public final class DialogEventCreateTutorialStartBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final TextView message;

    @NonNull
    public final MaterialButton startButton;

    /**
     * Private, so bind is the only way to get an instance, and it passes in only views it has
     * already found.
     */
    private DialogEventCreateTutorialStartBinding(@NonNull CardView rootView,
            @NonNull MaterialButton cancelButton, @NonNull TextView message,
            @NonNull MaterialButton startButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.message = message;
        this.startButton = startButton;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEventCreateTutorialStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEventCreateTutorialStartBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than the parent,
        // which bind needs, while a non-null parent still supplies layout params; because addView
        // is then called on parent, parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_event_create_tutorial_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEventCreateTutorialStartBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding that lookup's id. If
        // cancel_button is found but message is not, the exception names R.id.message, and
        // start_button is never searched for.
        missingId: {
            id = R.id.cancel_button;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.start_button;
            MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            return new DialogEventCreateTutorialStartBinding((CardView) rootView, cancelButton,
                    message, startButton);
        }
        // getResourceName turns the numeric id into its resource name so the message says which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
