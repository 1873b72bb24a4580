/*
 * Holds typed references to the views of the calendar notification setting screen: a LinearLayout
 * root containing a RadioGroup of three radio buttons and a toolbar child. Callers either inflate
 * the layout through one of the two inflate overloads or pass an already inflated view to bind,
 * and both paths end in bind. bind looks up each child by id and builds an instance only when all
 * of them are found. The toolbar child is wrapped in its own ToolbarBinding, built by calling
 * ToolbarBinding.bind on it. If any child is missing, bind throws a NullPointerException naming
 * the resource of the first missing id.
 */
package works.jubilee.timetree.databinding;

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton receiveAll;

  @NonNull
  public final AppCompatRadioButton receiveAtCustomizedTime;

  @NonNull
  public final AppCompatRadioButton receiveAttended;

  @NonNull
  public final RadioGroup rootContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  private CalendarNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton receiveAll,
      @NonNull AppCompatRadioButton receiveAtCustomizedTime,
      @NonNull AppCompatRadioButton receiveAttended, @NonNull RadioGroup rootContainer,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.receiveAll = receiveAll;
    this.receiveAtCustomizedTime = receiveAtCustomizedTime;
    this.receiveAttended = receiveAttended;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so inflate returns the inflated root
    // rather than the parent. The parent is still passed so the root's layout parameters can be
    // generated from it.
    View root = inflater.inflate(LayoutIds.activity_calendar_notification_setting, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarNotificationSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labeled block: id is set before each lookup, so a break leaves id holding the id that
    // failed. For example, if receive_all is found but receive_at_customized_time is not, id ends
    // as receive_at_customized_time.
    missingId: {
      id = ViewIds.receive_all;
      AppCompatRadioButton receiveAll = ViewBindings.findChildViewById(rootView, id);
      if (receiveAll == null) {
        break missingId;
      }

      id = ViewIds.receive_at_customized_time;
      AppCompatRadioButton receiveAtCustomizedTime = ViewBindings.findChildViewById(rootView, id);
      if (receiveAtCustomizedTime == null) {
        break missingId;
      }

      id = ViewIds.receive_attended;
      AppCompatRadioButton receiveAttended = ViewBindings.findChildViewById(rootView, id);
      if (receiveAttended == null) {
        break missingId;
      }

      id = ViewIds.root_container;
      RadioGroup rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // Looked up as a plain View and then handed to ToolbarBinding.bind, which resolves the
      // toolbar's own children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the layout's root to be a LinearLayout, matching the return type of
      // getRoot. A root of another type throws ClassCastException here.
      return new CalendarNotificationSettingBinding((LinearLayout) rootView, receiveAll,
          receiveAtCustomizedTime, receiveAttended, rootContainer, binding_toolbar);
    }
    // Reached only after a break; getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
