/*
 * Serializable model of one simulator page with title, description, numeric type and tag; nested
 * TypeSimulatorPage pairs a code with readable text.
 */
package net.dorbeza.redditodicittadinanza.model

import androidx.annotation.Keep
import com.google.firebase.firestore.DocumentReference
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Keep
@Serializable
class SimulatorPage {
    var title: String = ""
    var description: String = ""
    /**
     * Left out of serialization; toString prints typeI under the label type instead.
     */
    @Transient
    var type:DocumentReference? = null
    var typeI: Int = 0
    var tag: String? = ""

    override fun toString(): String {
        return "SimulatorPage(title='$title', description='$description', type=$typeI, tag=$tag)"
    }

    @Keep
    class TypeSimulatorPage {
        var codice: Int = 0
        var codiceLeggibile: String = ""
    }
}
