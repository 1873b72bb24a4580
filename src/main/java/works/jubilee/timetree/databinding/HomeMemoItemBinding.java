/*
 * Gives typed access to the eleven views of the home memo list item and carries the
 * EventMemoViewModel that supplies the item's content. The static bind and inflate overloads
 * mirror each other. Those without a component argument pass DataBindingUtil's default component
 * to a deprecated overload, which hands view_home_memo_item to the ViewDataBinding helpers and
 * casts the result to this type. Setting the view model is left abstract, so a subclass decides
 * how the model reaches mViewModel and the views. getViewModel only reads that field.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.calendar.HorizontalUsersView;
import works.jubilee.timetree.ui.home.EventMemoViewModel;

public abstract class HomeMemoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView calendarName;

  @NonNull
  public final LinearLayout checkListContainer;

  @NonNull
  public final IconTextView completedIcon;

  @NonNull
  public final LinearLayout completedInfoContainer;

  @NonNull
  public final TextView completedLabel;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final HorizontalUsersView members;

  @NonNull
  public final TextView memo;

  /**
   * This field is declared as a plain View, so without a cast only View methods such as
   * setVisibility can be called on the badge.
   */
  @NonNull
  public final View newBadge;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView title;

  /**
   * Nothing in this class assigns this field, so getViewModel returns null until a subclass writes
   * it.
   */
  protected EventMemoViewModel mViewModel;

  protected HomeMemoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView calendarName, LinearLayout checkListContainer, IconTextView completedIcon,
      LinearLayout completedInfoContainer, TextView completedLabel, LinearLayout contentContainer,
      HorizontalUsersView members, TextView memo, View newBadge, FrameLayout rootContainer,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarName = calendarName;
    this.checkListContainer = checkListContainer;
    this.completedIcon = completedIcon;
    this.completedInfoContainer = completedInfoContainer;
    this.completedLabel = completedLabel;
    this.contentContainer = contentContainer;
    this.members = members;
    this.memo = memo;
    this.newBadge = newBadge;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  /**
   * Implemented by a subclass, and getViewModel shows the new model only if that implementation
   * stores it in mViewModel.
   */
  public abstract void setViewModel(EventMemoViewModel viewModel);

  public EventMemoViewModel getViewModel() {
    return mViewModel;
  }

  public static HomeMemoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeMemoItemBinding bind(@NonNull View view, Object bindingComponent) {
    // The cast assumes that the runtime resolves view_home_memo_item to this binding type.
    return (HomeMemoItemBinding)bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.view_home_memo_item);
  }

  @NonNull
  public static HomeMemoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeMemoItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Any of the two-argument or three-argument forms ends up here with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeMemoItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (HomeMemoItemBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_home_memo_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static HomeMemoItemBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent
      ) {
    // Passes a null parent and false, so the item is not attached anywhere, and a list adapter or
    // other caller must place getRoot() itself.
    return (HomeMemoItemBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_home_memo_item, null, false, bindingComponent);
  }
}
