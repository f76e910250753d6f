package com.fenridor.icommon.util;

import java.security.Provider;

/**
 * Provider named "Crypto" that offers the SHA1PRNG SecureRandom of the platform's Harmony crypto
 * code, which Android N and later no longer register under that name. CryptoUtils derives its
 * seeded AES keys from it.
 */
public class CryptoProvider extends Provider {
    public CryptoProvider() {
        super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
        put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }
}
