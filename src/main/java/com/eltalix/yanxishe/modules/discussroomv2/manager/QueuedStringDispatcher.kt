/*
 * Buffers strings in a process-wide queue and delivers them to registered observers on the main
 * thread. enqueue drops unusable input, then lazily starts a worker on a single-thread executor.
 * The worker blocks on the queue and posts each string to the main looper. reset clears the queue
 * and observers and shuts the executor down, so the next enqueue starts a fresh worker. Observers
 * sit in a copy-on-write list, so the main-thread loop can iterate while other threads add or
 * remove.
 */
package com.eltalix.yanxishe.modules.discussroomv2.manager

import android.os.Handler
import android.os.Looper
import java.util.concurrent.BlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

object QueuedStringDispatcher {

    interface StringObserver {
        fun onMessage(message: String?)
    }

    private val queue: BlockingQueue<String> = LinkedBlockingQueue()

    private val observers: MutableList<StringObserver> = CopyOnWriteArrayList()

    private var worker: DispatchWorker? = null
    private var executor: ExecutorService? = null

    private val mainHandler= Handler(Looper.getMainLooper())

    private var pollDelayMillis = 200L

    private var maxQueueSize= 100
    fun addObserver(observer: StringObserver) {
        if (!observers.contains(observer))
            observers.add(observer)
    }

    fun enqueue(s:String?){
        // The cap is the literal 100: with 100 strings waiting, a 101st is silently discarded.
        if (s==null||s.isEmpty()||queue.size>=100)
            return

        queue.add(s)
        if (worker == null) {
            synchronized(this) {
                // Checked again under the lock so concurrent first calls create one worker and
                // executor between them.
                if (worker == null) {
                    worker= DispatchWorker()
                    executor= Executors.newSingleThreadExecutor()
                    executor?.execute(worker)
                }
            }
        }
    }

    fun reset(){
        queue.clear()
        observers.clear()
        // shutdownNow interrupts the worker's take or sleep, which ends its loop.
        executor?.shutdownNow()
        executor = null
        worker= null
    }

    fun removeObserver(observer: StringObserver) {
        if (observers.contains(observer))
            observers.remove(observer)
    }

    private fun postToMainThread(msg: String?) {
        // The observer list is read when the runnable runs on the main thread, not when it is
        // posted.
        mainHandler.post {
            for (o in observers)
                o.onMessage(msg)
        }
    }

    // Takes queued strings one by one and hands each to the main thread, 200 ms apart.
    private class DispatchWorker : Runnable {
        override fun run() {
            while (true) {
                try {

                    val s = QueuedStringDispatcher.queue.take()
                    QueuedStringDispatcher.postToMainThread(s)


                    Thread.sleep(200L)

                } catch (e: InterruptedException) {
                    // An interrupt is logged and ends the worker.
                    e.printStackTrace()
                    return
                }

            }
        }
    }
}
