/*
 * Binds the attendee-selection header row, an icon and a title under a LinearLayout root, into
 * typed fields. Both inflate methods create the row detached and pass its root to bind, which
 * checks icon and then title before building the holder.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;

public final class SearchEventAttendeeSelectHeadItemBinding
		implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final IconTextView icon;

	@NonNull
	public final TextView title;

	private SearchEventAttendeeSelectHeadItemBinding(
			@NonNull final LinearLayout rootView,
			@NonNull final IconTextView icon,
			@NonNull final TextView title) {
		this.rootView = rootView;
		this.icon = icon;
		this.title = title;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Lookups check icon first, so a layout missing both views produces a message naming icon; the
	 * root cast throws ClassCastException if the row root is not a LinearLayout.
	 */
	@NonNull
	public static SearchEventAttendeeSelectHeadItemBinding bind(@NonNull final View rootView) {
		// Leaves the block with the id of the first required view that is missing.
		int id;
		missingId: {
			id = ViewIds.icon;
			final IconTextView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			id = ViewIds.title;
			final TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			return new SearchEventAttendeeSelectHeadItemBinding((LinearLayout) rootView, icon, title);
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static SearchEventAttendeeSelectHeadItemBinding inflate(@NonNull final LayoutInflater inflater) {
		// Shortcut for a detached row that gets no layout params from a parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static SearchEventAttendeeSelectHeadItemBinding inflate(
			@NonNull final LayoutInflater inflater,
			final ViewGroup parent,
			final boolean attachToParent) {
		// Inflated detached and attached afterwards only on request, so bind always gets the row
		// root; a true attachToParent requires a non-null parent.
		final View root = inflater.inflate(LayoutIds.view_search_event_attendee_select_head_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
