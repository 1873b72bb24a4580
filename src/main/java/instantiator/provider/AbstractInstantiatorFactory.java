/*
 * Base for instantiator factories that leaves newInstantiatorOf abstract, declared with raw types.
 */
package instantiator.provider;

import instantiator.Instantiator;

public abstract class AbstractInstantiatorFactory implements InstantiatorFactory {

    @Override
    abstract public Instantiator newInstantiatorOf(Class clazz);

}
