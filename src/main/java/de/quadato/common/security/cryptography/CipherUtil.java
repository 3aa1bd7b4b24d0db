package de.quadato.common.security.cryptography;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

/**
 * Provides the cipher for this library.
 */
public final class CipherUtil
{
    /* region Declarations */
    /**
     * The owning package name.
     */
    public static final String packageName = ApplicationContextProvider.appContext.getPackageName();

    /**
     * The key store to use to encrypt and decrypt data.
     */
    public static final KeyStore keyStore;
    /* endregion Declarations */

    /* region Initialization */
    static
    {
        // Collected into a local first because the final static field can be assigned only once,
        // after every branch has settled on a value or null.
        KeyStore ks;
        synchronized (CipherUtil.class)
        {
            try
            {
                // Create the keystore service
                ks = KeyStore.getInstance("AndroidKeyStore");
                // Loading with null is required before any other call on this key store instance.
                ks.load(null);

                try
                {
                    // Check if keys are saved in the keystore
                    boolean createKeystore = !ks.containsAlias(packageName);

                    // Create the key pair
                    if (createKeystore)
                    {
                        // Create the date range for the certificate
                        Date today = new Date(System.currentTimeMillis());
                        // 311,040,000,000 ms divided by 86,400,000 ms per day gives 3600 days of
                        // certificate validity.
                        Date todayPlusTenYears = new Date(today.getTime() + 311040000000L);

                        // Create the certificate
                        X500Principal certificateMetaData = new X500Principal("CN=Keyholder, O=Android Authority");

                        // Create the key generator configuration
                        KeyPairGeneratorSpec.Builder keyPairGeneratorConfig = new KeyPairGeneratorSpec.Builder(ApplicationContextProvider.getAppContext())
                                .setAlias(packageName).setSubject(certificateMetaData).setSerialNumber(BigInteger.ONE).setStartDate(today).setEndDate(todayPlusTenYears);

                        // Create the key generator and generate the key pair
                        KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                        // The spec carries the alias, so generating the pair also stores it in the
                        // key store under the package name.
                        kpg.initialize(keyPairGeneratorConfig.build());
                        KeyPair kp = kpg.generateKeyPair();

                        // Check if the key pair was generated
                        if (kp == null)
                        {
                            // Load the entry from the static key store, which is not assigned yet at this point
                            KeyStore.Entry entry = CipherUtil.keyStore.getEntry(packageName, null);
                            if (entry instanceof KeyStore.PrivateKeyEntry)
                                ks = null;
                        }
                    }
                }
                catch (Exception ex)
                {
                    // Any failure while checking or creating the pair leaves ks null, so the
                    // static block throws below.
                    ks = null;
                    ex.getMessage();
                    Log.getStackTraceString(ex);
                }
            }
            catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException ex)
            {
                ks = null;
                ArrayList<?> entries = MiscUtil.defaultItems;
            }
        }

        // Every path ends here; a null value makes the class fail to initialize.
        keyStore = ks;

        // Check if the keystore was initialized
        if (keyStore == null)
            throw new RuntimeException("Failed to initialize keystore");
    }
    /* endregion Initialization */

    /* region Methods */
    /**
     * Attempts to decrypt the given value using RSA and unpack bytes to Unicode string.
     *
     * @param value The Base64 encoded value to decrypt.
     * @return The decrypted value or null if not successful.
     */
    @Nullable
    public static synchronized String decryptString(String value)
    {
        String result = null;
        // Null or empty input returns null without touching the key store.
        if (StringUtil.hasText(value))
        {
            try
            {
                // Base64 input that cannot be decoded raises IllegalArgumentException, rethrown
                // below with "value" as its message.
                byte[] bytes = decryptData(Base64.decode(value, Base64.DEFAULT));
                if (bytes != null)
                    try
                    {
                        // Bytes are read as UTF-8, which matches strings encoded with UTF-8 before
                        // encryption.
                        result = new String(bytes, 0, bytes.length, "UTF-8");
                    }
                    catch (UnsupportedEncodingException ignored)
                    {
                    }
            }
            catch (IllegalArgumentException e)
            {
                throw new IllegalArgumentException("value", e);
            }
        }

        // Null when the input was empty or decryption failed.
        return result;
    }

    /**
     * Attempts to decrypt the given value using RSA.
     *
     * @param value The value to decrypt.
     * @return The decrypted value or null if not successful.
     */
    @Nullable
    public static synchronized byte[] decryptData(byte[] value)
    {
        byte[] result = null;
        // Always true once the class has loaded, since initialization throws otherwise.
        if (keyStore != null)
        {
            try
            {
                // Create the collection
                ArrayList<Byte> values = new ArrayList<>();

                // Get the private key
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(packageName, null);
                PrivateKey privateKey = privateKeyEntry.getPrivateKey();

                // Define the decryption instance
                javax.crypto.Cipher inCipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // Decryption uses the private key paired with the public key that encryptData
                // uses.
                inCipher.init(javax.crypto.Cipher.DECRYPT_MODE, privateKey);

                // Create a cipher input stream for the encrypted value
                CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(value), inCipher);
                int nextByte;
                // The stream decrypts as it is read; -1 marks the end of the decrypted data.
                while ((nextByte = cipherInputStream.read()) != -1)
                    values.add((byte) nextByte);

                // Save the result
                int size = values.size();
                // Copies the boxed bytes into a plain array in their original order.
                byte[] nativeValues = new byte[size];
                for (int i = 0; i < size; ++i)
                    nativeValues[i] = values.get(i);
                result = nativeValues;
            }
            catch (Exception ex)
            {
                // Every failure (missing entry, bad padding, wrong key) is swallowed and null is
                // returned.
                ex.getMessage();
                Log.getStackTraceString(ex);
            }
        }

        return result;
    }

    /**
     * Attempts to encrypt the given value using RSA.
     *
     * @param value The value to encrypt.
     * @return The encrypted value or null if not successful.
     */
    @Nullable
    public static synchronized byte[] encryptData(byte[] value)
    {
        byte[] result = null;
        if (keyStore != null)
        {
            try
            {
                // Get the private key entry
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(packageName, null);
                // Only the certificate's public key is needed to encrypt, so the private key is
                // never read here.
                Certificate cert = privateKeyEntry.getCertificate();

                // Get the certificates public key
                PublicKey publicKey = cert.getPublicKey();

                // Define the encryption instance
                javax.crypto.Cipher inCipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // With PKCS#1 v1.5 padding, a single block holds at most the modulus length minus
                // 11 bytes of input.
                inCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, publicKey);

                // Create a output stream
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                // Create a cipher output stream to encrypt the data
                CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, inCipher);
                cipherOutputStream.write(value);
                // Closing flushes the final cipher block; without it the output stays empty.
                cipherOutputStream.close();

                // Save the result
                byte[] bytes = outputStream.toByteArray();
                // An empty result is treated as a failure and leads to a null return.
                if (bytes.length == 0)
                    throw new Exception("encryptData failed");
                result = bytes;
            }
            catch (Exception ex)
            {
                ex.getMessage();
                Log.getStackTraceString(ex);
            }
        }

        // Null when encryption failed.
        return result;
    }
    /* endregion Methods */
}
