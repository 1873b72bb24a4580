/*
 * Runs an invisible dialog fragment that gets one image from the camera or the picture album and
 * returns it to the host as a local file. On first creation it asks the chosen Source for its
 * permission: a grant launches the matching activity, and a rejection shows the permission dialog
 * and cancels. onActivityResult turns each outcome into a file path. Album picks resolve through
 * the media store, or for some content providers are first copied into a cache file on a
 * background task; camera shots are copied from external storage into the cache.
 * processPickedImage then optionally downscales and re-encodes the image and enforces a size
 * limit, ending with an OK result that carries the file or a cancel result that carries an Error.
 * The camera file name is kept in saved state so a recreated fragment still finds the capture.
 */
package works.jubilee.timetree.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.ImageContentType;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseBindPresenterDialogFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;

/**
 * Each finish helper dismisses the fragment after handing its intent to the base class send
 * methods.
 */
public class ImagePickFragment extends BaseBindPresenterDialogFragment {
    /**
     * Key of the File extra in the OK result intent.
     */
    public static final String EXTRA_PICKED_FILE = "picked_file";
    /**
     * Key of the Error extra in the cancel result intent.
     */
    public static final String EXTRA_ERROR = "error";

    private static final String EXTRA_SORUCE = "source";
    private static final String EXTRA_AUTO_SCALE = "auto_scale";
    private static final String EXTRA_FILE_NAME = "file_name";
    private static final String EXTRA_CLASS = "class";

    /**
     * Size bound passed to decodeImageFile when auto scaling is on.
     */
    private static final int MAX_IMAGE_SIZE = 1280;
    /**
     * 1024 * 1024 = 1,048,576 bytes; a file of exactly this length still passes isWithinSizeLimit.
     */
    private static final int DEFAULT_MAX_FILE_SIZE = 1024 * 1024;

    /**
     * Request codes that tell album and camera results apart in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_CAMERA = 2;

    /**
     * URIs with these prefixes are fetched into a cache file rather than resolved through the
     * media store; see isGooglePhotosUri.
     */
    private static final String JB_CONTENT_URI_GALAXY = "content://com.sec.android.gallery3d";
    private static final String JB_CONTENT_URI_GALLERY = "content://com.google.android.gallery3d.provider";
    private static final String JB_CONTENT_URI_PHOTO = "content://com.google.android.apps.photos.content";

    /**
     * Cache file name for fetched picks; its timestamp is taken once at construction and, unlike
     * cameraFileName, is not kept in saved state.
     */
    private String GPLUS_TEMP_FILE_NAME = "_plus_temp_" + System.currentTimeMillis() + ".jpg";
    private boolean mAutoScale;
    private Class<?> mCls;
    /**
     * Shared by the camera intent, onActivityResult and saved state, so the same capture file is
     * found after a recreation.
     */
    private String cameraFileName;

    /**
     * Created only on first creation, so it can be null in onDestroy after a restore.
     */
    private CompositeDisposable disposables;

    /**
     * FILE_SIZE_LIMIT is also reported when decoding runs out of memory; FILE_NOT_FOUND covers
     * missing URIs, unresolved paths, failed decodes and IO errors.
     */
    public enum Error {
        FILE_SIZE_LIMIT,
        FILE_NOT_FOUND
    }

    /**
     * Everything goes into arguments so the platform can rebuild the fragment; cls becomes the
     * component of the OK result intent.
     */
    public static ImagePickFragment newInstance(boolean autoScale, Source source, Class<?> cls) {
        ImagePickFragment fragment = new ImagePickFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_AUTO_SCALE, autoScale);
        args.putSerializable(EXTRA_SORUCE, source);
        args.putSerializable(EXTRA_CLASS, cls);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mAutoScale = args.getBoolean(EXTRA_AUTO_SCALE);
        mCls = (Class<?>) args.getSerializable(EXTRA_CLASS);

