/*
 * Drives one shared 20 ms CountDownTimer and reports to each registered listener the milliseconds
 * elapsed since it was added. All listener state is guarded by one reentrant lock. Removals are
 * queued and applied at the start of the next tick, and the timer cancels itself once no listener
 * remains. Adding a listener starts the timer if it isn't running. stop and start pause and resume
 * the timer without dropping listeners or their counts.
 */
package works.jubilee.timetree.util

import android.os.CountDownTimer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object TickScheduler {
    /**
     * A Long.MAX_VALUE duration keeps the timer from finishing in practice, so onFinish never
     * matters.
     */
    private const val MAX: Long = Long.MAX_VALUE
    private const val INTERVAL = 20L

    private val reentrantLock: ReentrantLock = ReentrantLock()
    private var countTimer: CountDownTimer? = null
    /**
     * Total elapsed milliseconds at the previous tick, reset to 0 whenever a new timer starts.
     */
    private var tick: Long = 0

    private val listeners: MutableList<OnTickListener> = ArrayList()
    /**
     * Keyed by hashCode, so two listeners with equal hash codes share one count. A null value
     * marks a listener that hasn't ticked yet.
     */
    private val listenerTicks: MutableMap<Int, Long?> = LinkedHashMap()
    private val listenerRemoved: MutableList<OnTickListener> = ArrayList()

    @JvmStatic
    fun addOnActionListener(onActionListener: OnTickListener) {
        reentrantLock.withLock {
            // Cancels any pending removal. Removing before adding avoids a duplicate and moves the
            // listener to the end. The count is reset, so a re-added listener starts again from 0.
            listenerRemoved.remove(onActionListener)
            listeners.remove(onActionListener)
            listeners.add(onActionListener)
            listenerTicks[onActionListener.hashCode()] = null

            startTicker()
        }
    }

    @JvmStatic
    fun removeOnActionListener(onActionListener: OnTickListener) {
        reentrantLock.withLock {
            listenerRemoved.remove(onActionListener)
            // Deferred: the listener is still called until the next tick drops it.
            listenerRemoved.add(onActionListener)
        }
    }

    fun start() {
        reentrantLock.withLock {
            if (listeners.isNotEmpty()) {
                // Restarts only when listeners exist; otherwise adding a listener starts the timer
                // later.
                startTicker()
            }
        }
    }

    fun stop() {
        reentrantLock.withLock {
            countTimer?.cancel()
            countTimer = null
        }
    }

    private fun startTicker() {
        if (countTimer == null) {
            // Because tick restarts at 0 with the new timer, time spent stopped is not added to
            // listener counts.
            tick = 0
            countTimer = object : CountDownTimer(MAX, INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {
                    // Elapsed is MAX minus the remaining time. With ticks at elapsed 0, 20 and 45,
                    // diff is 0, 20 and 25.
                    val diff = MAX - millisUntilFinished - tick
                    tick = MAX - millisUntilFinished

                    reentrantLock.withLock {
                        listenerRemoved.forEach { listener ->
                            listeners.remove(listener)
                            listenerTicks.remove(listener.hashCode())
                        }
                        listenerRemoved.clear()

                        if (listeners.isEmpty()) {
                            // Cancelling here ends this timer. The next addOnActionListener
                            // creates a fresh one.
                            countTimer?.cancel()
                            countTimer = null
                        }

                        // A newly added listener starts counting from 0
                        listeners.toList().forEach { listener ->
                            val count = listenerTicks[listener.hashCode()]?.plus(diff) ?: 0L
                            // The first tick after adding gives a listener 0, and later ticks add
                            // each diff, so it sees 0, 20, 45 as in the example above. Iterating a
                            // copy lets onTick callbacks change listeners without breaking the
                            // loop.
                            listenerTicks[listener.hashCode()] = count
                            listener.onTick(listenerTicks[listener.hashCode()]!!)
                        }
                    }
                }

                override fun onFinish() = Unit
            }.apply {
                start()
            }
        }
    }

    interface OnTickListener {

        fun onTick(tick: Long)
    }
}
