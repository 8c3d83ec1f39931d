/*
 * Models a paged table response (draw counter, record counts, rows) decoded with
 * kotlinx.serialization, where each row's fields hold HTML fragments. Row getters strip the markup
 * with Jsoup to get plain text. The actions fragment's link onclick is parsed into a month label
 * plus pipe-delimited detail records.
 */
package net.dorbeza.redditodicittadinanza.model

import com.google.errorprone.annotations.Keep
import com.idanatz.oneadapter.external.interfaces.Diffable
import kotlinx.serialization.Serializable
import org.jsoup.Jsoup
import timber.log.Timber
import kotlin.random.Random

@Serializable
@Keep
data class SFLMensilitaResponse(
    val draw: String?,
    val recordsTotal: Int?,
    val recordsFiltered: Int?,
    val data: List<SFLMese>?,
) {
    /**
     * Declared outside the constructor, so it is left out of the data class equals, hashCode, copy
     * and toString.
     */
    var idDomanda: String? = null

    @Serializable
    @Keep
    data class SFLMese(
        val mensilita: String?,
        val esitoSintesi: String?,
        val dataUltimaElaborazione: String?,
        val dataInvioDisposizione: String?,
        val dataRendicontazione: String?,
        val importo: String?,
        val azioni: String?,
    ) : Diffable {
        /**
         * Drawn at random for each constructed instance, and copy() draws a new one because it is
         * not a constructor parameter.
         */
        override val uniqueIdentifier: Long = Random.nextLong()

        override fun areContentTheSame(other: Any): Boolean {
            // Content equality reduces to identifier equality, so differing field values are never
            // compared.
            return other is SFLMese && uniqueIdentifier == other.uniqueIdentifier
        }

        data class Detail(
            val controlType: String?,
            val status: String?,
            val result: String?,
            val unknownField1: String?,
            val colorClass: String?,
            val unknownField2: String?
        ) {
            companion object {
                /**
                 * Missing positions become empty strings and extra ones are dropped, e.g. "a|b|c"
                 * gives controlType "a", status "b", result "c" and empty strings for the rest.
                 */
                fun fromString(detailString: String): Detail {
                    return detailString.split("|").let {
                        Detail(
                            it.getOrElse(0) { "" },
                            it.getOrElse(1) { "" },
                            it.getOrElse(2) { "" },
                            it.getOrElse(3) { "" },
                            it.getOrElse(4) { "" },
                            it.getOrElse(5) { "" }
                        )
                    }
                }
            }

            /**
             * A null controlType yields false, not true.
             */
            fun isEmpty(): Boolean {
                return controlType?.isEmpty() ?: false
            }
        }

        data class DettagliMese(
            val mensilita: String?,
            val dettagli: List<Detail>?
        )

        fun estraiOnShowDrawerParams(): DettagliMese {
            /**
             * Only the first anchor is read, and having no anchor throws.
             */
            val onclickAttr = Jsoup.parse(azioni).select("a").first()?.attr("onclick")
                ?: throw IllegalArgumentException("Attributo onclick non trovato")

            // Arguments of onShowDrawer('mensilita', 'detail|...', ...) in the link's onclick
            val regex = """onShowDrawer\((.*?)\)""".toRegex()
            val matchResult = regex.find(onclickAttr)
            /**
             * For onShowDrawer('Gen 2023', 'x|y') this yields ["Gen 2023", "x|y"]: splitting on
             * quote-comma-quote and then trimming removes the outer quotes.
             */
            val args =
                matchResult?.groups?.get(1)?.value?.split("', '")?.map { it.trim(' ', '\'') }

            if (args != null) {
                val mensilita = args.first()

                val dettagli = args.drop(1)
                // Details are parsed here only for logging, and only when a Timber tree is
                // planted.
                if (Timber.treeCount() > 0) {
                    Timber.d("onShowDrawerParams: $mensilita, ${dettagli.map { Detail.fromString(it) }}")
                }
                return DettagliMese(
                    mensilita,
                    dettagli.map { Detail.fromString(it) }
                )
            }

            throw IllegalArgumentException("Impossibile estrarre i parametri")
        }

        /**
         * Parses the last space-separated word, so "Gennaio 2023" gives 2023. A non-numeric word
         * throws NumberFormatException, while null text gives 0.
         */
        val anno: Int
            get() = mensilitaText?.split(" ")?.last()?.toInt() ?: 0

        val mensilitaText: String?
            get() = Jsoup.parse(mensilita).text()

        /**
         * Takes the third pipe-delimited segment, and throws when there are fewer than three.
         */
        val esitoSintesiText: String?
            get() = Jsoup.parse(esitoSintesi).text().split("|")[2]

        val dataUltimaElaborazioneText: String?
            get() = Jsoup.parse(dataUltimaElaborazione).text()

        val dataInvioDisposizioneText: String?
            get() = Jsoup.parse(dataInvioDisposizione).text()

        val dataRendicontazioneText: String?
            get() = Jsoup.parse(dataRendicontazione).text()

        val importoText: String?
            get() = Jsoup.parse(importo).text()

        /**
         * Re-parses azioni on every access and throws when no link or arguments are found.
         */
        val dettagli: List<Detail>?
            get() = estraiOnShowDrawerParams().dettagli
    }
}