        // After a restore, no permission request is repeated and only the saved camera file name
        // is read back, with a fresh name as the fallback.
        if (savedInstanceState == null) {
            this.cameraFileName = "_capture_" + System.currentTimeMillis() + ".jpg";
            Source source = (Source) args.getSerializable(EXTRA_SORUCE);

            this.disposables = new CompositeDisposable();
            this.disposables.add(source.requestPermission(getBaseActivity())
                    .subscribe(result -> handlePermissionResult(source, result)));
        } else {
            this.cameraFileName = savedInstanceState.getString(EXTRA_FILE_NAME, "_capture_" + System.currentTimeMillis() + ".jpg");
        }
    }

    /**
     * Results that are neither Granted nor Rejected are ignored.
     */
    private void handlePermissionResult(Source source, PermissionRequestResult result) throws Exception {
        if (result instanceof PermissionRequestResult.Granted) {
            launchSource(source);
        } else if (result instanceof PermissionRequestResult.Rejected) {
            getBaseActivity().showPermissionDialog(((PermissionRequestResult.Rejected) result).getMessage());
            finishWithCanceled();
            this.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (this.disposables != null) {
            this.disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Backs the fragment with a content-less dialog so nothing visible appears while the
        // picker runs.
        return new NoUIDialog(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(EXTRA_FILE_NAME, cameraFileName);
    }

    /**
     * Album results come back with REQUEST_IMAGE and camera results with REQUEST_CAMERA.
     */
    private void launchSource(Source source) {
        switch (source) {
            case ALBUM:
                startActivityForResult(createAlbumIntent(), REQUEST_IMAGE);
                break;
            case CAMERA:
                startActivityForResult(createCameraIntent(), REQUEST_CAMERA);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result cancels; for the camera, the external capture file and its content
        // provider entry are removed first.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                Uri cameraUri = getExternalCameraUri();
                if (cameraUri != null) {
                    FileUtils.deleteFromContentProvider(cameraUri);
                    try {
                        FileUtils.delete(cameraUri);
                    } catch (IOException e) {
                        Logger.e(e);
                    }
                }
            }
            finishWithCanceled();
            this.dismiss();
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (data == null) {
                    finishWithCanceled();
                    this.dismiss();
                    return;
                }
                Uri uri = data.getData();
                // Matching provider URIs are copied into the temp cache file on a background
                // thread while a loading dialog shows, then handled as a local file.
                if (isGooglePhotosUri(uri)) {
                    Logger.d("google plus image selected");
                    final Uri fetchedUri = getGplusTempUri();
                    final LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance();
                    if (!getActivity().isFinishing()) {
                        loadingDialogFragment.show(getFragmentManager(), "loading");
                        fetchImageAsync(uri, fetchedUri, () -> {
                            LoadingDialogFragment.dismiss(loadingDialogFragment);
                            // A failed fetch leaves no file, so path becomes null and
                            // processPickedImage reports FILE_NOT_FOUND.
                            String path = new File(fetchedUri.getPath()).exists() ? fetchedUri.getPath() : null;
                            ImageContentType imageContentType = ImageUtils.getImageContentType(uri);
                            processPickedImage(fetchedUri, path, imageContentType);
                        });
                    }
                } else if (uri != null) {
                    // Other URIs resolve to a filesystem path through the media store DATA column.
                    String path = resolveFilePath(uri);
                    ImageContentType imageContentType = ImageUtils.getImageContentType(uri);
                    processPickedImage(uri, path, imageContentType);
                } else {
                    // A null URI with an OK result counts as a cancel.
                    finishWithCanceled();
                    this.dismiss();
                }
                break;
            case REQUEST_CAMERA:
                // The capture is copied from external storage into the cache, then the external
                // file and its provider entry are removed. A failed copy nulls path, and a failed
                // cache lookup leaves cacheUri null; both end in FILE_NOT_FOUND.
                Uri cameraUri = getExternalCameraUri();
                Uri cacheUri = getCacheCameraUri();
                String path = null;
                if (cameraUri != null && cacheUri != null) {
                    path = cacheUri.getPath();
                    try {
                        FileUtils.copy(cameraUri, cacheUri);
                    } catch (IOException e) {
                        Logger.e(e);
                        path = null;
                    }
                    FileUtils.deleteFromContentProvider(cameraUri);
                    try {
                        FileUtils.delete(cameraUri);
                    } catch (IOException e) {
                        Logger.e(e);
                    }
                }
                // Camera output is always treated as JPEG.
                processPickedImage(cacheUri, path, ImageContentType.IMAGE_JPEG);
                break;
        }
    }

    private void finishWithFile(File file) {
        // The result intent targets the class taken from the arguments.
        Intent data = new Intent(getActivity(), mCls);
        data.putExtra(EXTRA_PICKED_FILE, file);
        sendOkResult(data);
        this.dismiss();
    }

    private void finishWithError(Error error) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ERROR, error);
        sendCancelResult(data);
        this.dismiss();
    }

    /**
     * With auto scale on, the image is decoded with MAX_IMAGE_SIZE and written to a cache file in
     * its original type. If that file exceeds 1,048,576 bytes, it is rewritten as JPEG over the
     * same file and checked again, and only a second failure reports FILE_SIZE_LIMIT.
     */
    private void processPickedImage(Uri uri, String path, ImageContentType imageContentType) {
        if (uri == null) {
            finishWithError(Error.FILE_NOT_FOUND);
            return;
        }
        if (path == null) {
            finishWithError(Error.FILE_NOT_FOUND);
            return;
        }
        if (mAutoScale) {
            try {
                Bitmap bitmap = ImageUtils.decodeImageFile(path, MAX_IMAGE_SIZE);
                if (bitmap == null) {
                    finishWithError(Error.FILE_NOT_FOUND);
                } else {
                    // The output cache file is derived from the source URI.
                    File outFile = FileUtils.getCacheFile(uri);
                    ImageUtils.saveBitmap(bitmap, outFile, imageContentType);
                    if (isWithinSizeLimit(outFile)) {
                        finishWithFile(outFile);
                    } else {
                        // Retry as JPEG when the original format exceeds the limit
                        ImageUtils.saveBitmapJPG(bitmap, outFile);
                        if (isWithinSizeLimit(outFile)) {
                            finishWithFile(outFile);
                        } else {
                            finishWithError(Error.FILE_SIZE_LIMIT);
                        }
                    }
                }
            } catch (IOException e) {
                finishWithError(Error.FILE_NOT_FOUND);
            } catch (OutOfMemoryError e) {
                finishWithError(Error.FILE_SIZE_LIMIT);
            }
        } else {
            // With auto scale off, the original file is returned without a copy if it is within
            // the limit.
            File file = new File(path);
            if (isWithinSizeLimit(file)) {
                finishWithFile(file);
            } else {
                finishWithError(Error.FILE_SIZE_LIMIT);
            }
        }
    }

    private boolean isWithinSizeLimit(File file) {
        return file.length() <= DEFAULT_MAX_FILE_SIZE;
    }

    /**
     * Returns null when the cursor has no rows or lacks the DATA column; a null cursor falls back
     * to the URI's own path, which fits file URIs.
     */
    private String resolveFilePath(Uri uri) {
        String path = null;
        Cursor cursor = AppServices.getApplicationContext().getContentResolver().query(uri,
                new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (index >= 0) {
                path = cursor.getString(index);
            }
            cursor.close();
        } else {
            cursor.close();
        }
        return path;
    }

    /**
     * Being protected, both intent builders can be overridden by subclasses.
     */
    protected Intent createAlbumIntent() {
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        return intent;
    }

    protected Intent createCameraIntent() {
        final Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Output goes to an external file registered with the content provider; if registration
        // throws, the extra is null.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraOutputUri());
        return intent;
    }

    /**
     * Each URI helper logs an IOException and returns null, and callers treat null as unavailable.
     */
    private Uri getCacheCameraUri() {
        Uri uri = null;
        try {
            uri = Uri.fromFile(FileUtils.getCacheFile(cameraFileName));
        } catch (IOException e) {
            Logger.e(e);
        }
        return uri;
    }

    private Uri getCameraOutputUri() {
        Uri uri = null;
        try {
            uri = FileUtils.saveToContentProvider(FileUtils.getExternalFile(cameraFileName));
        } catch (IOException e) {
            Logger.e(e);
        }
        return uri;
    }

    private Uri getExternalCameraUri() {
        Uri uri = null;
        try {
            uri = Uri.fromFile(FileUtils.getExternalFile(cameraFileName));
        } catch (IOException e) {
            Logger.e(e);
        }
        return uri;
    }

    private Uri getGplusTempUri() {
        Uri uri = null;
        try {
            uri = Uri.fromFile(FileUtils.getCacheFile(GPLUS_TEMP_FILE_NAME));
        } catch (IOException e) {
            Logger.e(e);
        }
        return uri;
    }

    /**
     * Matches by string prefix only; a null URI returns false.
     */
    private static boolean isGooglePhotosUri(Uri uri) {
        if (uri == null) return false;
        final String uriString = uri.toString();
        return uriString.startsWith(JB_CONTENT_URI_GALLERY)
                || uriString.startsWith(JB_CONTENT_URI_PHOTO)
                || uriString.startsWith(JB_CONTENT_URI_GALAXY);
    }

    /**
     * The old output file is deleted first so a previous fetch is never reused. An IOException is
     * logged and the output file removed, and the callback still runs on the main thread.
     */
    private void fetchImageAsync(Uri uri, Uri outUri, Runnable callback) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    FileUtils.delete(outUri);
                    FileUtils.fetchFromUri(uri, outUri);
                } catch (IOException e) {
                    Logger.e(e);
                    new File(outUri.getPath()).delete();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (callback != null) {
                    callback.run();
                }
            }
        };

        // execute uses AsyncTask's default serial executor, and onPostExecute runs the callback
        // afterwards.
        task.execute();
    }

    /**
     * Holds a bare View as its content; the second constructor argument is a theme resource id.
     */
    private static class NoUIDialog extends Dialog {
        NoUIDialog(Context context) {
            super(context, 2131689877);
            final View view = new View(context);
            setContentView(view);
        }
    }

    /**
     * Each source carries the permission action it needs: camera for CAMERA and storage read for
     * ALBUM.
     */
    public enum Source {
        CAMERA(PermissionRequestAction.Camera.INSTANCE),
        ALBUM(PermissionRequestAction.ReadStorage.INSTANCE);

        private PermissionRequestAction action;

        Source(PermissionRequestAction requestAction) {
            this.action = requestAction;
        }

        /**
         * Delegates to the action; onCreate subscribes to the returned Single and routes the
         * result to handlePermissionResult.
         */
        public Single<PermissionRequestResult> requestPermission(BaseActivity activity) {
            return this.action.request(activity);
        }
    }
}
