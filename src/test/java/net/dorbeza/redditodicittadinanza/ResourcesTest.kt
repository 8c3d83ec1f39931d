package net.dorbeza.redditodicittadinanza

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import net.dorbeza.redditodicittadinanza.databinding.DUsernamePasswordBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** The resource pipeline: a first-commit binding inflates its layout from the APK that aapt made. */
class ResourcesTest : AppTest() {
    @Test
    fun bindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DUsernamePasswordBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.username)
        assertEquals(R.id.continua, binding.continua.id)
    }
}
