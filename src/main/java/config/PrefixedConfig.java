/*
 * Wraps another ConfigurationParameters and prepends a fixed prefix to every key before looking it
 * up, so callers read a namespace of keys by short names; with prefix "app." get("x") reads
 * "app.x".
 */
package config;

import java.util.Optional;
import java.util.function.Function;

import org.apiguardian.api.API;

import org.junit.platform.commons.util.Preconditions;

import org.junit.platform.engine.ConfigurationParameters;

@API(status = API.Status.EXPERIMENTAL, since = "1.3")
public class PrefixedConfig implements ConfigurationParameters {

	private final ConfigurationParameters delegate;
	private final String prefix;

	public PrefixedConfig(ConfigurationParameters delegate, String prefix) {
		this.delegate = Preconditions.notNull(delegate, "delegate must not be null");
		this.prefix = Preconditions.notBlank(prefix, "prefix must not be null or blank");
	}

	/**
	 * No separator is inserted, so the prefix must carry its own.
	 */
	private String withPrefix(String key) {
		return this.prefix + key;
	}

	@Override
	public Optional<String> get(String key) {
		return delegate.get(withPrefix(key));
	}

	@Override
	public Optional<Boolean> getBoolean(String key) {
		return delegate.getBoolean(withPrefix(key));
	}

	/**
	 * Counts every delegate parameter, prefixed or not.
	 */
	@Override
	public int size() {
		return delegate.size();
	}

	@Override
	public <T> Optional<T> get(String key, Function<String, T> function) {
		return delegate.get(withPrefix(key), function);
	}
}
