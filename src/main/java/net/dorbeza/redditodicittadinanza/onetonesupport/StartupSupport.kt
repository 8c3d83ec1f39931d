/*
 * Shows a bottom sheet that signs the user in with Google, or with entered credentials in review
 * builds, and then hands off to the support flow. A sign-in button tap starts the Google intent,
 * onActivityResult turns the returned account's ID token into a Firebase credential, and a
 * successful Firebase sign-in fetches and saves the user through FirebaseUserManager before
 * updateUIWithUSer shows an interstitial and launches support. `auth` is set in onViewCreated and
 * `mGoogleSignInClient` in onActivityCreated; both are lateinit, so they must be assigned before
 * any click or result handler reads them. The sheet also closes itself when `channelListFlow`
 * emits true.
 */
package net.dorbeza.redditodicittadinanza.onetonesupport

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

import net.dorbeza.redditodicittadinanza.ADSManager
import net.dorbeza.redditodicittadinanza.FirebaseUserManager
import net.dorbeza.redditodicittadinanza.HomeViewModel
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.StartupSupportBinding
import net.dorbeza.redditodicittadinanza.spid.askForCredentials
import net.dorbeza.redditodicittadinanza.utils.isInReviewVersion
import net.dorbeza.redditodicittadinanza.utils.makeLinks
import net.dorbeza.redditodicittadinanza.utils.openURL

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

class StartupSupport : BottomSheetDialogFragment() {
    private lateinit var auth: FirebaseAuth
    /**
     * Request code matched in onActivityResult to recognise the Google sign-in result.
     */
    val signInRequestCode = 888
    val resultRequestCode = 988
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    val viewModel: HomeViewModel by sharedViewModel()
    val adsViewModel: ADSManager by inject()
    val firebaseUserViewModel: FirebaseUserManager by inject()
    /**
     * Resolves views from the inflated startup_support layout, so it is only usable after
     * onCreateView.
     */
    val binding: StartupSupportBinding by FragmentViewBindingDelegate(StartupSupportBinding::class.java, this)
    /**
     * Evaluated once on first use. requireArguments throws if the fragment has no arguments; a
     * missing "mode" key or any other value gives false.
     */
    val isYoutubeMode: Boolean by lazy {
        requireArguments().getString("mode") == "youtube"
    }

    private fun openYoutubeChannel(view: View) {
        requireActivity().openURL("https://video.example/channel/example-channel")
    }

    private fun openTermsOfService(view: View) {
        activity?.openURL("https://legal.example/termini-e-condizioni")
    }

    private fun openPrivacyPolicy(view: View) {
        activity?.openURL("https://legal.example/privacy-policy")
    }


    /**
     * Inside the askForCredentials callback, only one fixed username turns on PH.debug, pops the
     * back stack and launches support; any other username does nothing.
     */
    fun onSpidLoginClick(view: View) {
        askForCredentials(requireContext()) {
            if (PH.spidUsername == "reviewer@mail.example") {
                PH.debug = true
                findNavController().popBackStack()
                adsViewModel.launchSupport(requireActivity())
            }

        }
    }

    /**
     * A failed Firebase sign-in is only logged, so the sheet stays open with no message to the
     * user.
     */
    private fun onFirebaseSignInComplete(it: Task<AuthResult>) {
        if (it.isSuccessful) {
            manageTaskResult(it)
        } else {
            Timber.e("linkWithCredential:failure  ${it.exception}")
        }
    }


