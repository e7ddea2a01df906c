/*
 * A coroutine context element keyed by its companion object a, carrying no data.
 */
package c.a

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class e1 : AbstractCoroutineContextElement(a){
    companion object a : CoroutineContext.Key<e1>
}
