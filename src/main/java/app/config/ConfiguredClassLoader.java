/*
 * Turns a configuration parameter that holds a class name into an instance of the base type. The
 * value is read and trimmed, then the class is loaded, instantiated and cast, and the outcome is
 * logged either way. A failure anywhere in that chain ends in an empty Optional, not a thrown
 * exception, so callers fall back to their own default.
 */
package app.config;

import org.junit.platform.commons.logging.Logger;
import org.junit.platform.commons.logging.LoggerFactory;

import androidx.window.reflection.ReflectionUtils;

import org.junit.platform.engine.ConfigurationParameters;

import java.util.Optional;

/**
 * Instantiates a default implementation whose class name is given by a configuration parameter.
 */
class ConfiguredClassLoader<T> {

    private static final Logger LOG = LoggerFactory.getLogger(ConfiguredClassLoader.class);

    private final Class<T> baseType;
    /**
     * Word placed in both log messages to say what kind of default is being loaded.
     */
    private final String settingKind;

    public ConfiguredClassLoader(Class<T> baseType, String settingKind) {
        this.baseType = baseType;
        this.settingKind = settingKind;
    }

    private void logLoadFailure(final String className, final String key, Exception exception) {
        LOG.warn(
            exception,
            () ->
                String.format(
                    "Failed to load default %s class '%s' set via the '%s' " +
                    "configuration parameter. Falling back to default behavior.",
                    settingKind,
                    className,
                    key));
    }

    private void logDefaultUsed(final String className, final String key) {
        LOG.config(
            () -> String.format("Using default %s '%s' set via the '%s' configuration parameter.",
                                settingKind,
                                className,
                                key));
    }

    /**
     * Each step runs only after the one before it succeeds. A class that cannot be loaded or
     * built, or an instance that is not a baseType, goes to the warning and gives an empty result.
     */
    private Optional<T> loadDefault(String className, final String key) {
        return ReflectionUtils.tryToLoadClass(className)
            .andThenTry(ReflectionUtils::newInstance)
            .andThenTry(baseType::cast)
            .ifSuccess(it -> logDefaultUsed(className, key))
            .ifFailure(e -> logLoadFailure(className, key, e))
            .toOptional();
    }

    /**
     * A missing key gives an empty Optional with no log line. So does a value that is blank after
     * trimming, such as three spaces.
     */
    Optional<T> loadFromConfig(final ConfigurationParameters config, final String key) {
        return config.get(key)
            .map(String::trim)
            .filter(it -> !it.isEmpty())
            .flatMap(it -> loadDefault(it, key));
    }
}
