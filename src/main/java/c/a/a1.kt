package c.a

import java.util.concurrent.CancellationException

/**
 * A job that supplies a [CancellationException].
 */
interface a1 : q0 {
     /**
      * The return type is non-null, so every implementation must supply an exception.
      */
     fun j(): CancellationException
}
