package com.fenridor.icommon.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Provider named "Crypto" that offers a SHA1PRNG SecureRandom, which Android N and later no longer
 * register (the platform's Harmony class is gone from later releases). CryptoUtils derives its
 * seeded AES keys from it.
 */
public class CryptoProvider extends Provider {
    public CryptoProvider() {
        super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
        put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }

    /**
     * SHA1PRNG: a seed set before the first output fixes all output, so one seed always gives one
     * key. Each 20-byte block is SHA-1 of the seeded state and a block counter.
     */
    public static final class Sha1Prng extends SecureRandomSpi {
        private final MessageDigest sha1;
        private byte[] state = new byte[0];
        private long counter;
        private boolean seeded;

        public Sha1Prng() throws NoSuchAlgorithmException {
            sha1 = MessageDigest.getInstance("SHA-1");
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
            sha1.update(state);
            sha1.update(seed);
            state = sha1.digest();
            seeded = true;
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            if (!seeded) {
                engineSetSeed(engineGenerateSeed(20));
            }
            for (int i = 0; i < bytes.length; i += 20) {
                sha1.update(state);
                for (int b = 56; b >= 0; b -= 8) {
                    sha1.update((byte) (counter >>> b));
                }
                counter++;
                byte[] block = sha1.digest();
                System.arraycopy(block, 0, bytes, i, Math.min(block.length, bytes.length - i));
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            byte[] seed = new byte[numBytes];
            new SecureRandom().nextBytes(seed);
            return seed;
        }
    }
}
