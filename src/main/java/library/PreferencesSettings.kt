package library

import android.content.Context

internal object PreferencesSettings {

    private const val prefsName = "settings_pref"

    /** Get the crypted code*/
    internal fun getCode(context: Context):String{
        // Returns an empty string when no code is saved, and maps a null result to an empty string
        // as well.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("code", "") ?: ""
    }

    /** Get the remaining attempts*/
    internal fun getRemainingAttempts(context: Context):Int{
        // Returns -1 when nothing is saved, which keeps "never set" apart from zero attempts left.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("remainingAttempts", -1)
    }

    /** Save the encoded code*/
    internal fun saveToPref(context: Context, str: String){
        val editPref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
        editPref.putString("code", str)
        // apply writes asynchronously. The counter below uses commit, so it is stored before
        // returning.
        editPref.apply()
    }

    /** Save the current remaining attempts (counter on each failed login)*/
    internal fun setRemainingAttempts(context: Context, remainingAttempts: Int){
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt("remainingAttempts", remainingAttempts).commit()
    }
}
