/*
 * Wraps the password-settings screen's view tree in typed, non-null references, so callers can
 * reach its buttons, text fields, toolbar, divider and nested conditions binding without repeated
 * lookups. Callers either inflate the layout with one of the two inflate methods or pass an
 * already-inflated root to bind. Both routes end in bind, which looks up each child by id, wraps
 * the conditions view in its own binding, and only then calls the private constructor. An instance
 * holds nothing beyond these final references.
 */
package works.jubilee.timetree.databinding;

import ui.password.PasswordMatchConditionsBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;

import works.jubilee.timetree.core.ui.widget.FocusListenableTextInputEditText;

public final class AccountPasswordSettingBinding
		implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final MaterialButton forgotPassword;

	@NonNull
	public final TextInputEditText newPassword;

	@NonNull
	public final TextInputEditText newPasswordConfirm;

	@NonNull
	public final FocusListenableTextInputEditText oldPassword;

	/**
	 * Nested binding built from the included view with id password_match_conditions rather than a
	 * raw View, so its inner views are reached through this object.
	 */
	@NonNull
	public final PasswordMatchConditionsBinding passwordMatchConditions;

	@NonNull
	public final MaterialButton submit;

	@NonNull
	public final MaterialToolbar toolbar;

	@NonNull
	public final MaterialDivider userInfoDivider;

	private AccountPasswordSettingBinding(
			@NonNull final LinearLayout rootView,
			@NonNull final MaterialButton forgotPassword,
			@NonNull final TextInputEditText newPassword,
			@NonNull final TextInputEditText newPasswordConfirm,
			@NonNull final FocusListenableTextInputEditText oldPassword,
			@NonNull final PasswordMatchConditionsBinding passwordMatchConditions,
			@NonNull final MaterialButton submit,
			@NonNull final MaterialToolbar toolbar,
			@NonNull final MaterialDivider userInfoDivider) {
		this.rootView = rootView;
		this.forgotPassword = forgotPassword;
		this.newPassword = newPassword;
		this.newPasswordConfirm = newPasswordConfirm;
		this.oldPassword = oldPassword;
		this.passwordMatchConditions = passwordMatchConditions;
		this.submit = submit;
		this.toolbar = toolbar;
		this.userInfoDivider = userInfoDivider;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Looks up the views in field order and stops at the first absent one, so when several are
	 * missing only the earliest is reported: with both submit and toolbar absent, the message
	 * names submit. The cast to LinearLayout at construction throws ClassCastException if the root
	 * is some other view type.
	 */
	@NonNull
	public static AccountPasswordSettingBinding bind(@NonNull final View rootView) {
		// Leaves the block with the id of the first required view that is missing.
		int id;
		missingId: {
			id = ViewIds.forgot_password;
			final MaterialButton forgotPassword = ViewBindings.findChildViewById(rootView, id);
			if (forgotPassword == null) {
				break missingId;
			}

			id = ViewIds.new_password;
			final TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
			if (newPassword == null) {
				break missingId;
			}

			id = ViewIds.new_password_confirm;
			final TextInputEditText newPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
			if (newPasswordConfirm == null) {
				break missingId;
			}

			id = ViewIds.old_password;
			final FocusListenableTextInputEditText oldPassword = ViewBindings.findChildViewById(rootView, id);
			if (oldPassword == null) {
				break missingId;
			}

			id = ViewIds.password_match_conditions;
			final View passwordMatchConditionsView = ViewBindings.findChildViewById(rootView, id);
			if (passwordMatchConditionsView == null) {
				break missingId;
			}
			// Only the presence of the included root is checked in this block, and its inner views
			// are not looked up here.
			final PasswordMatchConditionsBinding passwordMatchConditions = PasswordMatchConditionsBinding.bind(passwordMatchConditionsView);

			id = ViewIds.submit;
			final MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
			if (submit == null) {
				break missingId;
			}

			id = ViewIds.toolbar;
			final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = ViewIds.user_info_divider;
			final MaterialDivider userInfoDivider = ViewBindings.findChildViewById(rootView, id);
			if (userInfoDivider == null) {
				break missingId;
			}

			return new AccountPasswordSettingBinding((LinearLayout) rootView, forgotPassword,
					newPassword, newPasswordConfirm, oldPassword, passwordMatchConditions, submit,
					toolbar, userInfoDivider);
		}
		// Reached only through a break, so id holds the id whose lookup just returned null, and
		// the resource name turns that int into a readable name for the exception.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static AccountPasswordSettingBinding inflate(@NonNull final LayoutInflater inflater) {
		// Inflates with no parent, so the root gets no layout params from a container and is not
		// attached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AccountPasswordSettingBinding inflate(
			@NonNull final LayoutInflater inflater,
			final ViewGroup parent,
			final boolean attachToParent) {
		// Always inflates detached so the returned view is the layout root rather than the parent,
		// and parent only supplies layout params. Attaching happens afterwards through addView, so
		// a true attachToParent needs a non-null parent.
		final View root = inflater.inflate(LayoutIds.fragment_account_password_setting, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
