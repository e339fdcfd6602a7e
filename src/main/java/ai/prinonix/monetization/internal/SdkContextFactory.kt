/*
 * Called as a function, it builds a new SdkContext on each call, wiring in the IO, default and
 * main-immediate dispatcher providers.
 */
package ai.prinonix.monetization.internal

internal object SdkContextFactory : () -> SdkContext {

    override fun invoke(): SdkContext {
        return SdkContext(
            ioDispatcherProvider = IoDispatcherProvider,
            defaultDispatcherProvider = DefaultDispatcherProvider,
            mainImmediateDispatcherProvider = MainImmediateDispatcherProvider,
        )
    }

}
