package com.fenridor.icommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The seeded AES the credential store keeps the account with. */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    @Test
    public void roundTripWithSeedAndWrongSeedFails() throws Exception {
        String encrypted = CryptoUtils.encrypt("seed-A", "13800000001:123456");
        assertNotEquals("13800000001:123456", encrypted);
        assertEquals("13800000001:123456", CryptoUtils.decrypt("seed-A", encrypted));
        try {
            assertNotEquals("13800000001:123456", CryptoUtils.decrypt("seed-B", encrypted));
        } catch (Exception expected) {
            // a wrong key mostly ends in a padding error
        }
    }
}
