package net.dorbeza.redditodicittadinanza.jobs

import android.widget.ArrayAdapter
import kotlinx.coroutines.flow.FlowCollector

class WorkSuggestionCollector(private val adapter: ArrayAdapter<Suggestion>) : FlowCollector<List<Suggestion>> {
    /**
     * Each emission replaces every suggestion; an empty list empties the dropdown.
     */
    override suspend fun emit(value: List<Suggestion>) {
        replaceItems(value)
    }

    private suspend fun replaceItems(list: List<Suggestion>) {
        adapter.clear()
        adapter.addAll(list)
        // Once the field has filtered, clear/addAll change only the adapter's unfiltered copy: filter
        // again so that the dropdown shows these suggestions (the server already matched them)
        adapter.filter.filter(null)
    }
}
