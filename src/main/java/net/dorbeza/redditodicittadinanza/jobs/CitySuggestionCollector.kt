package net.dorbeza.redditodicittadinanza.jobs

import android.widget.ArrayAdapter
import kotlinx.coroutines.flow.FlowCollector

class CitySuggestionCollector(private val adapter: ArrayAdapter<Suggestion>) : FlowCollector<List<Suggestion>> {
    /**
     * Each emission replaces every suggestion; an empty list empties the dropdown.
     */
    override suspend fun emit(value: List<Suggestion>) {
        replaceItems(value)
    }

    private suspend fun replaceItems(list: List<Suggestion>) {
        adapter.clear()
        adapter.addAll(list)
    }
}
