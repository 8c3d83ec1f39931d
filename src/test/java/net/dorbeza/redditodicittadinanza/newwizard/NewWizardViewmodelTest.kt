package net.dorbeza.redditodicittadinanza.newwizard

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The ADI rules the simulator's answers go through. */
class NewWizardViewmodelTest {

    private fun household(setup: NewWizardViewmodel.() -> Unit) =
        NewWizardViewmodel(retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(RSSService::class.java))
            .apply { etaBeneficiario = 40 }.apply(setup)

    @Test
    fun householdCountsTheBeneficiaryAndEveryGroupOnce() {
        // beneficiary + 1 adult + 2 minors + 1 disabled + 1 with care duties + 1 in a care programme
        val vm = household {
            numComponenti = 7; numOver18 = 1; numUnder18 = 2; numHandicap = 1; caricodicura = 1; numBisognoPsico = 1
        }
        assertTrue(vm.isNucleoSumCorrect())
        vm.numOver60 = 1 // part of the adults, not one more member
        assertTrue(vm.isNucleoSumCorrect())
        vm.numComponenti = 6
        assertFalse(vm.isNucleoSumCorrect())
        // adults with care duties only: SFL; one member over 60 or a minor gives the ADI
        assertTrue(household { numComponenti = 3; numOver18 = 1; caricodicura = 1 }.checkNucleoSupporto())
        assertFalse(household { numComponenti = 2; numOver18 = 1; numOver60 = 1 }.checkNucleoSupporto())
        assertFalse(household { numComponenti = 2; numUnder18 = 1 }.checkNucleoSupporto())
        assertFalse(household { numComponenti = 1; etaBeneficiario = 62 }.checkNucleoSupporto())
    }

    @Test
    fun incomeAndAssetLimits() {
        // 1 + 0,5 disabled + 0,4 over 60 + 0,15 × 2 minors + 0,1 third minor = 2,3 (cap with a disabled)
        val large = household {
            numComponenti = 7; numOver18 = 1; numOver60 = 1; numUnder18 = 3; numHandicap = 1; numHardHandicap = 1
        }
        assertEquals(13800, large.calcolaRedditoFamiliare())
        // 10.000 cap, + 1.000 for the third minor, + 7.500 for the severely disabled
        assertEquals(18500, large.calcolaPatrimonioMobiliare())
        // without a disabled member the scale stops at 2,2
        assertEquals(13200, household { numComponenti = 7; numOver18 = 5; numOver60 = 5; numUnder18 = 1 }.calcolaRedditoFamiliare())
        // everyone 67 or older: 7.560 × (1 + 0,4)
        val elderly = household { etaBeneficiario = 70; numComponenti = 2; numOver18 = 1; numOver60 = 1; numOver67 = 1 }
        assertEquals(10584, elderly.calcolaRedditoFamiliare())
        assertEquals(8000, elderly.calcolaPatrimonioMobiliare())
        // a lone disabled beneficiary: 6.000 + 5.000
        assertEquals(11000, household { numComponenti = 1; beneficiarioSingleHandicap = true }.calcolaPatrimonioMobiliare())
    }

    @Test
    fun monthlyAmountWithAndWithoutRent() {
        val vm = household { numComponenti = 2; numUnder18 = 1 }   // limit 6.900
        vm.setRedditoFamiliare(1500.0)
        assertEquals(450, vm.calcolaImportoMensileSenzaAffitto())
        assertEquals(450, vm.calcolaImportoMensileConAffitto())    // own home
        vm.setHomeType(2)
        vm.setAffittoMutuo(200)
        assertEquals(650, vm.calcolaImportoMensileConAffitto())
        vm.setAffittoMutuo(600)
        assertEquals(730, vm.calcolaImportoMensileConAffitto())    // rent counts up to 280
        vm.setHomeType(1)
        assertEquals(600, vm.calcolaImportoMensileConAffitto())    // a mortgage up to 150
        // an elderly household's rent counts up to 150
        val elderly = household { etaBeneficiario = 68; numComponenti = 1 }
        elderly.setHomeType(2)
        elderly.setAffittoMutuo(400)
        assertEquals(780, elderly.calcolaImportoMensileConAffitto())
        // income above the limit: nothing to pay
        vm.setRedditoFamiliare(8100.0)
        assertEquals(-100, vm.calcolaImportoMensileSenzaAffitto())
    }
}
