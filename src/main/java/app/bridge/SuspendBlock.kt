package app.bridge

import app.preview.PreviewController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Updates [controller], then resumes [completion]; kind 16 is its only kind. */
class SuspendBlock(
    @JvmField val controller: PreviewController,
    @JvmField val completion: Continuation<Unit>?,
    @JvmField val kind: Int
) {
    suspend fun invoke(scope: CoroutineScope) {
        controller.update()
        completion?.resumeWith(Result.success(Unit))
    }
}
