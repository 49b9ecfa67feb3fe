/*
 * Encrypts strings with an RSA public key and decrypts them with a private key, both held as
 * Base64 constants, using PKCS#1 v1.5 padding in ECB mode. Encryption returns Base64 ciphertext
 * with line breaks removed, and decryption takes such Base64 text back. Both methods catch every
 * exception and return an empty string, so on decryption an error cannot be told apart from empty
 * plaintext.
 */
package com.elviren.app.locator.MyUtils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 将公钥私钥转换为字符串的形式
 * PKCS8:非对称加密的秘钥，格式更加复杂，拥有版本管理
 * X509EncodedKeySpec 所表示的编码密钥指定为X.509证书中的SubjectPublicKeyInfo ASN.1结构。
 *
 * 操作字节数组 换为 字符串，使用的工具为Base64，而不是String
 */

public class RSAUtils {

    //RSA 加密算法
    public static final String KEY_ALGORITHM = "RSA";
    //算法/模式/补码方式
    public static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * Base64 text of a PKCS#8 private key, parsed on every decryption call; if it does not parse,
     * decryptRSAToString returns "".
     */
    public static final String privateKey = "YOUR_RSA_PRIVATE_KEY";

    /**
     * Base64 text of an X.509 public key, parsed again on every encryption call.
     */
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChoKQG/sEe/e2L5Bdg9boqW+oOt/1gxCjLeI6JCK7HeQELwdqY4rAhSw81AXdxLDFasLpL77izXYqzaUNMvRHwZnbaFfPVQL8fo5k4y65TIk/jKwwWqcwvcN+sero/XDC3V2uiSMkGbbDL1HeOa5Cjbrrt2/fBMjwEfCY2Jqz7nQIDAQAB";

    public static String encryptRSAToString(String data) {
        PublicKey key = null;

        String mBase64En = "";
        try {
            //1、公钥实例
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey.trim().getBytes(), Base64.DEFAULT));
            key = keyFactory.generatePublic(keySpec);

            //2、public key encryption
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

            cipher.init(Cipher.ENCRYPT_MODE, key);

            // The input is encoded as UTF-8. With PKCS#1 padding one doFinal takes at most the key
            // size in bytes minus 11, e.g. 117 bytes for a 1024-bit key; longer input throws and
            // the method returns "".
            byte[] encrypt_bytes = cipher.doFinal(data.getBytes("UTF-8"));

            //保证了每一个字节都是有效的
            mBase64En = new String(Base64.encode(encrypt_bytes, Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT breaks its output into lines, so these breaks are stripped to return a
        // single line.
        return mBase64En.replaceAll("(\\r|\\n)", "");
    }

    public static String decryptRSAToString(String data) {
        PrivateKey key = null;
        String decrypted = "";
        try {
            //1、私钥实例
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey.trim().getBytes(), Base64.DEFAULT));
            key = keyFactory.generatePrivate(keySpec);

            //2、private key decryption
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

            cipher.init(Cipher.DECRYPT_MODE, key);
            // Decoding accepts text with or without line breaks, so output of encryptRSAToString
            // can be passed in directly.
            byte[] originalArray = Base64.decode(data, Base64.DEFAULT);
            byte[] decryptedArray = cipher.doFinal(originalArray);
            // The bytes are read with the platform default charset, which on Android is UTF-8,
            // matching the encoding used when encrypting.
            decrypted = new String(decryptedArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

}
