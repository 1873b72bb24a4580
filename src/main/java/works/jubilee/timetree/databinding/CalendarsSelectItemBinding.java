/*
 * Binds the calendar selection row (an image, a switch and a name label under a LinearLayout root)
 * to typed fields so that code setting up the row can reach them directly. The layout is inflated
 * through inflate or handed to bind, and bind resolves the three children in order before building
 * the immutable holder.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class CalendarsSelectItemBinding
		implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ShapeableImageView calendarItem;

	@NonNull
	public final SwitchMaterial calendarsSelectItemCheck;

	@NonNull
	public final TextView calendarsSelectItemName;

	private CalendarsSelectItemBinding(
			@NonNull final LinearLayout rootView,
			@NonNull final ShapeableImageView calendarItem,
			@NonNull final SwitchMaterial calendarsSelectItemCheck,
			@NonNull final TextView calendarsSelectItemName) {
		this.rootView = rootView;
		this.calendarItem = calendarItem;
		this.calendarsSelectItemCheck = calendarsSelectItemCheck;
		this.calendarsSelectItemName = calendarsSelectItemName;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * The three lookups run in field order, so if the image and the switch are both missing the
	 * exception names calendar_item. The root is not searched by id: it is cast to LinearLayout,
	 * which throws ClassCastException if the layout root is of another type.
	 */
	@NonNull
	public static CalendarsSelectItemBinding bind(@NonNull final View rootView) {
		// Leaves the block with the id of the first required view that is missing.
		int id;
		missingId: {
			id = ViewIds.calendar_item;
			final ShapeableImageView calendarItem = ViewBindings.findChildViewById(rootView, id);
			if (calendarItem == null) {
				break missingId;
			}

			id = ViewIds.calendars_select_item_check;
			final SwitchMaterial calendarsSelectItemCheck = ViewBindings.findChildViewById(rootView, id);
			if (calendarsSelectItemCheck == null) {
				break missingId;
			}

			id = ViewIds.calendars_select_item_name;
			final TextView calendarsSelectItemName = ViewBindings.findChildViewById(rootView, id);
			if (calendarsSelectItemName == null) {
				break missingId;
			}

			return new CalendarsSelectItemBinding((LinearLayout) rootView, calendarItem,
					calendarsSelectItemCheck, calendarsSelectItemName);
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static CalendarsSelectItemBinding inflate(@NonNull final LayoutInflater inflater) {
		// Shortcut for a detached row that gets no layout params from a parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CalendarsSelectItemBinding inflate(
			@NonNull final LayoutInflater inflater,
			final ViewGroup parent,
			final boolean attachToParent) {
		// Inflated detached and added with addView only on request, so bind always receives the
		// row's own root; a true attachToParent requires a non-null parent.
		final View root = inflater.inflate(LayoutIds.view_calendars_select_oven_calendar_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
