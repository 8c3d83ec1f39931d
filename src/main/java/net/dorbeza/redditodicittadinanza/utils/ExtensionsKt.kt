/*
 * Top-level helpers shared across the app: ad gating, launching the passcode lock, clickable spans
 * on text views, opening files and URLs, dialogs, device id setup and mapping status text to
 * colours. Most of them read or write settings through PH. Those that need a Context but take none
 * get it from getContext(), which reads GlobalKoinComponent.context. Ad visibility runs from
 * areAdsEnabled into isRewaredVideoEnabled, and that call can set PH.adsEnabledRewardedVideo as a
 * side effect. The passcode lock registers LogoutAction for a definitive fail and
 * AuthenticateAction for unlock before it posts the lock screen intent, so both hooks are in place
 * before the screen starts.
 */
package net.dorbeza.redditodicittadinanza.utils

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import uithread.MainThreadHandler

import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.storage.FirebaseStorage

import java.io.File
import java.util.Date

import library.LockScreenActivity
import library.LockScreenConfiguration

import net.dorbeza.redditodicittadinanza.LauncherActivity
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.RDCUser
import net.dorbeza.redditodicittadinanza.model.StatoPratica

import timber.log.Timber

// Returned by isIndebug()
@JvmField
val inDebug = false

/**
 * Expects the group to already have a LayoutTransition, for example from animateLayoutChanges; if
 * layoutTransition is null, this call throws.
 */
fun ViewGroup.forceLayoutChanges(){
    layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
}

/**
 * Ads show only when PH.adsEnabled is true, no coupon has disabled them, and no rewarded video is
 * still inside its window. For example, adsEnabled true, coupon false and a recent rewarded video
 * gives false.
 */
fun areAdsEnabled(): Boolean {
    return if(PH.adsEnabled) {
        if(!PH.adsDisabledCoupon) {
            // isRewaredVideoEnabled returns true while the rewarded-video period is running. Once
            // that period has expired, it also sets PH.adsEnabledRewardedVideo.
            if (isRewaredVideoEnabled() && PH.adsEnabled) {
                Timber.d("Rewarded ads active. not show ads")
                false
            } else {
                Timber.d(" show ads")
                true
            }
        } else {
            Timber.d("General ads not enabled")
            false
        }
    } else {
        false
    }
}

fun Activity.startPasscodeActivity(intent: Intent){
    this.startActivity(intent)
}

/**
 * Returns the first install time in epoch milliseconds, or 0 when the package lookup fails. It
 * also logs the time as a Date at error level.
 */
fun getAppFirstInstallTime(): Long {
    return try {
        val packageManager = getContext().packageManager
        val packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0)
        Timber.e(Date(packageInfo.firstInstallTime).toString())
        packageInfo.firstInstallTime
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }
}

/**
 * The type comes only from the text after the last dot. A file with no extension, or an unknown
 * extension, gives null.
 */
fun getMimeType(file: File): String? {
    val extension = file.extension
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}

/**
 * Returns the first state whose stato contains text, ignoring case, or null when nothing matches.
 * An empty text matches the first entry, because contains("") is always true.
 */
fun getStatoPratica(text: String) : StatoPratica? {
    val statiPratica = PH.statiPratica
    return if (statiPratica.isNotEmpty()) {
        statiPratica.find { it.stato.contains(text, true) }
    } else {
        null
    }
}

/**
 * Swaps each URLSpan for a ClickableSpan over the same range, so a tap passes the URL to onClicked
 * instead of opening it. With a null callback the links do nothing.
 */
fun TextView.handleUrlClicks(onClicked: ((String) -> Unit)? = null) {
    val htmlLink = SpannableStringBuilder.valueOf(text)
    val urlSpans = htmlLink.getSpans(0, htmlLink.length, URLSpan::class.java)
    urlSpans.forEach { urlSpan ->
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClicked?.invoke(urlSpan.url)
            }
        }
        // The new span must be set before removeSpan. After removal, getSpanStart and getSpanEnd
        // on urlSpan return -1.
        htmlLink.setSpan(clickableSpan, htmlLink.getSpanStart(urlSpan), htmlLink.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        htmlLink.removeSpan(urlSpan)
    }
    text = htmlLink
    // Without LinkMovementMethod, the TextView never delivers taps to ClickableSpan.onClick.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Callback for the Firebase installation id fallback. On failure PH.deviceId is left unchanged.
 * The logged value is the missing ANDROID_ID, not the installation id.
 */
private fun onDeviceIdReceived(
        androidId: String?,
        task: Task<String>
) {
    if (task.isSuccessful) {
        PH.deviceId = task.result
    }
    Timber.d("DeviceId: $androidId")
}

/**
 * Compares a fixed Version("5.0.4") with PH.latestVersionFromPlayStore through isHigherThan. The
 * result is true only if PH.enablePlaystoreInAppReview is also on.
 */
