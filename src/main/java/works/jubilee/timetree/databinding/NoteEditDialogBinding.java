/*
 * Exposes the note-edit dialog's bar image, note EditText, NestedScrollView and MaterialToolbar as
 * typed fields, and builds instances by inflating that layout or by binding an existing view from
 * it. Overloads that omit a component forward DataBindingUtil's default component to the
 * deprecated variants, which pass this class's layout id to ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class NoteEditDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bar;

  @NonNull
  public final EditText note;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The four views arrive already located by the subclass, and being final they cannot be swapped
   * after construction.
   */
  protected NoteEditDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bar, EditText note, NestedScrollView scroll, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.note = note;
    this.scroll = scroll;
    this.toolbar = toolbar;
  }

  @NonNull
  public static NoteEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoteEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoteEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated hierarchy is added to root. If it is false, root is
    // used only to generate layout parameters, and a null root gives none.
    return ViewDataBinding.<NoteEditDialogBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_note_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NoteEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload always inflates without a parent, so the result is unattached and carries no
    // parent-derived layout parameters.
    return ViewDataBinding.<NoteEditDialogBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.dialog_note_edit, null, false, component);
  }

  public static NoteEditDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoteEditDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view hierarchy was inflated from dialog_note_edit.
    return (NoteEditDialogBinding)bind(component, view, works.jubilee.timetree.LayoutIds.dialog_note_edit);
  }
}
