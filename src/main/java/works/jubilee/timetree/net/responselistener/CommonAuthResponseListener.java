/*
 * Shows a blocking confirm dialog for certain auth error codes and reports whether it handled
 * them. The constructors pass the optional listener straight to the superclass, and the
 * no-argument one passes null.
 */
package works.jubilee.timetree.net.responselistener;

import androidx.fragment.app.FragmentManager;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;

/**
 * 認証エラーをダイアログで表示するListener
 */
public class CommonAuthResponseListener extends CommonResponseListener {
	
	public CommonAuthResponseListener() {
		this(null);
	}
	
	public CommonAuthResponseListener(CommonResponseListener l) {
		super(l);
	}
		
  /**
   * 認証エラーをダイアログで表示
   * @param message 表示メッセージ
   */
  private void showErrorDialog(final int message) {
    // Nothing is shown when the current activity is already finishing, so the dialog is not
    // attached to a closing screen.
    if (!OvenApplication.getInstance().getCurrentActivity().isFinishing()) {
      FragmentManager fm = OvenApplication.getInstance().getCurrentActivity().getSupportFragmentManager();
      ConfirmDialogFragment f = new ConfirmDialogFragment.Builder()
          .setTitle(2131166082)
          .setMessage(message)
          .setPositiveButton(2131165426)
          .build();
      // Not cancelable, so the user has to press the positive button to dismiss it.
      f.setCancelable(false);
      f.show(fm, "error");
    }
  }
  
	@Override
	public boolean onFail(CommonError error) {
		// True only for the three codes that get a dialog, and false for any other code. The two
		// email codes on the second branch share one message.
		boolean result = true;
		switch (error.getErrorCode()) {
		case ALREADY_EMAIL_REGISTERED:
			// すでに登録されているのでエラーを表示
			showErrorDialog(2131165487);
			break;
		case REQUIRED_EMAIL_REGISTER:
		case INVALID_EMAIL_PASSWORD:
      showErrorDialog(2131165494);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

}
