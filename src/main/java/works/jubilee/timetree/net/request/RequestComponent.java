/*
 * Narrows FormPostRequest's client provider so that client() is declared non-null.
 */
package works.jubilee.timetree.net.request;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public interface RequestComponent extends FormPostRequest.OkHttpClientProvider {
    @Override
    @NotNull
    OkHttpClient client();
}
