package net.dorbeza.redditodicittadinanza

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (README "Start"): puts a few news in the Firestore stand-in, the only store
 * the first screen reads, launches LauncherActivity under Robolectric, prints the texts and buttons
 * the first screen shows and saves a screenshot of it to target/start-screen.png.
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Start : AppTest() {

    @Test
    fun start() {
        seedNews("Domande ADI: le date di luglio", minutesAgo = 60)
        seedNews("Come si legge il saldo della carta", type = "video", minutesAgo = 30)
        seedNews("Pagamenti in arrivo", carousel = true, url = null,
            description = "Le ricariche di questo mese arrivano dal 27.")

        val activity = startApp()
        waitUntil { (activity.findViewById<RecyclerView>(R.id.lastNewsList).adapter?.itemCount ?: 0) > 0 }

        val root = activity.window.decorView
        println("First screen: ${activity.javaClass.simpleName}, ${activity.supportFragmentManager.primaryNavigationFragment
            ?.childFragmentManager?.primaryNavigationFragment?.javaClass?.simpleName}")
        describe(root).forEach(::println)

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png")
    }

    /** What shows on screen, in layout order: texts, and buttons with their words (or their id). */
    private fun describe(view: View): List<String> {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return emptyList()
        if (view.hasOnClickListeners()) {
            val label = shownTexts(view).joinToString(" ").ifEmpty {
                if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
            }
            return listOf("[button] $label")
        }
        if (view is TextView) return listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        return if (view is ViewGroup) (0 until view.childCount).flatMap { describe(view.getChildAt(it)) } else emptyList()
    }
}
