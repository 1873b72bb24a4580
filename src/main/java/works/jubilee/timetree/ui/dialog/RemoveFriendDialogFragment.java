/*
 * Confirms removing a friend who is passed in as a CalendarUser parcelable. The positive button
 * shows progress and asks Models.friends() to remove the user's id. On completion the fragment
 * sends an empty result, dismisses itself and tracks a FRIEND_LIST delete. On a failure other than
 * CancellationException it turns the progress off again, and the negative button only dismisses
 * without sending a result.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import io.reactivex.functions.Consumer;

import java.util.concurrent.CancellationException;

import works.jubilee.timetree.databinding.DialogRemoveFriendBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * 友達を削除するかの確認ダイアログ
 */
public class RemoveFriendDialogFragment extends BaseDialogFragment {
	private static final String EXTRA_USER = "user";

	public static RemoveFriendDialogFragment newInstance(CalendarUser user) {
		RemoveFriendDialogFragment fragment = new RemoveFriendDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_USER, user);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getContext());
		// Window features must be requested before content is set, so requestFeature runs ahead of
		// the setContentView call below.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(2131099884);

		final CalendarUser user = getArguments().getParcelable(EXTRA_USER);

		// The layout is inflated through DialogRemoveFriendBinding and its root becomes the dialog
		// content, so the title, image, name and buttons are all reached through the binding.
		final DialogRemoveFriendBinding binding =
				DialogRemoveFriendBinding.inflate(LayoutInflater.from(getContext()));
		dialog.setContentView(binding.getRoot());

		int baseColor = getBaseColor();
		binding.title.setTextColor(baseColor);
		binding.image.setUser(user);
		binding.name.setText(user.getDisplayName());
		binding.positiveButton.setTextColor(getBaseColor());
		binding.positiveButton.setOnClickListener(view -> {
			binding.positiveButton.setShowProgress(true);

			// ToastUtils::showError is handed in as a Consumer<Throwable>, and the last call in
			// the chain takes a completion lambda and an error lambda.
			Models.friends().remove(user.getId())
					.a(RxUtils.completableTransformer())
					.a((Consumer<Throwable>) ToastUtils::showError)
					// ライフサイクルの管理
					.a(getLifecycleProvider())
					.a(
							// 完了
							() -> {
								sendResult(new Intent());
								dismiss();

								// トラッキング処理
								new TrackingBuilder(TrackingPage.FRIEND_LIST,
										TrackingAction.DELETE)
										.send();

							},
							// エラー or キャンセル
							error -> {
								// A CancellationException leaves the progress indicator showing,
								// and every other error switches it off.
								if (!(error instanceof CancellationException)) {
									binding.positiveButton.setShowProgress(false);
								}
							}
					);
		});
		binding.negativeButton.setOnClickListener(view -> dismiss());

		return dialog;
	}

}
