/*
 * Sets the night mode from the stored theme, then connects the bottom bar and the side drawer to
 * one NavController. The bottom bar is shown or hidden whenever HomeViewModel says so. Both the
 * bar and the drawer entries navigate through navigateTo, and a destination listener keeps the
 * bar's checked item in step with back navigation. On each start the passcode lock is requested
 * unless RDCApplication already marks the session as authenticated.
 */
package net.dorbeza.redditodicittadinanza

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import net.dorbeza.redditodicittadinanza.model.Theme
import net.dorbeza.redditodicittadinanza.richieste.RTFFragment
import net.dorbeza.redditodicittadinanza.utils.launchPasscodeLock
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the app's navigation graph above the bottom bar (the section screens) and the side
 * drawer (the other screens).
 */
class MainActivity : AppCompatActivity() {

    private val homeViewModel: HomeViewModel by viewModel()
    private val adsManager: ADSManager by inject()
    private lateinit var navController: NavController

    // Drawer entries: title and destination.
    private val drawerDestinations = listOf(
        "Fascicolo previdenziale" to R.id.listaPagamentiFragment,
        "Calendario pagamenti" to R.id.calendarPaymentFragment,
        "Cosa posso comprare con la carta" to R.id.cosaENonPossoCartaFragment,
        "News" to R.id.newsFragment,
        "Cos'è lo SPID" to R.id.SPIDInfo,
        "Informazioni" to R.id.RTFFragment,
        "Profilo" to R.id.profileFragment,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so the delegate applies the mode while it creates this
        // activity.
        AppCompatDelegate.setDefaultNightMode(
            when (PH.theme) {
                Theme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                Theme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                Theme.DEVICE -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_main)

        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        val bottomBar = findViewById<BottomNavigationView>(R.id.navmenu)
        // Reselecting the current tab does not navigate, and returning true always shows the
        // tapped item as selected.
        bottomBar.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.id != item.itemId) navigateTo(item.itemId)
            true
        }
        // Drawer screens have no bar item, so findItem returns null and the checked item stays as
        // it was.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            bottomBar.menu.findItem(destination.id)?.isChecked = true
        }
        homeViewModel.bottomBarVisible.observe(this) { bottomBar.isVisible = it }

        val slider = findViewById<MaterialDrawerSliderView>(R.id.slider)
        val padding = (16 * resources.displayMetrics.density).toInt()
        drawerDestinations.forEach { (title, destination) ->
            slider.addView(TextView(this).apply {
                text = title
                textSize = 16f
                setPadding(padding, padding, padding, padding)
                // Only the Informazioni entry passes arguments: its own title and the file name
                // informazioni.html, under RTFFragment's argument keys.
                setOnClickListener {
                    navigateTo(
                        destination,
                        if (destination == R.id.RTFFragment) bundleOf(
                            RTFFragment.ARG_TITLE to title, RTFFragment.ARG_FILENAME to "informazioni.html"
                        ) else null
                    )
                    // drawerLayout is null when the slider is not inside a DrawerLayout, and then
                    // nothing is closed.
                    slider.drawerLayout?.close()
                }
            })
        }

        adsManager.loadConsentSDK(this)
    }

    /**
     * Once authenticate is true, later starts skip the lock. When launchPasscodeLock returns true,
     * authenticate stays false, and the call is made again on the next start.
     */
    override fun onStart() {
        super.onStart()
        // With no lock to ask, the session counts as unlocked until the app goes to the background.
        if (!RDCApplication.authenticate) RDCApplication.authenticate = !launchPasscodeLock()
    }

    // Top-level screens replace each other above Home, so back from any of them returns to Home.
    private fun navigateTo(destination: Int, args: Bundle? = null) {
        // From Home, opening News pops back to Home (not inclusive) and pushes News. Opening
        // Profilo next pops News and pushes Profilo, so back returns to Home. Navigating to Home
        // pops Home inclusively and adds a new Home. launchSingleTop stops a duplicate being
        // pushed when the destination is already on top.
        navController.navigate(
            destination,
            args,
            NavOptions.Builder().setPopUpTo(R.id.homeFragment, destination == R.id.homeFragment)
                .setLaunchSingleTop(true).build()
        )
    }
}
