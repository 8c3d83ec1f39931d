package com.syrotec.internal.main.presentation.fragment

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.CameraXConfig
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.FileProvider
import com.syrotec.R
import com.syrotec.SyrotecActivity
import com.syrotec.SyrotecTest
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

// The camera, a device: CameraX under Robolectric, where there is none, and the photo it would take.

/** The phone's camera as CameraX finds it under Robolectric: there is none. */
private object NoCamera : CameraFactory, CameraCoordinator {
    override fun getCamera(cameraId: String) = throw CameraUnavailableException(CameraUnavailableException.CAMERA_UNKNOWN_ERROR)
    override fun getAvailableCameraIds() = emptySet<String>()
    override fun getCameraCoordinator() = this
    override fun getCameraManager(): Any? = null
    override fun getCameraPresenceSource() = ConstantObservable.withValue(emptyList<CameraIdentifier>())
    override fun onCameraIdsUpdated(cameraIds: List<String>) {}
    override fun onCamerasUpdated(cameraIds: List<String>) {}
    override fun getConcurrentCameraSelectors() = emptyList<List<CameraSelector>>()
    override fun getActiveConcurrentCameraInfos() = emptyList<CameraInfo>()
    override fun setActiveConcurrentCameraInfos(cameraInfos: List<CameraInfo>) {}
    override fun getPairedConcurrentCameraId(cameraId: String): String? = null
    override fun getCameraOperatingMode() = CameraCoordinator.CAMERA_OPERATING_MODE_SINGLE
    override fun setCameraOperatingMode(cameraOperatingMode: Int) {}
    override fun addListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
    override fun removeListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
    override fun shutdown() {}
}

/** CameraX set up with [NoCamera]; a test that calls this calls [shutDownNoCamera] after it. */
internal fun installNoCamera() = ProcessCameraProvider.configureInstance(
    CameraXConfig.Builder()
        .setCameraFactoryProvider { _, _, _, _, _, _ -> NoCamera }
        .setDeviceSurfaceManagerProvider { _, _, _ ->
            java.lang.reflect.Proxy.newProxyInstance(NoCamera.javaClass.classLoader, arrayOf(CameraDeviceSurfaceManager::class.java)) { _, _, _ -> null } as CameraDeviceSurfaceManager
        }
        .setUseCaseConfigFactoryProvider { UseCaseConfigFactory.EMPTY_INSTANCE }
        .build()
)

/**
 * A tap on [picture] and "take a photo" in the sheet it opens; on the capture screen, the photo
 * CameraX would write (a JPEG handed to the screen as its saved-image callback does), then the
 * screen's confirm button.
 */
internal fun SyrotecTest.takePhoto(community: SyrotecActivity, picture: View): Unit = with(community) {
    shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
    later()
    picture.performClick()
    idle()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.takePhoto).performClick()
    waitUntil { nav.currentDestination?.id == R.id.topicCaptureImageFragment }
    val screen = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    val photo = File(cacheDir, "photo.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
    // The file provider's streams can't be closed on Java 17 without --add-opens java.base/java.io:
    // its content is read from the file itself.
    shadowOf(contentResolver).registerInputStreamSupplier(
        FileProvider.getUriForFile(this, "com.example.redditodicittadinanza.provider", photo)) { photo.inputStream() }
    CaptureImageFragment::class.java.getDeclaredMethod("onPictureTaken", File::class.java)
        .apply { isAccessible = true }.invoke(screen, photo)
    waitUntil { findViewById<View>(R.id.confirmCaptureButton)?.isShown == true }
    later()
    findViewById<View>(R.id.confirmCaptureButton).performClick()
    waitUntil { nav.currentDestination?.id != R.id.topicCaptureImageFragment }
}

internal fun shutDownNoCamera() {
    ProcessCameraProvider.shutdown().get()
}
