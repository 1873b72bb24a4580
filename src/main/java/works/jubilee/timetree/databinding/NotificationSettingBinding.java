/*
 * Holds direct references to the views of the notification-setting screen: three radio buttons,
 * their radio group and an included toolbar. bind looks up each child by ID and builds the
 * instance only if all of them are found. The inflate overloads inflate the layout and then call
 * bind. No observable state or rebinding is involved.
 */
package works.jubilee.timetree.databinding;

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

import toolbarlayout.ToolbarBinding;
import works.jubilee.timetree.ViewIds;

public final class NotificationSettingBinding implements ViewBinding {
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

  /**
   * Binding of the included toolbar layout rather than a plain view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private NotificationSettingBinding(@NonNull LinearLayout rootView,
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
  public static NotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against the parent only for layout parameters and added afterwards, so
   * attachToParent alone decides attachment.
   */
  @NonNull
  public static NotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(works.jubilee.timetree.LayoutIds.activity_calendar_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block and falls through to the exception below.
    // The return inside is reached only when all five views exist.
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
      // Found as a plain View and then wrapped by ToolbarBinding.bind, because it is the root of
      // an included layout.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new NotificationSettingBinding((LinearLayout) rootView, receiveAll,
          receiveAtCustomizedTime, receiveAttended, rootContainer, binding_toolbar);
    }
    // The resource name of the missing ID goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
