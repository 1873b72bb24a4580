/*
 * Redeclares okHttpClient from CallbackRequest.CallClientProvider with NotNull, so implementers
 * must return a non-null client.
 */
package works.jubilee.timetree.net;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/** Provides an OkHttpClient. */
public interface OkHttpClientComponent extends CallbackRequest.CallClientProvider {
  @NotNull
  @Override
  OkHttpClient okHttpClient();
}
