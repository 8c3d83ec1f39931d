package net.dorbeza.redditodicittadinanza.spid

import java.io.Serializable

/**
 * The portals the SPID web dialog (NewWebDialog) logs in to, and the web versions WebViewActivity
 * shows (SHOW*). authority is the start URL.
 *
 * Each host can be pointed elsewhere, e.g. at a replacement server on this machine, with the
 * system property "rdc.host.<host>", e.g. -Drdc.host.servizi2.inps.it=http://127.0.0.1:8081
 */
enum class IdentityProviders(private val site: String, private val path: String) : Serializable {
    RDC("https://www.redditodicittadinanza.gov.it", "/"),
    INPS("https://servizi2.inps.it", "/servizi/areariservata/"),
    INPSFASCICOLO("https://serviziweb2.inps.it", "/CassettoPrevidenzialeCittadinoWeb/index.jsp?S=S"),
    SFL("https://servizi2.inps.it", "/servizi/areariservata/"),
    AUU("https://servizi2.inps.it", "/servizi/areariservata/"),
    SHOWAUU("https://servizi2.inps.it", "/servizi/AssegnoUnicoFigli/Home/ConsultazioneIndex"),
    SHOWSFL("https://serviziweb2.inps.it", "/AS0207/MisureInclusioneAttiva/main?m=SFL"),
    SHOWADI("https://serviziweb2.inps.it", "/AS0207/MisureInclusioneAttiva/main?m=ADI");

    val authority: String
        get() = siteUrl(site) + path

    companion object {
        fun siteUrl(site: String): String =
            System.getProperty("rdc.host." + site.substringAfter("://"), site).trimEnd('/')
    }
}
