/*
 * Helpers for fragments and activities: runtime permission checks and requests, a toolbar set up
 * as the support action bar, a bottom-sheet chooser for taking, picking or deleting a photo, a
 * notification-settings dialog, menu icon tinting and window size lookup. The permission arrays
 * are built once, from the running SDK level, when the file's properties are initialized. The
 * photo chooser requests permissions with code 1000 and the notification helper with code 1001, so
 * results reach the fragment under those codes.
 */
package com.syrotec.internal.main.presentation.util

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Menu
import android.view.View
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.syrotec.R
import com.syrotec.internal.main.presentation.view.EdgeToEdgeBottomSheetDialog
import com.syrotec.internal.main.util.isR

/**
 * Camera is always included, write storage only up to Android 9 (P), and media images from Android
 * 13 (TIRAMISU); on Android 10 to 12 the array holds only CAMERA.
 */
private val requiredPermissions = buildList {
    add(Manifest.permission.CAMERA)
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        add(Manifest.permission.READ_MEDIA_IMAGES)
    }
}.toTypedArray()

/**
 * Empty below Android 13, where POST_NOTIFICATIONS is not a runtime permission.
 */
private val notificationPermissions = buildList {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        add(Manifest.permission.POST_NOTIFICATIONS)
    }
}.toTypedArray()

/**
 * Returns no result: on Android 13 and up, if the permission is not granted, it asks for it with
 * request code 1001, and otherwise it does nothing.
 */
fun Fragment.hasNotificationPermission(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Request permission for Android 13+
            requestPermissions(notificationPermissions, 1001)
        }
    }
}

/**
 * True only when every permission is granted; an empty array gives true, since all holds on no
 * elements.
 */
fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
    return permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Returns silently when the fragment has no view or the view has no R.id.toolbar, so call it once
 * the view exists.
 */
fun Fragment.initDefaultActionBar(
    title: String?,
    @AttrRes arrowAttrRes: Int = androidx.appcompat.R.attr.colorPrimary
) {
    val activity = requireActivity() as AppCompatActivity
    val view = getView()
    val toolbar = view?.findViewById<Toolbar>(R.id.toolbar) ?: return
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.title = title
    activity.supportActionBar?.setHomeButtonEnabled(true)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    val arrow = toolbar.navigationIcon
    if (arrow != null) {
        arrow.setTint(requireContext().attrColor(arrowAttrRes))
    }
    // The lambda parameter shadows the fragment's view; it is the clicked navigation view, used to
    // hide the keyboard before going back.
    toolbar.setNavigationOnClickListener { view ->
        view?.hideKeyboard()
        activity.onBackPressed()
    }
}

fun Fragment.isNotificationPermissionGranted(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            || ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED

/**
 * Returns null when the fragment has no context; otherwise shows the sheet and returns it.
 */
internal fun Fragment.openImageChooser(
    deleteVisible: Boolean,
    takePhoto: () -> Unit,
    chooseFromGallery: () -> Unit,
    delete: () -> Unit
): EdgeToEdgeBottomSheetDialog? {
    val context = context ?: return null
    val dialog = EdgeToEdgeBottomSheetDialog(context, R.style.Syrotec_BottomSheet)
    dialog.setContentView(R.layout.syrotec_bottom_sheet_photo_chooser)
    dialog.findViewById<View>(R.id.takePhoto)?.setDebouncedClickListener {
        // Without all permissions the tap only requests them and leaves the sheet open, so the
        // user has to tap again after granting.
        if (!hasPermissions(requireContext(), requiredPermissions)) {
            requestPermissions(
                requiredPermissions,
                1000
            )
        } else {
            takePhoto()
            dialog.dismiss()
        }
    }
    dialog.findViewById<View>(R.id.chooseFromGallery)?.setDebouncedClickListener {
        chooseFromGallery()
        dialog.dismiss()
    }
    dialog.findViewById<View>(R.id.delete)?.apply {
        visibility = if (deleteVisible) View.VISIBLE else View.GONE
        setDebouncedClickListener {
            delete()
            dialog.dismiss()
        }
    }
    dialog.show()
    return dialog
}


/**
 * Not cancelable by back press or outside tap, so the user must press one of the two buttons; the
 * negative one only closes the dialog.
 */
fun Fragment.showAlertDialog() {
    val builder = AlertDialog.Builder(requireContext())
    builder.setTitle(R.string.syrotec_enable_notifications_title)
    builder.setMessage(R.string.syrotec_enable_notifications_message)
    builder.setPositiveButton(
        requireContext().getText(R.string.syrotec_enable_notifications_positive_button)
    ) { di: DialogInterface, i: Int ->
        openAppSettings(di, i)
    }
    builder.setNegativeButton(
        requireContext().getText(R.string.syrotec_enable_notifications_negative_button)
    ) { di: DialogInterface, i: Int ->
        onDialogCancel(di, i)
    }
    val alertDialog: Dialog = builder.create()
    alertDialog.setCancelable(false)
    alertDialog.show()
}

private fun Fragment.openAppSettings(di: DialogInterface, i: Int) {
    // Opens this app's details page in system settings, where notifications can be switched on.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        data = uri
    }
    ContextCompat.startActivity(requireContext(), intent, null)
}

private fun Fragment.onDialogCancel(di: DialogInterface, i: Int) {

}

/**
 * Items without an icon stay without one; the others get the theme's colorPrimary tint.
 */
fun Fragment.tintMenuDrawables(menu: Menu, vararg ids: Int) {
    ids.forEach { id ->
        val menuItem = menu.findItem(id)
        val icon = menuItem.icon
        menuItem.icon = icon?.tinted(requireContext().attrColor(androidx.appcompat.R.attr.colorPrimary))
    }
}

/**
 * When isR() is true this is the largest possible window bounds; otherwise it is the decor view's
 * height, which is 0 until that view has been laid out.
 */
val Activity.windowHeight: Int
    get() = if (isR()) {
        getSystemService(WindowManager::class.java).maximumWindowMetrics.bounds.height()
    } else {
        window.decorView.height
    }

val Activity.windowWidth: Int
    get() = if (isR()) {
        getSystemService(WindowManager::class.java).maximumWindowMetrics.bounds.width()
    } else {
        window.decorView.width
    }
