/*
 * Checks a class about to be mocked against the configured restricted type names, matching either
 * the exact qualified name or a subtype of a loadable restricted type. A match logs a warning and
 * throws MockKException only when the configuration enables it.
 */
package mock.validation

import io.mockk.MockKException
import kotlin.reflect.KClass
import logging.Arrangement

internal class MockValidator(private val configuration: MockConfiguration) {

    private val logger by lazy {
        Arrangement.loggerFactory(MockValidator::class)
    }

    private val restrictedTypes = configuration.restrictedTypes

    // Restricted by exact name, or by being a subtype of a restricted type that can be loaded
    private fun isRestricted(clazz: KClass<*>): Boolean {
        // Classes with no qualified name, such as anonymous or local classes, are never treated as
        // restricted.
        val qualifiedName = clazz.qualifiedName ?: return false
        if (restrictedTypes.contains(qualifiedName)) {
            return true
        }
        return restrictedTypes.any {
            try {
                Class.forName(it).isAssignableFrom(clazz.java)
            } catch (e: ClassNotFoundException) {
                // A restricted name that cannot be loaded is skipped, so it matches by exact name
                // only.
                false
            }
        }
    }

    fun validateMockableClass(clazz: KClass<*>) {
        if (isRestricted(clazz)) {
            logger.warn { "${clazz.simpleName} should not be mocked! Consider refactoring your test." }
            // The warning is logged whether or not the exception follows.
            if (configuration.throwExceptionOnBadMock) {
                throw MockKException("Mocking ${clazz.qualifiedName} is not allowed!")
            }
        }
    }
}
