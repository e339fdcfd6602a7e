package p.haeg.adapters

import android.view.View
import android.view.ViewGroup

/** Finds views in a view tree by class name. */
object ViewHierarchyFinder {

    /** The first view, [root] included, whose class or a superclass has one of [classNames]. */
    fun findViewByClassNames(root: View?, classNames: Array<String>): View? {
        root ?: return null
        var c: Class<*>? = root.javaClass
        while (c != null) {
            if (c.name in classNames) return root
            c = c.superclass
        }
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findViewByClassNames(root.getChildAt(i), classNames)?.let { return it }
            }
        }
        return null
    }
}
