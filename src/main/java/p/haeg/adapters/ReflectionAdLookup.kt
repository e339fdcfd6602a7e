package p.haeg.adapters

import com.ironsource.mediationsdk.AbstractAdapter
import java.lang.reflect.Modifier
import java.util.IdentityHashMap
import java.util.LinkedList

/** A field found by [ReflectionAdLookup.findField]: its name and value. */
class FieldSearchResult(val name: String, val value: Any)

/** An ad network adapter found inside a mediated ad. */
class AdapterHolder<T>(private val instance: T) {
    fun getInstance(): T = instance
}

/**
 * Looks for objects inside ad objects by reading their fields, breadth first, at most [depth]
 * levels down.
 */
object ReflectionAdLookup {

    fun <T> findObject(objectType: ReflectionObjectType, type: Class<T>, root: Any?, depth: Int): T? =
        findByClass(type, root, depth)

    fun <T> findByClass(type: Class<T>, root: Any?, depth: Int): T? =
        findFirst(root, depth) { _, value -> type.isInstance(value) }?.let { type.cast(it.value) }

    /** The first field whose value's class name holds [classNamePart]. */
    fun findField(root: Any, classNamePart: String, depth: Int): FieldSearchResult? =
        findFirst(root, depth) { _, value -> value.javaClass.name.contains(classNamePart) }

    /** The first ad network adapter whose class name holds [networkName]. */
    fun findAdapterHolder(root: Any, networkName: String, depth: Int): AdapterHolder<AbstractAdapter>? =
        findFirst(root, depth) { _, value -> value is AbstractAdapter && value.javaClass.name.contains(networkName) }
            ?.let { AdapterHolder(it.value as AbstractAdapter) }

    /** The first object, [root] included, that [matches], with the name of the field that holds it. */
    fun findFirst(root: Any?, depth: Int, matches: (String, Any) -> Boolean): FieldSearchResult? {
        root ?: return null
        if (matches("", root)) return FieldSearchResult("", root)
        val seen = IdentityHashMap<Any, Boolean>().apply { put(root, true) }
        var level = listOf(root)
        for (d in 1..depth) {
            val next = LinkedList<Any>()
            for (obj in level) {
                for ((name, value) in fieldsOf(obj)) {
                    if (seen.put(value, true) != null) continue
                    if (matches(name, value)) return FieldSearchResult(name, value)
                    next.add(value)
                }
            }
            level = next
        }
        return null
    }

    private fun fieldsOf(obj: Any): List<Pair<String, Any>> {
        val fields = LinkedList<Pair<String, Any>>()
        if (isPlatformClass(obj.javaClass)) return fields
        var c: Class<*>? = obj.javaClass
        while (c != null && !isPlatformClass(c)) {
            for (field in c.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
                try {
                    field.isAccessible = true
                    field.get(obj)?.let { fields.add(field.name to it) }
                } catch (ignored: Exception) {
                }
            }
            c = c.superclass
        }
        return fields
    }

    private fun isPlatformClass(c: Class<*>): Boolean =
        c.name.startsWith("java.") || c.name.startsWith("android.") || c.name.startsWith("kotlin.")
}
