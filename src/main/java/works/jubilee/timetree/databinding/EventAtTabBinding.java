/*
 * Binds a date-time tab whose views are inflated straight into a caller-supplied parent, which
 * then serves as the binding's root. Unlike the detached bindings, it has only one inflate path
 * and that path always attaches, so the parent must exist before any lookup.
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

public final class EventAtTabBinding
		implements ViewBinding {
	/**
	 * Typed as a plain View because the root is whatever parent the caller passed in.
	 */
	@NonNull
	private final View rootView;

	@NonNull
	public final LinearLayout datetimeContainer;

	@NonNull
	public final TextView main;

	@NonNull
	public final TextView sub;

	private EventAtTabBinding(
			@NonNull final View rootView,
			@NonNull final LinearLayout datetimeContainer,
			@NonNull final TextView main,
			@NonNull final TextView sub) {
		this.rootView = rootView;
		this.datetimeContainer = datetimeContainer;
		this.main = main;
		this.sub = sub;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static EventAtTabBinding bind(@NonNull final View rootView) {
		// Leaves the block with the id of the first required view that is missing.
		int id;
		missingId: {
			id = ViewIds.datetime_container;
			final LinearLayout datetimeContainer = ViewBindings.findChildViewById(rootView, id);
			if (datetimeContainer == null) {
				break missingId;
			}

			id = ViewIds.main;
			final TextView main = ViewBindings.findChildViewById(rootView, id);
			if (main == null) {
				break missingId;
			}

			id = ViewIds.sub;
			final TextView sub = ViewBindings.findChildViewById(rootView, id);
			if (sub == null) {
				break missingId;
			}

			return new EventAtTabBinding(rootView, datetimeContainer, main, sub);
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static EventAtTabBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
		// The annotation is not enforced at runtime, so a null parent is rejected here with an
		// explicit NullPointerException before inflation.
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// The two-argument inflate attaches the layout's views to parent, so bind searches the
		// parent's children for datetime_container, main and sub.
		inflater.inflate(LayoutIds.view_event_at_tab, parent);
		return bind(parent);
	}
}
