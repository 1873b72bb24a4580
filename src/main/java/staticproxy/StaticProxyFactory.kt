package staticproxy

import io.mockk.proxy.MockKAgentException
import kotlin.enums.a_2
import mockk.proxy.d_2
import mockk.proxy.g_2
import mockk.proxy.i_2
import xe.c_2
import xe.e_2
import xe.f_2

internal class StaticProxyFactory(
    private val log: d_2,
    private val inliner: c_2?,
    private val staticHandlers: MutableMap<Any, g_2>
) : i_2 {

    override fun staticProxy(
        clazz: Class<*>,
        handler: g_2
    ): a_2<Class<*>> {
        if (inliner != null) {
            log.debug("Transforming $clazz for static method interception")

            val future = inliner.execute(e_2(setOf(clazz), f_2.STATIC))
            staticHandlers[clazz] = handler

            // Cancelling the returned value removes the handler stored for this class, so the map
            // keeps no handler for a cancelled proxy.
            return we.a_2(clazz, future).alsoOnCancel {
                staticHandlers.remove(clazz)
            }
        } else {
            // Static interception needs an inliner; without one this fails instead of returning an
            // untransformed class.
            throw MockKAgentException(
                "Failed to create static proxy for $clazz.\n" +
                        "Try running VM with MockK Java Agent\n" +
                        "i.e. with -javaagent:mockk-agent.jar option."
            )
        }
    }
}
