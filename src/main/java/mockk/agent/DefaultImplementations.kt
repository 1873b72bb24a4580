/*
 * Turns a call to an abstract Kotlin interface method on a mock into a ReflectiveCall on that
 * method's static DefaultImpls counterpart. It returns null whenever no such counterpart exists.
 */
package mockk.agent

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import proxy.intercept.ReflectiveCall

/**
 * Finds the static method in a Kotlin interface's `DefaultImpls` class that holds the default body of an abstract method.
 */
class DefaultImplementationResolver {
    companion object {
        /**
         * Only abstract methods qualify, and the DefaultImpls method must take the interface first
         * and then the original parameters.
         */
        private fun findDefaultImpl(method: Method): Method? {
            val clazz =
                method
                    .takeIf { Modifier.isAbstract(it.modifiers) }
                    ?.declaringClass
                    ?: return null

            val defaultImplsClass = findDefaultImplsClass(clazz) ?: return null

            return runCatching {
                // runCatching turns a failed getMethod lookup into null.
                defaultImplsClass.getMethod(method.name, clazz, *method.parameterTypes.requireNoNulls())
            }.getOrNull()
                ?.takeIf { Modifier.isStatic(it.modifiers) }
        }

        private fun findDefaultImplsClass(clazz: Class<*>): Class<*>? {
            // Java interfaces lack Kotlin Metadata and yield null.
            if (!clazz.isInterface || !clazz.hasKotlinMetadata()) return null

            return clazz
                .classes
                .firstOrNull { nestedClass ->
                    nestedClass.simpleName == "DefaultImpls" && Modifier.isStatic(nestedClass.modifiers)
                }
        }

        private fun Class<*>.hasKotlinMetadata(): Boolean {
            return isAnnotationPresent(Metadata::class.java)
        }

        /**
         * Example: foo(Int) called with [5] becomes DefaultImpls.foo invoked with [mock, 5].
         */
        internal fun getDefaultImplementationOrNull(mock: Any, method: Method, arguments: Array<out Any?>): ReflectiveCall? {
            val defaultImpl = findDefaultImpl(method) ?: return null
            // The DefaultImpls method takes the receiver as its first argument.
            val args = arrayOf(mock, *arguments)
            return ReflectiveCall(mock, defaultImpl, args)
        }
    }
}
