/*
 * Koin definition that builds an AssegnoUnicoViewModel around the InpsServiceNew resolved from the
 * calling scope, so that scope must have the service registered.
 */
package net.dorbeza.redditodicittadinanza

import net.dorbeza.redditodicittadinanza.assegno.AssegnoUnicoViewModel
import net.dorbeza.redditodicittadinanza.richieste.InpsServiceNew
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AssegnoUnicoViewModelDefinition: Scope.(ParametersHolder) -> AssegnoUnicoViewModel
    get() = {
        AssegnoUnicoViewModel(get<InpsServiceNew>())
    }