fun isInReviewVersion(): Boolean {
    Timber.d("PH.latestVersionFromPlayStore: ${PH.latestVersionFromPlayStore}")
    val coord = Version("5.0.4")
    return coord.isHigherThan(PH.latestVersionFromPlayStore) && PH.enablePlaystoreInAppReview
}

/**
 * Returns true while fewer than PH.adsTime milliseconds have passed since PH.lastRewardedVideo.
 * For example, with adsTime 3_600_000 and a video 1_000_000 ms ago, it returns true. Both values
 * must be in milliseconds, because Date().time is.
 */
fun isRewaredVideoEnabled(): Boolean {
    val lastVideoWatched = PH.lastRewardedVideo
    return if((Date().time - lastVideoWatched) < PH.adsTime) {
        Timber.d("Ads not enabled ")
        true
    } else {
        // When the period has expired, the flag is set before returning false. So every expired
        // check writes to PH.
        PH.adsEnabledRewardedVideo = true
        false
    }

}

/**
 * Adapts the dialog's button listener to a no-argument callback; it ignores the dialog and the
 * button index.
 */
private fun onSuccessClick(
        success: () -> Unit,
        di: DialogInterface,
        i: Int
) {
    success()
}

private fun onContinueClick(
        success: () -> Unit,
        di: DialogInterface,
        i: Int
) {
    success()
}

/**
 * Navigates only when the current destination defines this action. NavController.navigate throws
 * for an action it cannot resolve, which can happen with a second tap after navigation has already
 * left. The !! throws if the controller has no current destination.
 */
fun Fragment.launchFragment(action : Int) {
    if(NavHostFragment.findNavController(this).currentDestination!!.getAction(action) != null) {
        NavHostFragment.findNavController(this).navigate(action)
    }
}

/**
 * Returns true only when PH.showPasscode is on and a lock screen was actually scheduled. Both
 * hooks are registered first, so they apply to the screen about to open.
 */
fun Activity.launchPasscodeLock() : Boolean {
    return if(PH.showPasscode) {
        LockScreenActivity.onDefinitiveFail(LogoutAction)
        LockScreenActivity.onUnlocked(AuthenticateAction)
        launchPasscodeLockIntent()
    } else false
}

fun Activity.launchPasscodeLockIntent(): Boolean {
    // Never stacks the lock over itself or the launcher. It returns false there, so callers know
    // nothing was shown.
    return if (this !is LockScreenActivity && this !is LauncherActivity) {
        Timber.d("Opening lockscreen from ${javaClass}")
        val passCodeIntent = LockScreenConfiguration.Builder(this)
            .setLogo(R.drawable.ic_logo_new_2)
            .setAutoShowFingerprint(true)
            .setFingerprintEnabled(PH.showFingerprintForPasscode)
            .enableRetriesOnError()
            .setNumberOfRetriesOnError(5)
            .setGlobalRemainingAttempts(true)
            .build()
        // A zero delay still defers the start to the next loop pass, after the current callback
        // returns. The no-argument Handler binds to the calling thread's Looper, so this must run
        // on a thread that has one.
        Handler().postDelayed({
            this.startPasscodeActivity(passCodeIntent)
        }, 0)
        true
    } else {
        false
    }
}

/**
 * Each link text must appear in the view's text, in the order given. Each search starts just after
 * the previous match, and a missing text gives indexOf -1, which setSpan rejects. For "Terms and
 * Privacy" with links "Terms" then "Privacy", the spans start at 0 and 10.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Resets the selection to 0 so the tapped link does not stay highlighted. The cast
                // works because setText below stores a Spannable.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = textPaint.linkColor
                textPaint.isUnderlineText = true
            }
        }
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    // BufferType.SPANNABLE keeps the text spannable, which the Spannable cast in onClick relies
    // on.
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * cb receives the full text after every edit. A null Editable arrives as the string "null" through
 * the template.
 */
fun TextInputEditText.onChange(cb: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            cb.invoke("$s")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * Shares the file through a FileProvider URI with read permission granted. The authority must
 * match the provider declared for the app, and getUriForFile throws for files outside its
 * configured paths. When the MIME type is unknown, nothing is started.
 */
fun Activity.openFile(file: File) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    val uri = FileProvider.getUriForFile(this, "com.example.redditodicittadinanza.provider", file)
    getMimeType(file)?.let {
        intent.setDataAndType(uri, it)
        startActivity(intent)
    }
}

fun Activity.openURL(url: String) {
    if (url.contains("appspot")) {
        val storage = FirebaseStorage.getInstance()
        val httpsReference = storage.getReferenceFromUrl(url)
        val localFile = File.createTempFile("news_", ".txt")

    } else {
        // Empty URLs are ignored. Any failure to start a viewer, such as no app handling the URI,
        // is swallowed.
        if (url.isNotEmpty()) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (ignored: Exception) {
            }
        }
    }
}

/**
 * Runs f at once on the main thread, otherwise posts it to MainThreadHandler.handler. In the
 * posted case, f may not have run when this returns.
 */
