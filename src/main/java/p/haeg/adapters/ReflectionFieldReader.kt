package p.haeg.adapters

/**
 * Reads a field by name from an object's class or its superclasses.
 */
object ReflectionFieldReader {

    fun <T> readField(target: Any?, fieldName: String, type: Class<T>): T? =
        readField(target, fieldName, Int.MAX_VALUE, type)

    /** Looks in the target's class and at most [depth] of its superclasses. */
    fun <T> readField(target: Any?, fieldName: String, depth: Int, type: Class<T>): T? {
        target ?: return null
        var c: Class<*>? = target.javaClass
        var level = 0
        while (c != null && level <= depth) {
            try {
                val field = c.getDeclaredField(fieldName)
                field.isAccessible = true
                val value = field.get(target)
                return if (type.isInstance(value)) type.cast(value) else null
            } catch (ignored: NoSuchFieldException) {
            } catch (e: Exception) {
                return null
            }
            c = c.superclass
            level++
        }
        return null
    }
}
