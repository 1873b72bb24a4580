/*
 * Supplies a FileUploadRequest.Builder by calling AppModule.providesFilePutRequestBuilder with no
 * dependencies. The module method is invoked again on each get().
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.net.request.FileUploadRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilePutRequestBuilderFactory implements Factory<FileUploadRequest.Builder> {
  private final AppModule module;

  public FilePutRequestBuilderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FileUploadRequest.Builder get() {
    return providesFilePutRequestBuilder(module);
  }

  public static FilePutRequestBuilderFactory create(AppModule module) {
    return new FilePutRequestBuilderFactory(module);
  }

  /**
   * A null builder from the module triggers a NullPointerException.
   */
  public static FileUploadRequest.Builder providesFilePutRequestBuilder(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesFilePutRequestBuilder());
  }
}
