package works.jubilee.timetree.net;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the OkHttpClient that CallbackRequest callers request; never null.
 */
public interface HttpClientComponent extends CallbackRequest.CallClientProvider {
    @Override
    @NotNull
    OkHttpClient okHttpClient();
}
