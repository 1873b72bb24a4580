/*
 * Holds typed references into the check-list dialog's view tree: an editable list, a nested scroll
 * view, a handle view and a toolbar, all under a CoordinatorLayout root. bind resolves the
 * children by id in field order and builds the holder. Both inflate paths produce a detached root
 * and then call bind, so every instance passes the same checks.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import works.jubilee.timetree.ui.common.EditableCheckListView;

public final class DialogCheckListBinding
		implements ViewBinding {
	@NonNull
	private final CoordinatorLayout rootView;

	@NonNull
	public final EditableCheckListView editableList;

	@NonNull
	public final View handle;

	@NonNull
	public final NestedScrollView nestedScrollView;

	/**
	 * Same object as rootView, exposed publicly as a CoordinatorLayout, and getRoot returns this
	 * same instance.
	 */
	@NonNull
	public final CoordinatorLayout rootContainer;

	@NonNull
	public final MaterialToolbar toolbar;

	private DialogCheckListBinding(
			@NonNull final CoordinatorLayout rootView,
			@NonNull final EditableCheckListView editableList,
			@NonNull final View handle,
			@NonNull final NestedScrollView nestedScrollView,
			@NonNull final CoordinatorLayout rootContainer,
			@NonNull final MaterialToolbar toolbar) {
		this.rootView = rootView;
		this.editableList = editableList;
		this.handle = handle;
		this.nestedScrollView = nestedScrollView;
		this.rootContainer = rootContainer;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogCheckListBinding bind(@NonNull final View rootView) {
		// Leaves the block with the id of the first required view that is missing.
		int id;
		missingId: {
			id = ViewIds.editable_list;
			final EditableCheckListView editableList = ViewBindings.findChildViewById(rootView, id);
			if (editableList == null) {
				break missingId;
			}

			id = ViewIds.handle;
			final View handle = ViewBindings.findChildViewById(rootView, id);
			if (handle == null) {
				break missingId;
			}

			id = ViewIds.nested_scroll_view;
			final NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
			if (nestedScrollView == null) {
				break missingId;
			}

			// The root container is the root view itself, so it needs no lookup or null check and
			// id is not updated for it; a failure at the next step reports the toolbar id.
			final CoordinatorLayout rootContainer = (CoordinatorLayout) rootView;

			id = ViewIds.toolbar;
			final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// Casting the root to CoordinatorLayout throws ClassCastException if the inflated
			// layout has a different root type.
			return new DialogCheckListBinding((CoordinatorLayout) rootView, editableList, handle,
					nestedScrollView, rootContainer, toolbar);
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static DialogCheckListBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogCheckListBinding inflate(
			@NonNull final LayoutInflater inflater,
			final ViewGroup parent,
			final boolean attachToParent) {
		// Inflated detached so that the dialog root, not the parent, reaches bind; a true
		// attachToParent requires a non-null parent for addView.
		final View root = inflater.inflate(LayoutIds.dialog_check_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
