/*
 * Downloads an object from the configured S3 bucket into a local file and reports the outcome
 * through an AmazonS3DownloadListener.
 */
package works.jubilee.timetree.net;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import java.io.File;
import java.io.IOException;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.Config;
import works.jubilee.timetree.util.FileUtils;
import works.jubilee.timetree.util.Logger;

public class AmazonS3RequestHelper {
    public static void downloadFile(final String objectKey, final AmazonS3DownloadListener listener) {

        try {
            // The local target file is created from the object key first; if that throws
            // IOException, no transfer starts.
            File file = FileUtils.createDownloadFile(objectKey);
            TransferObserver observer = OvenApplication.getInstance().getTransferUtility().download(Config.AMAZON_S3_BUCKET,
                    objectKey, file);
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED is reported from state changes, and any other state calls
                    // nothing. The completion callback receives the object key, not a file path or
                    // URL.
                    if(state == TransferState.COMPLETED) {
                        listener.onDownloadComplete(objectKey);
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                    // Transfer errors pass on only the exception message, which may be null.
                    listener.onDownloadError(ex.getMessage());
                }
            });

        } catch (IOException e) {
            // If the local file cannot be created, the error is logged and reported to the
            // listener.
            Logger.d(e);
            listener.onDownloadError(e.getMessage());
        }
    }
}
