package net.dorbeza.redditodicittadinanza.pratiche

import androidx.annotation.Keep
import com.idanatz.oneadapter.external.interfaces.Diffable
import net.dorbeza.redditodicittadinanza.richieste.Mensilita
import kotlin.random.Random

@Keep
class Anno(var anno: String? = "") : Diffable, Comparable<Mensilita> {
    override val uniqueIdentifier: Long = Random.nextLong()

    override fun compareTo(other: Mensilita): Int {
        return 0
    }

    override fun areContentTheSame(other: Any): Boolean {
        return false;
    }
}
