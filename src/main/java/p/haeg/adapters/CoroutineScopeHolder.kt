package p.haeg.adapters

import com.mibefen.unity.mediation.AHUnityCoroutineScopeKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The SDK's coroutine scope; one failing coroutine does not cancel the others. */
object CoroutineScopeHolder {

    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + AHUnityCoroutineScopeKt.getDefaultCoroutineExceptionHandler()
    )

    fun scope(): CoroutineScope = scope
}
