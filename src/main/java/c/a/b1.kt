package c.a

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element holding a state value of type [S].
 */
interface b1<S> : CoroutineContext.Element {
    /**
     * Returns the state for the given context.
     */
    fun l(context: CoroutineContext): S

    /**
     * Receives the given context together with a previously returned state.
     */
    fun i(context: CoroutineContext, oldState: S)
}
