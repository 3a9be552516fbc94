// Stand-in for Storage of the Storage library (com.snatik.storage), which no registry here serves:
// text files under the app's internal cache and files folders, their content encrypted
// (AES/CBC/PKCS5Padding) when an EncryptConfiguration is set.
package com.snatik.storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public class Storage {

    private final Context context;
    private EncryptConfiguration configuration;

    public Storage(Context context) {
        this.context = context;
    }

    public void setEncryptConfiguration(EncryptConfiguration configuration) {
        this.configuration = configuration;
    }

    public String getInternalCacheDirectory() {
        return context.getCacheDir().getAbsolutePath();
    }

    public String getInternalFilesDirectory() {
        return context.getFilesDir().getAbsolutePath();
    }

    public boolean createDirectory(String path) {
        return new File(path).mkdirs();
    }

    public File getFile(String path) {
        return new File(path);
    }

    /** Writes (replaces) the file; false if it could not be written. */
    public boolean createFile(String path, String content) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(crypt(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8)));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's text, or null if it cannot be read. */
    public String readTextFile(String path) {
        try {
            return new String(crypt(Cipher.DECRYPT_MODE, Files.readAllBytes(new File(path).toPath())), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    private byte[] crypt(int mode, byte[] content) {
        if (configuration == null || !configuration.encrypt) return content;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, configuration.key, new IvParameterSpec(configuration.iv));
            return cipher.doFinal(content);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