fun Context.runOnUiThread(f: (context: Context) -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) {
        f.invoke(this)
    } else{
        MainThreadHandler.handler.post ({invokeOnUiThread(f, this)})
    }
}

fun invokeOnUiThread(f: (context: Context) -> Unit, context: Context) {
    f.invoke(context)
}

/**
 * Prefers ANDROID_ID. Only when it is null or empty does it ask Firebase Installations, and then
 * PH.deviceId is set later and only if that task succeeds.
 */
fun Context.setDeviceId() {
    val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    if (androidId == null || androidId.isEmpty()) {
        FirebaseInstallations.getInstance()
                .id.addOnCompleteListener{task -> onDeviceIdReceived(androidId, task)}
    } else {
        PH.deviceId = androidId
        Timber.d("DeviceId: $androidId")
    }
}

/**
 * Cases are tested in order, and the first case-insensitive substring match wins; for example,
 * "DOMANDA ACCOLTA" turns green with "Pratica accettata". TERMINATA leaves the previous text
 * colour in place. IN LAVORAZIONE ESITO and unmatched text return an empty label.
 */
fun setStatusColorAndGetDescription(text: String, status: TextView): String {
    var label = ""
    when {
        text.contains("ACCOLTA", true) -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.green))
            label = "Pratica accettata"
        }
        text.contains("RESPINTA", true) -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.red_brown))
            label = "Pratica non accolta per mancanza di requisiti"
        }
        text.contains("DECADUTA", true) -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.red_brown))
            label = "Uno o più  requisiti non sono più rispettati"
        }
        text.contains("REVOCATA", true) -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.red_brown))
            label = "Rilevata irregolarità, sono necessari 6 mesi per ripresentare nuova domanda"
        }
        text.contains("TERMINATA", true) -> {
            label = "Concluse le 18 mensilità. Puoi rifare domanda durante il mese di stop"
        }
        text.contains("COMPLETATA", true) -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary_variant))
            label = "Domanda ricevuta dai sistemi INPS"
        }
        text.contains("ACQUISITA", true) -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary_variant))
            label = "Verifica in corso di tutti i requisiti. Se soddisfatti, diventerà accolta"
        }
        text.contains("IN EVIDENZA ALLA SEDE", true) -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.orange))
            label = "Verifica in corso sull’ISEE presentato"
        }
        text.contains("IN ATTESA RDC COM", true) -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.orange))
            label = "Ricezione in corso modello RdC-com esteso"
        }
        text.contains("ACCERTAMENTI SULLA RESIDENZA", true) -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.orange))
            label = "è richiesto l’aggiornamento del certificato di residenza e residenza storica"
        }
        text.contains("IN LAVORAZIONE ESITO", true) -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.orange))
        }
        else -> {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary_variant))
        }
    }
    return label
}

/**
 * Has a single button that runs success. Called with two positional strings, the other overload is
 * chosen because it uses no defaults, which swaps the meaning of title and text. Named arguments
 * avoid this.
 */
fun showDialog(context: Context, text: String, title: String = "Info", succesText: String = "ok",
               success: () -> Unit) {
    val builder = AlertDialog.Builder(context)
    builder.setTitle(title)
    builder.setMessage(text)
    builder.setPositiveButton(succesText) { di, i -> onSuccessClick(success, di, i) }

    val dialog = builder.create()
    dialog.show()
}

/**
 * Both email and tokenId come from the Firebase email, and each falls back to "" when it is null.
 * pushId takes PH.pushToken as it is at call time.
 */
fun FirebaseUser.toRdcUser(): RDCUser {
    return RDCUser().apply {
        email = this@toRdcUser.email ?: ""
        supportEnabled = true
        tokenId = this@toRdcUser.email ?: ""
        pushId = PH.pushToken
        youtubeSubscribed = false
    }
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-Activity context such as the
 * application context. Exceptions are swallowed.
 */
fun Context.openURL(url: String) {
    if (url.isNotEmpty()) {
        try {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(i)
        } catch (ignored: Exception) {
        }
    }
}

/**
 * Confirmation dialog: "Continua" runs success, and "Annulla" only dismisses it, so success is
 * never called.
 */
fun showDialog(context: Context, title: String = "Info", text: String,
               success: () -> Unit) {
    val builder = AlertDialog.Builder(context)
    builder.setTitle(title)
    builder.setMessage(text)
    builder.setPositiveButton("Continua") { di, i -> onContinueClick(success, di, i) }
    builder.setNegativeButton("Annulla") { di, i -> onCancelClick(di, i) }
    val dialog = builder.create()
    dialog.show()
}

@Suppress("UNUSED_PARAMETER")
private fun onCancelClick(di: DialogInterface, i: Int) {
    di.dismiss()
}

/**
 * Every helper here that takes no Context depends on GlobalKoinComponent.context being set before
 * it is called.
 */
fun getContext(): Context = GlobalKoinComponent.context


fun isIndebug() = inDebug

fun setCrispStuff(activity: Activity) {
}
