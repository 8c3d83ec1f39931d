/*
 * Gson TypeAdapter for RendicontazioneDaPoste. Its read method returns null without consuming the
 * reader, and its write method only logs the value through Timber without writing anything.
 */
package net.dorbeza.redditodicittadinanza.pratiche.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import timber.log.Timber

class CustomJsonAdapter : TypeAdapter<RendicontazioneDaPoste>() {
    override fun read(jreader: JsonReader?): RendicontazioneDaPoste? {
        return null
    }

    override fun write(jwriter: JsonWriter?, value: RendicontazioneDaPoste?) {
        Timber.d("Value gsonnn: $value")
    }
}
