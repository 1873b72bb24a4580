/*
 * Exposes the single title TextView of the view_count_reminder_title layout as a typed field, and
 * offers static ways to get that binding. bind wraps a view that is already inflated, and inflate
 * builds the layout from a LayoutInflater, optionally into a parent. Overloads without a component
 * fill in DataBindingUtil's default component before delegating to ViewDataBinding, then cast its
 * result to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CountReminderTitleBinding extends ViewDataBinding {
  /**
   * The title view is stored right after the super call, so it is set before any caller can reach
   * the binding.
   */
  protected CountReminderTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public final TextView title;

  public static CountReminderTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountReminderTitleBinding bind(@NonNull View view, Object component) {
    return (CountReminderTitleBinding)bind(component, view, works.jubilee.timetree.LayoutIds.view_count_reminder_title);
  }

  @NonNull
  public static CountReminderTitleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CountReminderTitleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the layout is added to root, but the binding still wraps the
    // layout's own root view.
    return (CountReminderTitleBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_count_reminder_title, root, attachToRoot, component);
  }

  @NonNull
  public static CountReminderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CountReminderTitleBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root.
    return (CountReminderTitleBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_count_reminder_title, null, false, component);
  }
}
