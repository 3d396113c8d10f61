/*
 * Resets the class loader of a saved-state Bundle, and of the bundles nested under the AndroidX
 * saved-state registry key, to the loader of the context's class. This is done only on API 28 and
 * 29, and only when needsClassLoaderFix allows it.
 */
package lifecycle

import android.content.Context
import android.os.Build
import android.os.Bundle

object ClassLoaderFixer {
    private val allowedModels = "all"
    private fun needsClassLoaderFix(context: Context): Boolean {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q
            && Build.VERSION.SDK_INT != Build.VERSION_CODES.P)
            return false
        // "all" matches every model; any other value is split on commas and compared exactly with
        // Build.MODEL.
        if(allowedModels == "all") return true
        val models = allowedModels.split(",")
        return models.contains(Build.MODEL)
    }

    fun fixClassLoaders(context: Context, bundle: Bundle?){
        if(bundle == null || !needsClassLoaderFix(context)) return
        bundle.classLoader = context.javaClass.classLoader
        val compatBundle = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
        if(compatBundle != null){
            val keys = compatBundle.keySet()
            keys?.forEach { key ->
                (compatBundle.get(key) as? Bundle)?.classLoader = context.javaClass.classLoader
            }
        }
    }
}
