/*
 * Opens a bundled image as soon as its view is created: the asset cosaposso.jpg is copied into a
 * new temp file, marked for deletion on JVM exit, and passed to the activity's openFile extension.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.io.File

import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.utils.openFile

class CosaENonPossoCartaFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_cosa_non_posso_carta, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val file = File.createTempFile("adfwerfwe","bewfwe.jpg")
        file.deleteOnExit()
        val stream = requireActivity().assets.open("cosaposso.jpg")
        // The asset is read fully into memory and its stream closed by use before the file is
        // opened.
        file.writeBytes(stream.use { it.readBytes() })
        requireActivity().openFile(file)
    }
}
