/*
 * Holds one news or video item. Its helpers turn the creation timestamp into milliseconds and into
 * a dd/MM/yyyy string, and test the section and type strings against SectionType values and
 * literals. As a OneAdapter Diffable, each instance gets a random identifier and never reports
 * equal content, so a refresh treats every item as new and rebinds it.
 */
package net.dorbeza.redditodicittadinanza.news

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.encoders.annotations.Encodable
import com.idanatz.oneadapter.external.interfaces.Diffable
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.random.Random

@Keep
class NewsModel : Diffable {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var createdtimestamp: Timestamp? = null
    var imageurl: String? = null
    var iscarousel: Boolean = false
    var isvisible: Boolean = false
    var section: String? = null
    var source: String? = null
    var sourcename: String? = null
    var type: String? = null
    var url: String? = null
    var versionapp: String? = null
    /**
     * The identifier is random per instance, so the same news loaded twice gets two different
     * identifiers.
     */
    override val uniqueIdentifier: Long = Random.nextLong()
    override fun areContentTheSame(other: Any): Boolean = false

    fun convertTimestampToMillis(timestamp: Timestamp?): Long {
        var milliseconds: Long = 0

        if (timestamp != null) {

            try {
                milliseconds += timestamp.seconds * 1000
                // Example: 5 s and 250,000,000 ns give 5000 + 250 = 5250 ms; a null timestamp or a
                // thrown exception yields 0.
                milliseconds += timestamp.getNanoseconds() / 1000000
            } catch (exception: Exception) {
                return 0
            }

        }
        return milliseconds
    }

    var createdAtMillis: Long = 0
        get() = convertTimestampToMillis(this.createdtimestamp)
        set(value) {
            field = value
        }

    val cratedAt: String
        get() = try {
            convertMillisToStringDate(this.createdAtMillis)
        } catch (e: Exception) {
            ""
        }

    fun convertMillisToStringDate(milliseconds: Long): String {
        return try {
            // The formatter uses the device's default locale and time zone, so the same millis can
            // fall on different days in different zones.
            val formatter = SimpleDateFormat("dd/MM/yyyy")
            val formattedDate = formatter.format(Date(milliseconds))
            formattedDate.toString()
        } catch (e: Exception) {
            ""
        }
    }

    @get:Encodable.Ignore
    val sectionType: SectionType
        get() = SectionType.valueOf(this.section ?: SectionType.HOME.value)


    /**
     * The comparisons are case-sensitive and give false when section is null.
     */
    val isRDC: Boolean
        get() = SectionType.RDC.value == this.section

    fun isADI(): Boolean =
        SectionType.ADI.value == this.section

    fun isAUU(): Boolean =
        SectionType.AUU.value == this.section

    val isHome: Boolean
        get() =  SectionType.HOME.value == this.section

    fun isSFL(): Boolean =
        SectionType.SFL.value == this.section


    fun isNews(): Boolean =
        this.type == "news"

    fun isVideo(): Boolean =
        this.type == "video"

    override fun toString(): String {
        return "NewsModel(id=$id, title=$title, description=$description, createdtimestamp=$createdtimestamp, imageurl=$imageurl, iscarousel=$iscarousel, isvisible=$isvisible, section=$section, source=$source, sourcename=$sourcename, type=$type, url=$url, versionapp=$versionapp, uniqueIdentifier=$uniqueIdentifier)"
    }
}
