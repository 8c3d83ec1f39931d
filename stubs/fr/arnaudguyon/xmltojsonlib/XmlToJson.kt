// Stand-in for XmlToJson (fr.arnaudguyon.xmltojsonlib, not served here): converts an XML document
// to org.json objects. An element becomes an object of its attributes and children, keyed by tag
// name (prefix included); repeated children become an array; an element with only text becomes
// that text (values stay strings); text next to attributes or children goes under "content".
package fr.arnaudguyon.xmltojsonlib

import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.Element
import org.w3c.dom.Node
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource

class XmlToJson private constructor(private val json: JSONObject?) {

    class Builder(private val xml: String) {
        fun build(): XmlToJson = XmlToJson(
            try {
                convert(xml)
            } catch (e: Exception) {
                null
            }
        )
    }

    /** The converted document, or null when the XML could not be parsed. */
    fun toJson(): JSONObject? = json

    override fun toString(): String = json?.toString() ?: ""

    private companion object {
        const val CONTENT = "content"

        fun convert(xml: String): JSONObject {
            val factory = DocumentBuilderFactory.newInstance().apply {
                isNamespaceAware = false
                isCoalescing = true
                isExpandEntityReferences = false
                listOf(
                    "http://xml.org/sax/features/external-general-entities",
                    "http://xml.org/sax/features/external-parameter-entities",
                    "http://apache.org/xml/features/nonvalidating/load-external-dtd",
                ).forEach { feature -> runCatching { setFeature(feature, false) } }
            }
            val root = factory.newDocumentBuilder().parse(InputSource(StringReader(xml))).documentElement
            return JSONObject().put(root.tagName, value(root))
        }

        private fun value(element: Element): Any {
            val result = JSONObject()
            val attributes = element.attributes
            for (i in 0 until attributes.length) {
                val attribute = attributes.item(i)
                result.put(attribute.nodeName, attribute.nodeValue)
            }
            val text = StringBuilder()
            val children = element.childNodes
            for (i in 0 until children.length) {
                val child = children.item(i)
                when (child.nodeType) {
                    Node.ELEMENT_NODE -> add(result, child.nodeName, value(child as Element))
                    Node.TEXT_NODE, Node.CDATA_SECTION_NODE -> text.append(child.nodeValue)
                }
            }
            val content = text.toString().trim()
            if (result.length() == 0) return content
            if (content.isNotEmpty()) result.put(CONTENT, content)
            return result
        }

        private fun add(target: JSONObject, key: String, value: Any) {
            when (val existing = target.opt(key)) {
                null -> target.put(key, value)
                is JSONArray -> existing.put(value)
                else -> target.put(key, JSONArray().put(existing).put(value))
            }
        }
    }
}