    /**
     * skipCollapsed makes a downward drag hide the sheet instead of stopping at the peek height.
     * The `!!` throws if the dialog has no design_bottom_sheet view.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val parentLayout =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        parentLayout!!.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Expansion is done in the show listener because the sheet's container view and behavior are
     * looked up from the dialog only once it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di -> expandBottomSheet(di) }

        return dialog
    }

    fun onRegisterClick(view: View) {
        startGoogleSignIn()
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onActivityCreated has built the
     * client.
     */
    private fun startGoogleSignIn() {
        val signInIntent = mGoogleSignInClient.signInIntent

        startActivityForResult(signInIntent, signInRequestCode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.startup_support, container, false)

    /**
     * Reading task.result throws on a failed task, so callers must check isSuccessful first, as
     * onFirebaseSignInComplete does. The UI update runs only after getUser and then saveUser
     * report back, and a null user skips all three.
     */
    fun manageTaskResult(task: Task<AuthResult>) {
        Timber.d("linkWithCredential:success")
        val user = task.result.user
        Timber.d("user: $user")

        user?.let {
            firebaseUserViewModel.getUser(it) {
                firebaseUserViewModel.saveUser(it) {
                    updateUIWithUSer()
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned here because onActivityCreated and updateUIWithUSer read it.
        auth = FirebaseAuth.getInstance()
        binding.registerButton.also { registerButton ->
            registerButton.setOnClickListener { onRegisterClick(it) }
            registerButton.setSize(SignInButton.SIZE_WIDE)
        }
        // Exactly one of the two sign-in buttons is shown, chosen by isInReviewVersion.
        binding.signin.isVisible = isInReviewVersion()
        binding.registerButton.isVisible = isInReviewVersion().not()
        // Video channel mode swaps the title and adds a button that opens the channel URL.
        if (isYoutubeMode) {
            binding.title.text =
                "Accedi con Google e ci penserà l'app a iscriverti al nostro canale YouTube"
            binding.middle.isVisible = true
            binding.continueButton.isVisible = true
            binding.continueButton.setOnClickListener { openYoutubeChannel(it) }
        }
        // Each pair links a piece of the privacy text to the page it opens.
        this.binding.privacy.makeLinks(
            Pair(
                "Termini di servizio",
                View.OnClickListener { openTermsOfService(it) }),
            Pair(
                "norme sulla privacy",
                View.OnClickListener { openPrivacyPolicy(it) })
        )

        binding.signin.setOnClickListener {
            onSpidLoginClick(it)
        }

        // Bound to the view lifecycle, so the observer stops with the view.
        // dismissAllowingStateLoss keeps a true emission from throwing if the state has already
        // been saved.
        firebaseUserViewModel.channelListFlow.asLiveData().observe(viewLifecycleOwner) {
            if (it) {
                dismissAllowingStateLoss()
            }
        }
    }

    fun askForYoutubeOrDoSubscribe() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onViewCreated runs before this callback, so `auth` is already set when currentUser is
        // read.
        Timber.d(PH.currentRDCUser.toString())
        if (isYoutubeMode) {
            if (auth.currentUser != null) {
                askForYoutubeOrDoSubscribe()
            }
        }
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == resultRequestCode && resultCode == Activity.RESULT_OK) {

        } else if (requestCode == signInRequestCode) {
            // getResult rethrows a failed sign-in as ApiException, which shows a toast. The `!!`
            // throws a NullPointerException, which is not caught, if the result holds no account.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)!!
                // Google Sign In was successful, authenticate with Firebase
                firebaseAuthWithGoogle(account)
            } catch (e: ApiException) {
                // Google Sign In failed
                Timber.e(e, "Google sign in failed: ${e.statusCode}")
                Toast.makeText(requireContext(), "Accesso con Google non riuscito", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only a non-anonymous Firebase user outside video channel mode gets the interstitial. Its
     * callback launches support and dismisses the sheet at once, so a null or anonymous user
     * leaves the sheet open.
     */
    fun updateUIWithUSer() {
        val currentUser = auth.currentUser
        if (currentUser != null && currentUser.isAnonymous.not() && isYoutubeMode.not()) {
            adsViewModel.showInterstitial(
                requireActivity(),
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            ) {
                adsViewModel.launchSupport(requireActivity())
                dismissNow()
            }
        }
    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        // The access token is null because the Google credential is built from the ID token alone.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        // Completes asynchronously, and success or failure is handled in onFirebaseSignInComplete.
        auth.signInWithCredential(credential).addOnCompleteListener {
            onFirebaseSignInComplete(it)
        }

    }

}
