package works.jubilee.timetree.net;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the OkHttpClient that ApiRequest2 callers request; never null.
 */
public interface HttpClientComponent extends ApiRequest2.ClientProvider {
    @Override
    @NotNull
    OkHttpClient okHttpClient();
}
