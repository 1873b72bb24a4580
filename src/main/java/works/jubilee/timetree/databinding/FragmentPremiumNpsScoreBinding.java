/*
 * Holds the hint, the label and the score list of the premium score fragment layout, with a
 * ConstraintLayout root. The inflate overloads build the root and call bind. bind resolves the
 * three children in order and throws on the first absent id.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPremiumNpsScoreBinding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout because bind casts the given root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView scoreList;

  private FragmentPremiumNpsScoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hint,
      @NonNull TextView label, @NonNull RecyclerView scoreList) {
    this.rootView = rootView;
    this.hint = hint;
    this.label = label;
    this.scoreList = scoreList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumNpsScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumNpsScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root is returned; a non-null parent only gives layout
    // params.
    View root = inflater.inflate(LayoutIds.fragment_premium_nps_score, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumNpsScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run hint, label, score_list, and each stores its id first so that a failed
      // search is reported by name.
      id = ViewIds.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.score_list;
      RecyclerView scoreList = ViewBindings.findChildViewById(rootView, id);
      if (scoreList == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // children were found.
      return new FragmentPremiumNpsScoreBinding((ConstraintLayout) rootView, hint, label, scoreList);
    }
    // Turns the failing id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
