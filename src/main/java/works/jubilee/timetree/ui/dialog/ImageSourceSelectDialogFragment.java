/*
 * Lets the user choose where a picture comes from: a list dialog offers album and camera, plus a
 * delete item when the show-delete argument is set. Album and camera first request runtime
 * permissions through RxPermissions. Once granted, the chosen source goes back through sendResult;
 * otherwise the host activity shows a permission message picked from the denial state. Delete
 * sends its flag straight away, and every choice dismisses the dialog.
 */
package works.jubilee.timetree.ui.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.List;

import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.util.ImagePickFragment;

/**
 * 画像選択Dialog
 */
public class ImageSourceSelectDialogFragment extends BaseDialogFragment {

    /**
     * EXTRA_SOURCE carries an ImagePickFragment.Source value and EXTRA_DELETE carries a boolean in
     * the result. EXTRA_SHOW_DELETE is only an argument key.
     */
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_SHOW_DELETE = "show_delete";
    public static final String EXTRA_DELETE = "delete";

    /**
     * Factory method.
     *
     * @param showDelete 削除項目を表示するならtrue
     * @return Dialog fragment.
     */
    public static ImageSourceSelectDialogFragment newInstance(boolean showDelete) {
        // Pass arguments to the fragment
        ImageSourceSelectDialogFragment fragment = new ImageSourceSelectDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(EXTRA_SHOW_DELETE, showDelete);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * アルバム取得権限の問い合わせ
     */
    private void requestGalleryPermission() {
        // The callback uses this captured activity to show denial messages, with a null check.
        final BaseActivity context = getBaseActivity();
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).c(new Consumer<Permission>() {
            @Override
            public void accept(Permission pPermission) throws Exception {
                // A grant leads to the album result. A denial picks its message from the rationale
                // flag of that one permission.
                if (pPermission.granted) {
                    // アルバムの表示
                    returnAlbumResult();
                } else {
                    int strId;
                    // 拒否した場合には重要性の説明。
                    if (pPermission.shouldShowRequestPermissionRationale) {
                        strId = 2131624930;
                    } else {
                        // 次回から要求しないを選択している場合
                        strId = 2131624932;
                    }
                    if (null != context) {
                        context.showPermissionMessage(strId);
                    }
                }
            }
        });
    }

    /**
     * カメラ取得権限の問い合わせ
     */
    private void requestCameraPermissions() {
        final BaseActivity context = getBaseActivity();
        RxPermissions rxPermissions = new RxPermissions(context);
        // Camera and storage are requested together, and the BiConsumer below receives a list of
        // Permission results along with a Throwable.
        Observable<Permission> observable = rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        observable.k().b(new BiConsumer<List<Permission>, Throwable>() {
            @Override
            public void accept(List<Permission> permissions, Throwable throwable) throws Exception {
                // The flags start as all granted and are cleared for each denied permission. Any
                // denied name other than CAMERA counts as the storage permission, since only those
                // two are requested.
                boolean isCameraGranted = true;
                boolean isWriteExternalAllowed = true;
                boolean isCameraNeverAsk = false;
                boolean isWriteExternalNeverAsk = false;
                for (Permission permission : permissions) {
                    if (!permission.granted) {
                        // 要求拒否的パーミッションだけをチェック
                        if (permission.name.equals(Manifest.permission.CAMERA)) {
                            isCameraGranted = false;
                            isCameraNeverAsk = !permission.shouldShowRequestPermissionRationale;
                        } else {
                            isWriteExternalAllowed = false;
                            isWriteExternalNeverAsk = !permission.shouldShowRequestPermissionRationale;
                        }
                    }
                }
                // 許可されている場合、カメラを起動
                if (isCameraGranted && isWriteExternalAllowed) {
                    returnCameraResult();
                } else {
                    // The message is chosen in this order: camera never-ask with storage granted,
                    // storage never-ask with camera granted, both never-ask, then any other
                    // denial. Example: camera never-ask and storage denied with a rationale match
                    // none of the first three and fall to the last, 2131624930. The last test
                    // holds for every case that reaches this branch, so strId is never left at 0.
                    int strId = 0;
                    if (isCameraNeverAsk && isWriteExternalAllowed) {
                        strId = 2131624928;
                    } else if (isCameraGranted && isWriteExternalNeverAsk) {
                        strId = 2131624932;
                    } else if (isCameraNeverAsk && isWriteExternalNeverAsk) {
                        strId = 2131624929;
                    } else if (!isCameraGranted || !isWriteExternalAllowed) {
                        strId = 2131624930;
                    }
                    if (null != context) {
                        context.showPermissionMessage(strId);
                    }
                }
            }
        });
    }

    /**
     * カメラ起動
     */
    private void returnCameraResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SOURCE, ImagePickFragment.Source.CAMERA);
        sendResult(intent);
    }

    /**
     * アルバム表示
     */
    private void returnAlbumResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SOURCE, ImagePickFragment.Source.ALBUM);
        sendResult(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain AlertDialog list is used, themed with the AppCompat light alert style.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        CharSequence[] items;
        // The delete item is added as the third item only when requested, so index 2 can only be
        // chosen then.
        if (getArguments().getBoolean(EXTRA_SHOW_DELETE, false)) {
            items = new CharSequence[]{
                    getString(2131624708),
                    getString(2131624709),
                    getString(2131624204),
            };
        } else {
            items = new CharSequence[]{
                    getString(2131624708),
                    getString(2131624709),
            };
        }
        builder.setTitle(2131624710);
        // Indexes follow the item order: 0 is album, 1 is camera and 2 is delete. Album and camera
        // only start permission requests here; their results are sent from the permission
        // callbacks.
        builder.setItems(items, (dialog, which) -> {
            Intent intent = new Intent();
            switch (which){
                case 0:
                    requestGalleryPermission();
                    break;
                case 1:
                    requestCameraPermissions();
                    break;
                case 2:
                    intent.putExtra(EXTRA_DELETE, true);
                    sendResult(intent);
                    break;
            }
            // The dialog closes after every choice, without waiting for the permission callbacks.
            dismiss();
        });
        return builder.create();
    }
}
