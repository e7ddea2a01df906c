package c.a

import c.a.a.b_2

internal abstract class e0 : r() {
    @JvmField
    var b_4 = 0L

    @JvmField
    var c_5 = false //request to close this event loop

    @JvmField
    var d: b_2<a0<*>>? = null

    fun s(z: Boolean) {
        b_4 += q(z)
        if (!z) c_5 = true
    }

    fun p(z: Boolean) {
        b_4 -= q(z)
        // shutdown runs only when the count reaches zero and a close was requested.
        if (b_4 > 0) return
        if (c_5) shutdown()
    }

    fun r(task: a0<*>) {
        val queue = d ?: b_2<a0<*>>().also { d = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // The mask wraps the index only for power-of-two lengths; doubling keeps that true. Length
        // 8, tail 7 gives 0.
        queue.c = (elements.size - 1) and (tail + 1)
        val head = queue.b
        // Queue is full: double the ring buffer and move the elements to its start
        if (queue.c == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            // Length 8, head 3: slots 3..7 move to 0..4, then slots 0..2 to 5..7; head becomes 0,
            // tail 8.
            elements.copyInto(grown, startIndex = head)
            val current = queue.a
            val currentHead = queue.b
            current.copyInto(grown, current.size - currentHead, 0, currentHead)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    /**
     * True only while at least one unconfined use (2^32) is counted.
     */
    fun t() = b_4 >= q(true)

    open fun shutdown() {}

    // Weight of one use: 1 for a regular use, 2^32 for an unconfined one
    fun q(z: Boolean) = if (z) 0x100000000L else 1L

    /**
     * Runs the next queued task, if there is one.
     *
     * Returns `true` if a task was run.
     */
    fun u(): Boolean {
        val queue = d ?: return false
        val head = queue.b
        var first: Any? = null
        if (head != queue.c) {
            val elements = queue.a
            first = elements[head]
            // The slot is cleared so the queue holds no reference to the taken task.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
        }
        // An empty queue leaves null here, so false is returned.
        val task = first as a0<*>? ?: return false
        task.run()
        return true
    }
}
