/*
 * Redeclares client from FormRequest.ClientProvider with NotNull, so implementers must return a
 * non-null OkHttpClient.
 */
package works.jubilee.timetree.net.request;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/** Provides an OkHttpClient for requests. */
public interface RequestClientComponent extends FormRequest.ClientProvider {
  @NotNull
  @Override
  OkHttpClient client();
}
