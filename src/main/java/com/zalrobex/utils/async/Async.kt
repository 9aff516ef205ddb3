package com.zalrobex.utils.async

import android.os.Handler
import android.os.Looper
import com.zalrobex.utils.logger.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Receiver of a doAsync block. The target is held weakly, so uiThread skips its work once the
 * target is gone.
 */
class AsyncContext<T>(val weakRef: WeakReference<T>)

private val asyncExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }

/**
 * Runs the task on a background thread. An exception inside the task is logged and dropped.
 */
fun <T> T.doAsync(task: AsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AsyncContext(WeakReference(this))
    return asyncExecutor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            Logger.Log.error(e, "Error in async task")
        }
    }
}

/**
 * Runs f with the target on the main thread: at once when already there, else posted to the main
 * looper. Returns false when the target was collected.
 */
fun <T> AsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val target = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f(target)
    } else {
        Handler(Looper.getMainLooper()).post { f(target) }
    }
    return true
}
