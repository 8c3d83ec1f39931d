/*
 * Shows a title and an HTML asset rendered as styled text. onCreate copies the title and asset
 * name from the arguments into fields, and onViewCreated later uses them. It wraps the name in a
 * file-scheme Uri, and readFromfile(Context, Uri) rebuilds a relative asset path from that Uri's
 * segments. readFromfile(Context, String) then reads the asset line by line. The result goes
 * through HtmlCompat into the text view, and any read failure gives empty text instead of a crash.
 */
package net.dorbeza.redditodicittadinanza.richieste

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import net.dorbeza.redditodicittadinanza.R
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader

@Keep
class RTFFragment : Fragment() {

    /**
     * Both fields stay null when no arguments bundle was set, and a null title shows as empty
     * text.
     */
    private var title: String? = null
    private var fileName: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_rtf, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(ARG_TITLE)
            fileName = it.getString(ARG_FILENAME)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For a name like guide.html this builds a Uri whose only path segment is guide.html,
        // which readFromfile(Context, Uri) turns back into a path.
        val uri: Uri = Uri.Builder().scheme("file")
            .appendPath(fileName)
            .build()

        view.findViewById<TextView>(R.id.title).text = title
        // The file is HTML: its lines are joined without separators.
        view.findViewById<TextView>(R.id.text).text =
            HtmlCompat.fromHtml(readFromfile(requireContext(), uri).orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
      }

    /**
     * Reads by filesystem path instead of from assets, with the same line joining and error
     * handling as the asset reader.
     */
    fun readFromFilePath(path: String): String {
        var inputStream: FileInputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        val stringBuilder = StringBuilder()
        try {
            inputStream = FileInputStream(File(path))
            inputStreamReader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(inputStreamReader)
            var receiveString: String? = ""
            while (bufferedReader.readLine().also { receiveString = it } != null) {
                stringBuilder.append(receiveString)
            }
        } catch (e: java.lang.Exception) {
            // Any exception stops reading, but whatever was appended before it is still returned.
            e.message
        } finally {
            try {
                inputStreamReader?.close()
                inputStream?.close()
                bufferedReader?.close()
            } catch (ee: java.lang.Exception) {
                ee.message
            }
        }
        return stringBuilder.toString()
    }

    fun readFromfile(context: Context, file: Uri): String? {
        // The scheme match ignores case, and a non-file Uri returns an empty string without
        // touching the assets.
        if (file.scheme.equals(ContentResolver.SCHEME_FILE, true)) {
            val path = file.pathSegments
            val sb = StringBuilder()
            for (s in path) {
                // Slashes go only between segments, so no leading slash is added and the path
                // stays relative to the assets root.
                if (sb.isNotEmpty()) {
                    sb.append("/")
                }
                sb.append(s)
            }
            return readFromfile(context, sb.toString())
        }
        return ""
    }

    fun readFromfile(context: Context, fileName: String?): String? {
        var inputStream: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        val stringBuilder = StringBuilder()
        try {
            // A null name throws at !! inside the try, so it is caught and returns an empty
            // string, as a missing asset does.
            inputStream = context.resources.assets.open(fileName!!, AssetManager.ACCESS_RANDOM)
            inputStreamReader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(inputStreamReader)
            var receiveString: String?
            while (bufferedReader.readLine().also { receiveString = it } != null) {
                stringBuilder.append(receiveString)
            }
        } catch (e: Exception) {
            e.message
        } finally {
            try {
                // Safe calls skip streams that were never opened when opening failed part way.
                inputStreamReader?.close()
                inputStream?.close()
                bufferedReader?.close()
            } catch (ee: Exception) {
                ee.message
            }
        }
        return stringBuilder.toString()
    }

    companion object {

        /**
         * Bundle keys that callers use when they fill in this fragment's arguments.
         */
        const val ARG_TITLE = "title"
        const val ARG_IMAGERES = "imageRes"
        const val ARG_FILENAME = "fileName"
    }
}
