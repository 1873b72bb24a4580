package config;

import java.util.Optional;
import java.util.function.Function;

import org.apiguardian.api.API;

import ps.h1_2;

import qs.j_2;

/**
 * Sends every lookup to the delegate with the prefix put in front of the key.
 */
@API(status = API.Status.EXPERIMENTAL, since = "1.3")
public class PrefixedConfig implements j_2 {

	private final j_2 delegate;
	private final String prefix;

	public PrefixedConfig(j_2 delegate, String prefix) {
		this.delegate = h1_2.notNull(delegate, "delegate must not be null");
		this.prefix = h1_2.notBlank(prefix, "prefix must not be null or blank");
	}

	private String withPrefix(String key) {
		// No separator is added: prefix "app." and key "port" give "app.port".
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

	@Override
	public int size() {
		return delegate.size();
	}

	@Override
	public <T> Optional<T> get(String key, Function<String, T> function) {
		return delegate.get(withPrefix(key), function);
	}
}
