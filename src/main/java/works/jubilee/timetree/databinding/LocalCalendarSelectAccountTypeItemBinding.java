/*
 * Binds the account-type item layout of the local-calendar selection list: a RelativeLayout root
 * with one required TextView. inflate builds the tree and passes it to bind, which either returns
 * a binding holding the account-type text or throws naming the ID that was not found.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Container for assets of the layout view_local_calendar_select_account_type_item
 */
public final class LocalCalendarSelectAccountTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountType;

  private LocalCalendarSelectAccountTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountType) {
    this.rootView = rootView;
    this.accountType = accountType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalCalendarSelectAccountTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalCalendarSelectAccountTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching happens below rather than in the inflater, so the layout's root is returned either
    // way; attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_local_calendar_select_account_type_item,
      parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalCalendarSelectAccountTypeItemBinding bind(@NonNull View rootView) {
    // Only one lookup happens, so any exception below names the account_type ID.
    int id;
    missingId: {
      id = ViewIds.account_type;
      TextView accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new LocalCalendarSelectAccountTypeItemBinding((RelativeLayout) rootView, accountType);
    }
    // The numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
