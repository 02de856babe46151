package com.beltato.supersdk.utils;

import android.util.Base64;

import com.beltato.supersdk.api.KPSuperConstants;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密 (DES/ECB/PKCS5Padding, base64 文本), 两个 SDK 共用
 */
public class DesUtil {

    // Placeholder key: the real key is not in the source tree. DES uses its first 8 bytes.
    private static final String KEY = "12345678";

    public static String encode(String data) throws Exception {
        return encode(data, KEY);
    }

    public static String decode(String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, KEY).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }

    /**
     * 用户中心接口的 Data 参数, 密钥为 KPSuperConstants.UC_KEY
     */
    public static String encodeUC(String data) throws Exception {
        return encode(data, KPSuperConstants.UC_KEY);
    }

    private static String encode(String data, String key) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return cipher;
    }
}
