package p.haeg.adapters

import com.mibefen.unity.mediation.AHUnityCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The SDK's coroutine scope; one failing coroutine does not cancel the others. */
object CoroutineScopeHolder {

    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + AHUnityCoroutineScope.getDefaultCoroutineExceptionHandler()
    )

    fun scope(): CoroutineScope = scope
}
