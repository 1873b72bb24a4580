/*
 * Shows a list dialog for choosing an image source: album, camera, and optionally a delete entry.
 * Choosing album or camera first requests runtime permissions through RxPermissions. If every
 * requested permission is granted, the choice is returned with sendOkResult under EXTRA_SOURCE.
 * Otherwise the host BaseActivity shows a permission dialog, with a message chosen from which
 * permissions were refused and whether they may still be asked for. Delete returns EXTRA_DELETE
 * set to true.
 */
package works.jubilee.timetree.ui.common;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.StringRes;

import com.facebook.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import works.jubilee.timetree.util.ImagePickFragment;

public class ImageSourceSelectDialogFragment extends BaseDialogFragment {
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_DELETE = "delete";
    public static final String EXTRA_SHOW_DELETE = "show_delete";

    /**
     * showDelete is read back in onCreateDialog to decide whether the third entry appears; it
     * defaults to false.
     */
    public static ImageSourceSelectDialogFragment newInstance(boolean showDelete) {
        ImageSourceSelectDialogFragment dialog = new ImageSourceSelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SHOW_DELETE, showDelete);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        CharSequence[] items;
        // The item order is the contract with onItemSelected: index 0 is album, 1 is camera and 2
        // is delete, so the delete entry has to stay last.
        if (getArguments().getBoolean(EXTRA_SHOW_DELETE, false)) {
            items = new CharSequence[]{
                    getString(2131624796),
                    getString(2131624797),
                    getString(2131624218)
            };
        } else {
            items = new CharSequence[]{
                    getString(2131624796),
                    getString(2131624797)
            };
        }
        builder.setTitle(2131624798);
        builder.setItems(items, (dialog, which) -> onItemSelected(dialog, which));
        return builder.create();
    }

    private void onItemSelected(DialogInterface dialog, int which) {
        Intent data = new Intent();
        switch (which) {
            case 0:
                requestAlbumPermission();
                break;
            case 1:
                requestCameraPermissions();
                break;
            case 2:
                data.putExtra(EXTRA_DELETE, true);
                sendOkResult(data);
                break;
            default:
                break;
        }
        // Runs for every index, so the dialog closes before any permission answer arrives. The
        // handlers therefore use the activity captured at request time.
        dismiss();
    }

    private void requestAlbumPermission() {
        // Assumes the host is a BaseActivity. The reference is passed on to the handler so the
        // dialog can still be shown after this fragment is dismissed.
        final BaseActivity activity = (BaseActivity) getActivity();
        // requestEach emits one Permission per requested name; with a single name, the handler
        // runs once.
        new RxPermissions(activity)
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> handleAlbumPermission(activity, permission));
    }

    private void handleAlbumPermission(BaseActivity activity, Permission permission) throws Exception {
        if (permission.granted) {
            returnAlbumSource();
        } else {
            @StringRes int rationale;
            // A refusal with no rationale to show means the system will not ask again, which
            // selects a different message than a plain refusal.
            if (!permission.shouldShowRequestPermissionRationale) {
                rationale = 2131625025;
            } else {
                rationale = 2131625021;
            }
            if (activity != null) {
                activity.showPermissionDialog(rationale);
            }
        }
    }

    private void requestCameraPermissions() {
        final BaseActivity activity = (BaseActivity) getActivity();
        // toList gathers one Permission for each of the two names into a single list, so the
        // handler judges both outcomes together rather than one at a time.
        new RxPermissions(activity)
                .requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .toList()
                .subscribe((all, exception) -> handleCameraPermissions(activity, all, exception));
    }

    /**
     * Folds the list into per-permission granted and never-ask flags; any name other than CAMERA
     * counts as storage. An empty list leaves both flags true, so the camera source is returned.
     */
    private void handleCameraPermissions(BaseActivity activity, List<Permission> all, Throwable throwable) throws Exception {
        boolean grantedCamera = true;
        boolean grantedStorage = true;
        boolean neverAskCamera = false;
        boolean neverAskStorage = false;

        for (Permission permission : all) {
            if (!permission.granted) {
                if (permission.name.equals(Manifest.permission.CAMERA)) {
                    grantedCamera = false;
                    neverAskCamera = !permission.shouldShowRequestPermissionRationale;
                } else {
                    grantedStorage = false;
                    neverAskStorage = !permission.shouldShowRequestPermissionRationale;
                }
            }
        }
        if (grantedCamera && grantedStorage) {
            returnCameraSource();
            return;
        }

        // message
        @StringRes int rationale;
        // The checks run in order and the first match wins. Example: camera refused normally and
        // storage refused with never-ask matches none of the first three tests and falls through
        // to the general refusal message. The grantedCamera && neverAskStorage case reuses the
        // album path's never-ask message.
        if (neverAskCamera && grantedStorage) {
            rationale = 2131625019;
        } else if (grantedCamera && neverAskStorage) {
            rationale = 2131625025;
        } else if (neverAskCamera && neverAskStorage) {
            rationale = 2131625020;
        } else if (!grantedCamera || !grantedStorage){
            rationale = 2131625021;
        } else {
            return;
        }
        if (activity != null) {
            activity.showPermissionDialog(rationale);
        }
    }

    private void returnCameraSource() {
        Intent data = new Intent();
        // The Source enum value travels as a serializable extra.
        data.putExtra(EXTRA_SOURCE, ImagePickFragment.Source.CAMERA);
        sendOkResult(data);
    }

    private void returnAlbumSource() {
        Intent data = new Intent();
        data.putExtra(EXTRA_SOURCE, ImagePickFragment.Source.ALBUM);
        sendOkResult(data);
    }
}
