/*
 * Implements KeyValueStorage over SharedPreferences: encrypted preferences when isMarshmallow()
 * holds, otherwise a plain private file. Every write uses commit(), which blocks until the file is
 * written.
 */
package com.syrotec.internal.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.syrotec.internal.main.util.isMarshmallow

/**
 * Silences the lint warning about calling commit() instead of apply().
 */
@SuppressLint("ApplySharedPref")
internal class SharedPreferencesKeyValueStorage(context: Context) : KeyValueStorage {

    private val preferences: SharedPreferences = if (isMarshmallow()) {
        // Specifies a 256-bit AES-GCM key with no padding under the default master-key alias, used
        // as the master key for the encrypted preferences.
        val keySpec = KeyGenParameterSpec.Builder(MasterKey.DEFAULT_MASTER_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()

        val key = MasterKey.Builder(context)
            .setKeyGenParameterSpec(keySpec)
            .build()
        // Key names use deterministic AES256-SIV, so the same name always finds the same stored
        // entry; values use AES256-GCM.
        EncryptedSharedPreferences.create(context,
            SHARED_PREFERENCES_FILE,
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    } else {
        // Uses the same file name as the encrypted branch, but stores data unencrypted.
        context.getSharedPreferences("syrotec_shared_preferences", Context.MODE_PRIVATE)
    }

    override fun clear() {
        // Note: this is using commit() on purpose instead of apply().
        preferences.edit().clear().commit()
    }

    override fun delete(key: String) {
        preferences.edit().remove(key).commit()
    }

    override fun get(key: String): String? {
        return preferences.getString(key, null)
    }

    override fun save(key: String, value: String) {
        // Overwrites any existing value for the key.
        preferences.edit().putString(key, value).commit()
    }

    companion object {
        private const val SHARED_PREFERENCES_FILE = "syrotec_shared_preferences"
    }
}
