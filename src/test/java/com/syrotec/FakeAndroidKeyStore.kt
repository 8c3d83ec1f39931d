/*
 * Registers, under the provider name AndroidKeyStore, a KeyStore and an AES KeyGenerator that
 * share one static map from alias to key. Generating a key through AesKeyGenerator stores it in
 * the map, and Store reads, lists and deletes entries in the same map. install must run before
 * anything asks for AndroidKeyStore. Because the map lives in the companion, keys outlive any
 * single KeyStore instance and last for the whole JVM run, across test classes.
 */
package com.syrotec

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Robolectric has no AndroidKeyStore, which the SDK's EncryptedSharedPreferences asks for its
 * master key: this JCA provider stands in for it, keeping the AES keys that KeyGenerator makes
 * from a KeyGenParameterSpec in memory under the spec's alias.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", 1.0, "AndroidKeyStore kept in memory, for tests") {

    init {
        // JCA instantiates these classes by name through reflection, so Store and AesKeyGenerator
        // need public no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        /**
         * Load and store do nothing because the map is the only storage. A load with a null
         * stream, as callers of AndroidKeyStore make, therefore simply succeeds.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        /**
         * Only Key objects are kept. Raw encoded keys and certificate entries are refused with
         * UnsupportedOperationException.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String) = Date()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // The cast throws ClassCastException for any other parameter spec, so only a
            // KeyGenParameterSpec works here. Its alias and keySize are what engineGenerateKey
            // uses.
            spec = params as KeyGenParameterSpec
        }

        /**
         * These inits leave spec unset, so a following engineGenerateKey fails in checkNotNull.
         */
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec)
            // A plain JDK AES generator makes the key, for example 256 bits for a spec with
            // keySize 256. The key is stored under the spec's alias before it is returned,
            // replacing any key already kept there.
            return KeyGenerator.getInstance("AES").apply { init(spec.keySize) }.generateKey()
                .also { keys[spec.keystoreAlias] = it }
        }
    }

    companion object {
        private val keys = ConcurrentHashMap<String, Key>()

        fun install() {
            // Adding the provider only when none is registered makes repeated calls from each test
            // class harmless. addProvider places it last in the provider order.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(FakeAndroidKeyStore())
        }
    }
}
