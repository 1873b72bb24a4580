/*
 * Inflates the dialog_note_edit layout, a ConstraintLayout holding a handle view, a note EditText,
 * a NestedScrollView and a MaterialToolbar, and exposes each as a typed field. inflate delegates
 * to bind, which looks up the four children by ID in a fixed order and either builds the binding
 * or throws, naming the first child that is absent.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

public final class DialogNoteEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View handle;

  @NonNull
  public final EditText note;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, and only after all four children were found, so no field is null.
   */
  private DialogNoteEditBinding(@NonNull ConstraintLayout rootView, @NonNull View handle,
      @NonNull EditText note, @NonNull NestedScrollView scroll, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.handle = handle;
    this.note = note;
    this.scroll = scroll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching waits for the flag, so a null parent is
    // allowed when not attaching.
    View root = inflater.inflate(LayoutIds.dialog_note_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteEditBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed; e.g.
      // with handle found but note absent, the message names the note resource.
      id = ViewIds.handle;
      // findChildViewById searches beneath rootView, not the root itself, and its generic result
      // is cast to the declared type, so a child of the wrong class throws ClassCastException.
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = ViewIds.note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = ViewIds.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DialogNoteEditBinding((ConstraintLayout) rootView, handle, note, scroll, toolbar);
    }
    // getResourceName gives the package:type/entry form, which makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
