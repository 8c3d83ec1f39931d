/*
 * Loads pages of card transactions for a paging list. Each load asks the service for the page
 * number given as key, starting at 1, and turns the reply into a page with neighbouring keys, or
 * into an error result.
 */
package net.dorbeza.redditodicittadinanza.saldo

import androidx.paging.PagingSource
import androidx.paging.PagingState

import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.spid.SpidService

import unnamed.ListaMovimenti

class MovimentiPagingSource(
    val aliasCard: String,
    val spidService: SpidService
) : PagingSource<Int, ListaMovimenti>() {

    /**
     * Returning null makes a refresh load get a null key, which load turns into page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ListaMovimenti>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListaMovimenti> {
        return try {
            val currentLoadingPageKey: Int = params.key ?: 1
            val response =
                spidService.getListaMovimenti(
                    aliasCard,
                    currentLoadingPageKey.toString(),
                    PH.headersRDC
                )
            // A missing body, response or list throws here and is caught below as an error result.
            val responseData = response.body()?.response!!.listaMovimenti!!
            // Example: page 3 gets prevKey 2 and, if it is not empty, nextKey 4; page 1 has no
            // previous page.
            val prevKey = if (currentLoadingPageKey == 1) null else currentLoadingPageKey - 1
            // nextKey is null once an empty page is returned, which ends paging.
            val nextKey = if (responseData.isEmpty()) null else currentLoadingPageKey + 1

            LoadResult.Page(
                data = responseData,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
