/*
 * Puts each emitted page of jobs into JobsFragment's list adapter. It uses the fragment's adapter,
 * scroll listener and binding, so these must be set up before collection starts.
 */
package net.dorbeza.redditodicittadinanza.jobs

import kotlinx.coroutines.flow.FlowCollector

class JobsCollector(private val fragment: JobsFragment) : FlowCollector<List<Job>> {
    override suspend fun emit(value: List<Job>) {
        updateJobs(value)
    }

    private suspend fun updateJobs(list: List<Job>) {
        // The first page replaces the list, later pages are appended
        if (fragment.jobsViewModel.latestPage == 1 || fragment.jobsViewModel.latestPage == 0) {
            // latestPage 0 is what onSearchClick sets for a new search.
            fragment.jobsRecyclerListAdapter.clearData()
            fragment.jobsRecyclerListAdapter.addData(list)
        } else {
            // Drops the loading row that loadMore added.
            fragment.jobsRecyclerListAdapter.removeLoadingView()
            fragment.jobsRecyclerListAdapter.addData(list)
            fragment.scrollListener.setLoaded()
            fragment.binding.listOfJobs.post {
                notifyDataChanged(fragment)
            }
        }
    }

    private fun notifyDataChanged(jobsFragment: JobsFragment) {
        jobsFragment.jobsRecyclerListAdapter.notifyDataSetChanged()
    }
}
