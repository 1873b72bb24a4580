/*
 * Binds a setting section header: a LinearLayout root holding an IconTextView icon and a title
 * TextView. inflate creates the header detached, attaches it only when attachToParent is true, and
 * passes it to bind. bind requires both children and throws a NullPointerException naming the
 * first missing id.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;

public final class SettingSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView settingSectionIcon;

  @NonNull
  public final TextView settingSectionTitle;

  private SettingSectionBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView settingSectionIcon, @NonNull TextView settingSectionTitle) {
    this.rootView = rootView;
    this.settingSectionIcon = settingSectionIcon;
    this.settingSectionTitle = settingSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the header comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the header root, not the parent, is what bind receives. The parent
    // is still used to generate layout parameters.
    View root = inflater.inflate(LayoutIds.view_setting_section, parent, false);
    // A null parent with attachToParent true reaches addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The icon is checked before the title, so with both missing the message names
    // setting_section_icon.
    missingId: {
      id = ViewIds.setting_section_icon;
      IconTextView settingSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingSectionIcon == null) {
        break missingId;
      }

      id = ViewIds.setting_section_title;
      TextView settingSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingSectionTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching the return type of getRoot.
      return new SettingSectionBinding((LinearLayout) rootView, settingSectionIcon,
          settingSectionTitle);
    }
    // getResourceName converts the id left from the failed check into its resource name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
