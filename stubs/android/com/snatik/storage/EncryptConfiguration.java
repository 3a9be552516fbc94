// Stand-in for EncryptConfiguration of the Storage library (com.snatik.storage), which no
// registry here serves: the AES key and IV a Storage encrypts file content with. The key is
// derived (PBKDF2) from the configured secret key string and salt; the IV is the IV string's
// bytes (16 of them, as the app's strings are).
package com.snatik.storage;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptConfiguration {

    final boolean encrypt;
    final byte[] iv;
    final SecretKey key;

    private EncryptConfiguration(Builder builder) {
        this.encrypt = builder.encrypt;
        this.iv = builder.iv;
        this.key = builder.key;
    }

    public static class Builder {
        private boolean encrypt = false;
        private byte[] iv;
        private SecretKey key;

        public Builder setEncryptContent(String ivx, String secretKey, byte[] salt) {
            try {
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                byte[] keyBytes = factory.generateSecret(new PBEKeySpec(secretKey.toCharArray(), salt, 1000, 128)).getEncoded();
                this.key = new SecretKeySpec(keyBytes, "AES");
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            this.iv = ivx.getBytes(StandardCharsets.UTF_8);
            this.encrypt = true;
            return this;
        }

        public EncryptConfiguration build() {
            return new EncryptConfiguration(this);
        }
    }
}
