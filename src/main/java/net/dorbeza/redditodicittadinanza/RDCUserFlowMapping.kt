/*
 * Turns a flow of JSON strings into an RDCUser flow by collecting the source through
 * RDCUserFlowCollector.
 */
package net.dorbeza.redditodicittadinanza

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RDCUserFlowMapping(
    private val source: Flow<String>
) : Flow<RDCUser> {
    override suspend fun collect(collector: FlowCollector<RDCUser>) {
        source.collect(RDCUserFlowCollector(collector))
    }
}
