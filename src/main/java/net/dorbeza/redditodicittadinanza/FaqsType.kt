/*
 * Gson type token capturing a nullable list of nullable Faq entries.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.reflect.TypeToken
import net.dorbeza.redditodicittadinanza.sfl.guide.Faq

class FaqsType: TypeToken<List<Faq?>?>() {
}
