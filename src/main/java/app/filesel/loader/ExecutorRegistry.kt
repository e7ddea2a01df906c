/*
 * Keeps executor services in a concurrent map keyed by name, so callers can reuse one pool per key
 * or stop them all. executorFor lazily creates a cached thread pool for a key, and an empty key
 * maps to "DEFAULTCACHE". shutdownAll stops every pool and removes its entry. RegistryHolder gives
 * a shared instance.
 */
package app.filesel.loader

import android.text.TextUtils
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ExecutorRegistry (): Serializable{
    val executors: ConcurrentHashMap<String, ExecutorService> = ConcurrentHashMap()
    fun shutdownAll() {
        for ((key, value) in executors) {
            try {
                value.shutdown()
                // The wait is only 1 ms, so tasks still running are almost always interrupted
                // through shutdownNow.
                if (!value.awaitTermination(1, TimeUnit.MILLISECONDS)) {
                    value.shutdownNow()
                }
            } catch (e: InterruptedException) {
                println("awaitTermination interrupted: $e")
                value.shutdownNow()
            } finally {
                executors.remove(key)
            }
        }
    }

    fun executorFor(key: String): ExecutorService {
        var cacheKey = key
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = "DEFAULTCACHE"
        }
        if (executors[cacheKey] == null) {
            executors[cacheKey] = Executors.newCachedThreadPool()
        }
        return executors[cacheKey]!!
    }

    object RegistryHolder {
        val instance = ExecutorRegistry()
    }
}
