package uniffi.channel

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

// The UniffiHandleMap class for mapping opaque handles to foreign instances
// Using ConcurrentHashMap means that we can avoid explicit synchronization when accessing
// the map.
internal class UniffiHandleMap<T: Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    /**
     * This is only a snapshot under concurrent use.
     */
    val size: Int
        get() = map.size

    // Insert a new object into the handle map and get a handle for it
    fun insert(obj: T): Long {
        // Handles start at 0 and only grow, so a removed handle is not reissued.
        val handle = counter.getAndAdd(1)
        map[handle] = obj
        return handle
    }

    // Get an object from the handle map
    fun get(handle: Long): T {
        return map.get(handle) ?: throw InternalException("UniffiHandleMap.get: Invalid handle")
    }

    // Remove an entry from the handlemap and get the Kotlin object back
    fun remove(handle: Long): T {
        // Removing the same handle twice throws, because the entry is already gone.
        return map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
    }

}
