/*
 * Contract for creating an Instantiator typed to the class it is given.
 */
package instantiator.provider;

import instantiator.Instantiator;

public interface InstantiatorFactory {

    <T> Instantiator<T> newInstantiatorOf(Class<T> clazz);

}
