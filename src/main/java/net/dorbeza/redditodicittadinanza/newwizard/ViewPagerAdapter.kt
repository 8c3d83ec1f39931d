/*
 * Supplies the wizard's fifteen screens to a ViewPager2 through FragmentStateAdapter. The
 * fragments list fixes both page order and page count. When the pager asks for a page,
 * createFragment builds a fresh instance of the class stored at that position and writes it back
 * into the list. So getList holds the instance most recently built for each page the pager has
 * created. Pages not yet created still hold the instances made with the list, which the pager
 * never attached.
 */
package net.dorbeza.redditodicittadinanza.newwizard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.dorbeza.redditodicittadinanza.newwizard.screens.AbitazioneFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.AutoveicoliFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.CittadinanzaFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.HandicapFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.InserisciRedditoFamiliareFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.IseeFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.MaggiorenniFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.MinorenniFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.NucleoFamiliareFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.PatrimonioFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.PatrimonioMobiliareFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.RedditoFamiliareFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.ResultFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.ResultSFLFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.StatoLavorativoFragment
import net.dorbeza.redditodicittadinanza.newwizard.screens.WizardBaseFragment

class ViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * List order sets the pager positions. Each entry is replaced by a new instance of the same
     * class whenever the pager creates its page.
     */
    private val fragments: ArrayList<WizardBaseFragment> = arrayListOf(
        CittadinanzaFragment(),
        IseeFragment(),
        PatrimonioFragment(),
        AutoveicoliFragment(),
        StatoLavorativoFragment(),
        NucleoFamiliareFragment(),
        MaggiorenniFragment(),
        MinorenniFragment(),
        HandicapFragment(),
        AbitazioneFragment(),
        RedditoFamiliareFragment(),
        InserisciRedditoFamiliareFragment(),
        PatrimonioMobiliareFragment(),
        ResultFragment(),
        ResultSFLFragment()
    )

    /**
     * Reflection needs each listed class to declare an accessible no-argument constructor;
     * otherwise getDeclaredConstructor or newInstance throws.
     */
    override fun createFragment(position: Int): Fragment {
        // Builds a new instance of the stored entry's class and stores it in its place. A position
        // outside 0 until size throws IndexOutOfBoundsException.
        val fragment = fragments[position].javaClass.getDeclaredConstructor().newInstance()
        // Writing the new instance back lets getList return the fragment the pager actually shows,
        // instead of the unattached one built with the list.
        fragments[position] = fragment
        return fragment
    }

    override fun getItemCount(): Int {
        // The count equals the list size, so it changes only if a caller changes the list returned
        // by getList.
        return fragments.size
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter the page count and the
     * classes createFragment instantiates.
     */
    fun getList(): ArrayList<WizardBaseFragment> {
        return fragments
    }
}
