/*
 * Gives each fragment that extends it the one PraticheViewModel shared across the host activity
 * through Koin's sharedViewModel delegate.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.richieste.PraticheViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class BasePraticheFragment : BaseFragment() {
    val praticheViewModel: PraticheViewModel by sharedViewModel()
}
