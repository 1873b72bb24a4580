/*
 * Narrows the OvenEventActivityImage provider contract so that environmentConfig is declared never
 * to return null.
 */
package works.jubilee.timetree.model;

import org.jetbrains.annotations.NotNull;

import app.buildconfig.EnvironmentConfig;

public interface EnvironmentConfigSource extends OvenEventActivityImage.EnvironmentConfigProvider {
  @NotNull
  @Override
  EnvironmentConfig environmentConfig();
}
