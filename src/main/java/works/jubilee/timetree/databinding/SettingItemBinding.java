/*
 * Binds the setting item layout into an existing parent. Its only inflate overload requires a
 * parent, inflates the layout directly into it, and then binds against the parent itself. The
 * resulting binding's root is that parent view, and the text and title TextViews are found among
 * the parent's descendants.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView settingItemText;

  @NonNull
  public final TextView settingItemTitle;

  private SettingItemBinding(@NonNull View rootView, @NonNull TextView settingItemText,
      @NonNull TextView settingItemTitle) {
    this.rootView = rootView;
    this.settingItemText = settingItemText;
    this.settingItemTitle = settingItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent, since there is nothing to inflate into or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null;
    // its return value is not needed.
    inflater.inflate(LayoutIds.view_setting_item, parent);
    // bind receives the parent, so each lookup returns the first matching view found under parent,
    // including any view with the same id that the parent held before.
    return bind(parent);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.setting_item_text;
      TextView settingItemText = ViewBindings.findChildViewById(rootView, id);
      if (settingItemText == null) {
        break missingId;
      }

      id = ViewIds.setting_item_title;
      TextView settingItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingItemTitle == null) {
        break missingId;
      }

      // No cast is applied, so any View type is accepted as the root, which is why getRoot returns
      // a plain View.
      return new SettingItemBinding(rootView, settingItemText, settingItemTitle);
    }
    // Names the first of setting_item_text and setting_item_title that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
