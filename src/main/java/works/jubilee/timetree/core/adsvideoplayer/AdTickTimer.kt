/*
 * Shared timer that fires every 20 ms and gives each registered listener its own elapsed
 * milliseconds, counted from its first tick after registering. One CountDownTimer with an
 * effectively endless duration is created when the first listener arrives, and it cancels itself
 * on the first tick that finds no listeners. Removals are queued and applied at the start of the
 * next tick, not immediately. All listener state is changed under one reentrant lock.
 */
package works.jubilee.timetree.core.adsvideoplayer

import android.os.CountDownTimer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object AdTickTimer {
    interface TickListener {
        fun onTick(tick: Long)
    }
    private const val MAX: Long = Long.MAX_VALUE
    private const val INTERVAL: Long = 20L
    private var countTimer: CountDownTimer? = null
    /**
     * Milliseconds since the current timer started; reset to 0 whenever a new timer is created.
     */
    private var tick: Long = 0L
    private val reentrantLock = ReentrantLock()
    private val listeners = mutableListOf<TickListener>()
    /**
     * Per-listener elapsed time, keyed by hashCode; null marks a listener just added, which gets 0
     * on its next tick.
     */
    private val listenerTicks = mutableMapOf<Int, Long?>()
    private val listenerRemoved = mutableListOf<TickListener>()
    private fun ensureTimerRunning() {
        if (countTimer == null) {
            tick = 0L
            countTimer = object : CountDownTimer(MAX, INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {
                    // Elapsed time comes from the countdown: with MAX-60 remaining, millis is 60,
                    // and if the last tick was 40, deltaTick is 20.
                    val millis: Long = MAX - millisUntilFinished
                    val deltaTick: Long = millis - tick
                    tick = millis
                    reentrantLock.withLock {
                        listenerRemoved.forEach {
                            listeners.remove(it)
                            listenerTicks.remove(it.hashCode())
                        }
                        listenerRemoved.clear()
                        // The reference is cleared with the cancel, so the next add builds a fresh
                        // timer with tick back at 0.
                        if (listeners.isEmpty()) {
                            countTimer?.cancel()
                            countTimer = null
                        } else {
                            // Iterating a copy lets a callback add or remove listeners; the lock
                            // is reentrant, so the same thread can take it again.
                            listeners.toList().forEach {
                                // a newly added listener starts counting from 0
                                listenerTicks[it.hashCode()] = listenerTicks[it.hashCode()]?.plus(deltaTick) ?: 0L
                                it.onTick(listenerTicks[it.hashCode()]!!)
                            }
                        }
                    }
                }
                override fun onFinish() {}
            }.start()
        }
    }
    @JvmStatic
    fun addOnActionListener(onActionListener: TickListener) {
        reentrantLock.withLock {
            // Re-adding cancels a pending removal and leaves one entry at the end of the list,
            // with its count restarted.
            listenerRemoved.remove(onActionListener)
            listeners.remove(onActionListener)
            listeners.add(onActionListener)
            listenerTicks[onActionListener.hashCode()] = null
            ensureTimerRunning()
        }
    }
    @JvmStatic
    fun removeOnActionListener(onActionListener: TickListener) {
        reentrantLock.withLock {
            listenerRemoved.remove(onActionListener)
            listenerRemoved.add(onActionListener)
        }
    }
    fun start() {
        reentrantLock.withLock {
            if (listeners.isNotEmpty())
                ensureTimerRunning()
        }
    }
    /**
     * Listeners and their counts are kept, so start() resumes them, and each count goes on from
     * where it stopped.
     */
    fun stop() {
        reentrantLock.withLock {
            countTimer?.cancel()
            countTimer = null
        }
    }
}
