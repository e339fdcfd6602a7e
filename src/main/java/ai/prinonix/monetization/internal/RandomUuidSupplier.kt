/*
 * Supplies a fresh random UUID string on each call, typed as Any.
 */
package ai.prinonix.monetization.internal

import java.util.UUID

public object RandomUuidSupplier : () -> Any {
    override fun invoke(): Any = UUID.randomUUID().toString()
}
