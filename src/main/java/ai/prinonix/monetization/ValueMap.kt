package ai.prinonix.monetization

/**
 * A data object for associating a display with other associated parameters.
 * Consists of String, Number, Boolean or nested [ValueMap] entries.
 */
public class ValueMap private constructor(internal val params: Map<String, Any> = emptyMap()) {

    public fun keys(): Set<String> {
        return params.keys
    }

    public fun isEmpty(): Boolean {
        return params.isEmpty()
    }

    /**
     * The builder works on a copy, so its changes never alter this map.
     */
    public fun modify(): Builder {
        return Builder(params.toMutableMap())
    }

    public fun optString(key: String, fallback: String? = null): String? {
        // No conversion is done here, so a number stored under the key returns the fallback.
        return this.params[key] as? String ?: fallback
    }

    public fun optInt(key: String, fallback: Int? = null): Int? {
        // Any stored Number is converted, so 3.9 gives 3 here. A missing key or a value of another
        // type gives the fallback.
        return (this.params[key] as? Number)?.toInt() ?: fallback
    }

    public fun optLong(key: String, fallback: Long? = null): Long? {
        return (this.params[key] as? Number)?.toLong() ?: fallback
    }

    public fun optFloat(key: String, fallback: Float? = null): Float? {
        return (this.params[key] as? Number)?.toFloat() ?: fallback
    }

    public fun optDouble(key: String, fallback: Double? = null): Double? {
        return (this.params[key] as? Number)?.toDouble() ?: fallback
    }

    public fun optBoolean(key: String, fallback: Boolean? = null): Boolean? {
        return this.params[key] as? Boolean ?: fallback
    }

    public fun optValueMap(key: String, fallback: ValueMap? = null): ValueMap? {
        return this.params[key] as? ValueMap ?: fallback
    }

    /**
     * Builder to construct [ValueMap]s with one or more entries.
     */
    public class Builder (private val params: MutableMap<String, Any> = mutableMapOf()) {

        /**
         * Puts a string value for the given [key].
         *
         * If the [value] is null, the [key] is removed. Overrides the previous value for
         * the same [key] otherwise.
         *
         * @return the builder.
         */
        public fun put(key: String, value: String?): Builder {
            putOrRemove(this.params, key, value)
            return this
        }

        /**
         * Puts a number value for the given [key].
         *
         * If the [value] is null, the [key] is removed. Overrides the previous value for
         * the same [key] otherwise.
         *
         * @return the builder.
         */
        public fun put(key: String, value: Number?): Builder {
            putOrRemove(this.params, key, value)
            return this
        }

        /**
         * Puts a boolean value for the given [key].
         *
         * If the [value] is null, the [key] is removed. Overrides the previous value for
         * the same [key] otherwise.
         *
         * @return the builder.
         */
        public fun put(key: String, value: Boolean?): Builder {
            putOrRemove(this.params, key, value)
            return this
        }

        /**
         * Puts an other [ValueMap] value for the given [key].
         *
         * If the [value] is null, the [key] is removed. Overrides the previous value for
         * the same [key] otherwise.
         *
         * @return the builder.
         */
        public fun put(key: String, value: ValueMap?): Builder {
            putOrRemove(this.params, key, value)
            return this
        }

        /**
         * Builds an immutable [ValueMap] from the modified parameters.
         */
        public fun build(): ValueMap {
            // The params are copied, so later puts on this builder do not change maps that were
            // already built.
            return ValueMap(params.toMap())
        }
    }
}

/**
 * A null value deletes the key, so the map never holds nulls.
 */
internal fun putOrRemove(map: MutableMap<String, Any>, key: String, value: Any?) {
    when (value) {
        null -> map.remove(key)
        else -> map[key] = value
    }
}

public fun valueMap(block: ValueMap.Builder.() -> Unit): ValueMap {
    val builder = ValueMap.Builder()
    builder.apply(block)
    return builder.build()
}
