/*
 * Base for wizard steps: each declares its step number and uses the single NewWizardViewmodel that
 * Koin shares through the host activity.
 */
package net.dorbeza.redditodicittadinanza.newwizard.screens

import androidx.fragment.app.Fragment
import net.dorbeza.redditodicittadinanza.newwizard.NewWizardViewmodel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class WizardBaseFragment : Fragment() {

    abstract fun identicationNumber(): Int

    val wizardViewModel  by sharedViewModel<NewWizardViewmodel>()

    fun evaluateAndGoNext() {
        wizardViewModel.next(this)
    }

}
