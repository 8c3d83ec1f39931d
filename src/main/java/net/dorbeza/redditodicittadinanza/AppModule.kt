/*
 * Declares how Koin builds each shared object. A single entry is created once, on first request,
 * and then reused. A viewModel entry gives each owner its own view model, which survives
 * configuration changes. Each get() asks Koin for an instance of the constructor parameter's type,
 * so that type must be declared here or in another loaded module. A type that cannot be resolved
 * fails only when the object that needs it is first requested.
 */
package net.dorbeza.redditodicittadinanza

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import net.dorbeza.redditodicittadinanza.assegno.AssegnoUnicoViewModel
import net.dorbeza.redditodicittadinanza.cassetto.CassettoPevidenzialeViewModel
import net.dorbeza.redditodicittadinanza.jobs.JobsServiceDefinition
import net.dorbeza.redditodicittadinanza.jobs.JobsViewModel
import net.dorbeza.redditodicittadinanza.newwizard.NewWizardViewmodel
import net.dorbeza.redditodicittadinanza.newwizard.RSSServiceDefinition
import net.dorbeza.redditodicittadinanza.pratiche.DettaglioPraticaViewModel
import net.dorbeza.redditodicittadinanza.pratiche.FirebaseStatiPraticaManager
import net.dorbeza.redditodicittadinanza.richieste.PraticheViewModel
import net.dorbeza.redditodicittadinanza.saldo.MovimentiViewModelNew
import net.dorbeza.redditodicittadinanza.saldo.SaldoViewModel
import net.dorbeza.redditodicittadinanza.sfl.SFLViewModel
import net.dorbeza.redditodicittadinanza.sfl.guide.FaqRepository
import net.dorbeza.redditodicittadinanza.sfl.guide.FaqViewModel
import net.dorbeza.redditodicittadinanza.utils.analytics.AnalyticsHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's Koin module: the Firebase instances and Retrofit services (the *Definition lambdas),
 * the managers and the view models. Context comes from androidContext in RDCApplication.
 */
val appModule = module {
    // These entries pass a ready definition value instead of an inline lambda, so what gets built
    // is decided by that value.
    single(definition = FirestoreDefinition)
    single(definition = RemoteConfigDefinition)
    single { FirebaseDatabase.getInstance() }
    single { FirebaseAuth.getInstance() }

    single(definition = InpsServiceDefinition)
    single(definition = InpsServiceNewDefinition)
    single(definition = SFLServiceDefinition)
    single(definition = SpidServiceDefinition)
    single(definition = RSSServiceDefinition)
    single(definition = JobsServiceDefinition)

    // Because ADSManager is a single, MainActivity's inject() and every other user share one
    // instance.
    single { ADSManager(get()) }
    single { FirebaseNewsManager(get()) }
    // Its four dependencies are resolved by type, so their order follows the constructor rather
    // than this module.
    single { FirebaseUserManager(get(), get(), get(), get()) }
    single { FirebaseStatiPraticaManager(get()) }
    single { AnalyticsHelper(get()) }
    single { FaqRepository() }

    // HomeViewModel takes no dependencies; MainActivity gets its instance through by viewModel().
    viewModel { HomeViewModel() }
    viewModel { SaldoViewModel(get(), get()) }
    viewModel { MovimentiViewModelNew(get()) }
    viewModel { PraticheViewModel(get(), get(), get()) }
    viewModel { DettaglioPraticaViewModel(get(), get(), get()) }
    viewModel { CassettoPevidenzialeViewModel(get()) }
    viewModel { FaqViewModel(get()) }
    viewModel<AssegnoUnicoViewModel>(definition = AssegnoUnicoViewModelDefinition)
    viewModel { SFLViewModel(get()) }
    viewModel { NewWizardViewmodel(get()) }
    viewModel { JobsViewModel(get()) }
}
