/*
 * Binds a layout whose root is a single TextView, exposed both by getRoot and as name. bind
 * performs only a null check and a cast, and each inflate overload sends the inflated root through
 * it.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LikedUserListLabelItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView name;

  private LikedUserListLabelItemBinding(@NonNull TextView rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LikedUserListLabelItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // name and rootView are the same object; the cast throws ClassCastException for any root that
    // is not a TextView.
    TextView name = (TextView) rootView;
    return new LikedUserListLabelItemBinding((TextView) rootView, name);
  }

  @NonNull
  public static LikedUserListLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikedUserListLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_liked_user_list_label_item, parent, false);
    // A true attachToParent requires a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
