// Stand-in for Kotlin's ContinuationImpl: a frame that runs invokeSuspend on resume and hands the outcome on.
package suspension

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class SuspendFrame(val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(input: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val v = invokeSuspend(result)
            if (v === COROUTINE_SUSPENDED) return
            Result.success(v)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion?.resumeWith(outcome)
    }
}
