/*
 * Holds one page of course records plus paging counts as immutable data classes with no behaviour.
 * Item and its nested EnteErogatore carry the kotlinx.serialization annotation, so the plugin
 * generates serializers for them. CourseModel and MetaData carry no annotation and get none.
 */
package net.dorbeza.redditodicittadinanza.sfl

import kotlinx.serialization.Serializable

/**
 * Pairs the paging MetaData with the items of that page; nothing here checks that items.size
 * matches pageSize.
 */
data class CourseModel(
    val metaData: MetaData,
    val items: List<Item>
) {
    /**
     * No property has a default value, so with the default Json configuration every field must be
     * present in the input. The non-null Int and Boolean fields also reject an explicit null.
     */
    @Serializable
    data class Item(
        val id: String?,
        val titolo: String?,
        val settoreLivello1: String?,
        val finalita: String?,
        val programma: String?,
        val requisitiAmmissione: String?,
        val postiDisponibili: Int,
        val dataInizio: String?,
        val dataFine: String?,
        val durata: Int,
        val codiceTipoDurata: String?,
        val modalitaFormativaInSede: Boolean,
        val modalitaFormativa: String?,
        val modalitaFormativaDettaglio: String?,
        val sedeErogazione: String?,
        val codiceComune: String?,
        val descrizioneComune: String?,
        val competenzeDigitali: Boolean,
        val livelloCompetenzeDigitali: String?,
        val dataInizioPubblicazione: String?,
        val dataFinePubblicazione: String?,
        val attestato: String?,
        val attestatoDettaglio: String?,
        val isCpia: Boolean,
        val stato: Int,
        val isRegionale: Boolean,
        val codiceRegione: String?,
        val canaleDescrizione: String?,
        val idRegionale: String?,
        val enteErogatore: EnteErogatore,
    ) {
        /**
         * The enteErogatore property that holds this type is non-null, so an Item whose
         * enteErogatore is null cannot be decoded. Here isActive is the only non-null field.
         */
        @Serializable
        data class EnteErogatore(
            val codiceFiscale: String?,
            val codice: String?,
            val denominazione: String?,
            val indirizzo: String?,
            val cap: String?,
            val codiceComune: String?,
            val descrizioneComune: String?,
            val telefono: String?,
            val email: String?,
            val pec: String?,
            val iscrizioneElencoRegionale: String?,
            val decadenza: String?,
            val website: String?,
            val ambitoAccreditamento: String?,
            val ambitoAccreditamentoAltro: String?,
            val isActive: Boolean
        )
    }

    /**
     * The values are stored as given, with no check that currentPage is within totalPages or that
     * hasPreviousPage and hasNextPage agree with the counts.
     */
    data class MetaData(
        val currentPage: Int,
        val totalPages: Int,
        val pageSize: Int,
        val totalCount: Int,
        val hasPreviousPage: Boolean,
        val hasNextPage: Boolean
    )
}
