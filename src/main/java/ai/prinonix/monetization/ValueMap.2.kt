package ai.prinonix.monetization

/**
 * A null value deletes the key, so the map never holds nulls.
 */
internal fun MutableMap<String, Any>.putOrRemove(key: String, value: Any?) {
    when (value) {
        null -> this.remove(key)
        else -> this[key] = value
    }
}

public fun valueMap(block: ValueMap.Builder.() -> Unit): ValueMap {
    val builder = ValueMap.Builder()
    builder.apply(block)
    return builder.build()
}
