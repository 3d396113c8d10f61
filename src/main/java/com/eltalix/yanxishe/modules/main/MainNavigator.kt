/*
 * Switches between nav destinations by hiding and showing fragments that are kept alive, in place
 * of FragmentNavigator's replace. Each fragment is tagged with its destination id. The current
 * primary fragment is capped at STARTED and hidden. The target is shown, or created and added if
 * no fragment has its tag. It is then raised to RESUMED and made primary. The transaction is
 * committed allowing state loss and run at once, so the fragment exists when navigate returns.
 */
package com.eltalix.yanxishe.modules.main

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

@Navigator.Name("mainNavigator")
class MainNavigator(private val context: Context, private val fragmentManager: FragmentManager, private val containerId: Int) :
    FragmentNavigator(context, fragmentManager, containerId) {


    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?,
    ): NavDestination? {

        val transaction = fragmentManager.beginTransaction()
        val currentFragment = fragmentManager.primaryNavigationFragment
        if (currentFragment != null) {
            // Capping at STARTED pauses the hidden fragment while keeping its view.
            transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED)
            transaction.hide(currentFragment)
        }

        val tag = destination.id.toString()
        // A fragment found by tag is shown as it is, so args only reach a fragment when it is
        // first created.
        var fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.show(fragment)
        } else {
            val className = destination.className
            fragment = fragmentManager.fragmentFactory.instantiate(context.classLoader, className)
            fragment.arguments = args
            transaction.add(containerId, fragment, tag)
        }
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        transaction.setPrimaryNavigationFragment(fragment)
        transaction.setReorderingAllowed(true)
        transaction.commitAllowingStateLoss()
        // Runs the commit now instead of waiting for the next main-loop pass.
        fragmentManager.executePendingTransactions()
        return destination
    }

    /**
     * Where the navigation library (2.4 and later) hands over: each entry goes through the
     * navigate above, in place of FragmentNavigator's replace, and is then on the back stack.
     */
    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        for (entry in entries) {
            // navOptions and navigatorExtras are accepted but not read by the navigate above.
            navigate(entry.destination as Destination, entry.arguments, navOptions, navigatorExtras)
            state.push(entry)
        }
    }
}
