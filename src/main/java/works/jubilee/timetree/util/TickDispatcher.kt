/*
 * Drives registered listeners from one repeating CountDownTimer that fires about every 20 ms,
 * giving each listener a millisecond count that starts at 0 on its first tick. One ReentrantLock
 * guards the lists, the counter map and the timer. Removal is deferred: the next tick drops queued
 * listeners and cancels the timer when none remain.
 */
package works.jubilee.timetree.util

import android.os.CountDownTimer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object TickDispatcher {

    interface TickListener {
        fun onTick(tick: Long)
    }

    private const val INTERVAL = 20L
    private const val MAX = Long.MAX_VALUE

    private val reentrantLock = ReentrantLock()
    private val listeners = mutableListOf<TickListener>()
    /**
     * Counters are keyed by hashCode; null marks a listener that has not yet had a tick.
     */
    private val listenerTicks = mutableMapOf<Int, Long?>()
    private val listenerRemoved = mutableListOf<TickListener>()

    private var tick: Long = 0
    private var countTimer: CountDownTimer? = null

    @JvmStatic
    fun addOnActionListener(onActionListener: TickListener) {
        reentrantLock.withLock {
            // Re-adding cancels any queued removal, moves the listener to the end and restarts its
            // count at 0.
            listenerRemoved.remove(onActionListener)
            listeners.remove(onActionListener)
            listeners.add(onActionListener)
            listenerTicks[onActionListener.hashCode()] = null
            ensureTimer()
        }
    }

    @JvmStatic
    fun removeOnActionListener(onActionListener: TickListener) {
        reentrantLock.withLock {
            listenerRemoved.remove(onActionListener)
            // The listener is only queued here; the next tick removes it before dispatching, so it
            // gets no further callbacks.
            listenerRemoved.add(onActionListener)
        }
    }

    fun start() {
        reentrantLock.withLock {
            if (listeners.isNotEmpty()) {
                ensureTimer()
            }
        }
    }

    fun stop() {
        reentrantLock.withLock {
            countTimer?.cancel()
            countTimer = null
        }
    }

    private fun ensureTimer() {
        if (countTimer == null) {
            tick = 0
            countTimer = object : CountDownTimer(MAX, INTERVAL) {
                override fun onFinish() {}
                override fun onTick(millisUntilFinished: Long) {
                    // millisUntilFinished counts down from MAX, so this is the milliseconds since
                    // the timer started: ticks at 20 and 40 give a delta of 20.
                    val currentTick = MAX - millisUntilFinished
                    val delta = currentTick - tick
                    tick = currentTick
                    reentrantLock.withLock {
                        listenerRemoved.forEach { listener ->
                            listeners.remove(listener)
                            listenerTicks.remove(listener.hashCode())
                        }
                        listenerRemoved.clear()
                        if (listeners.isEmpty()) {
                            countTimer?.cancel()
                            countTimer = null
                        } else {
                            // Iterating over a copy lets a listener's onTick add or remove
                            // listeners during the loop.
                            listeners.toList().forEach { listener ->
                                // A newly added listener starts counting from 0
                                listenerTicks[listener.hashCode()] =
                                    listenerTicks[listener.hashCode()]?.plus(delta) ?: 0L
                                listener.onTick(listenerTicks[listener.hashCode()]!!)
                            }
                        }
                    }
                }
            }.start()
        }
    }
}
