/*
 * Dagger factory for RequestService. create returns one shared factory object, while get,
 * provideInstance and newRequestService each construct a new RequestService with its no-argument
 * constructor.
 */
package works.jubilee.timetree.net.request;

import dagger.internal.Factory;

public final class RequestService_Factory implements Factory<RequestService> {
  private static final RequestService_Factory INSTANCE = new RequestService_Factory();

  @Override
  public RequestService get() {
    return provideInstance();
  }

  public static RequestService provideInstance() {
    return new RequestService();
  }

  public static RequestService_Factory create() {
    return INSTANCE;
  }

  public static RequestService newRequestService() {
    return new RequestService();
  }
}
