package ai.prinonix.monetization.internal

data class SdkContext(
    val configDispatcher: IoDispatcherProvider,
    val backgroundDispatcherProvider: DefaultDispatcherProvider,
    val mainDispatcherProvider: MainImmediateDispatcherProvider
) {
    val backgroundDispatcher by lazy(IoDispatcherProvider2(this))
    val scope by lazy(DefaultDispatcherProvider2(this))
    val mainDispatcher by lazy(MainDispatcherProvider(this))

    companion object {
        val defaultInstance by lazy(ServicesFactory)
    }
}
