/*
 * Decodes each upstream JSON string into an RDCUser with a new Gson instance, then forwards it to
 * the wrapped collector.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

class RDCUserFlowCollector(
    private val collector: FlowCollector<RDCUser>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(Gson().fromJson(value, CurrentRDCUserFlowType().type))
    }

}
