/*
 * Stand-in, in Java, for the native signer (com.zalrezo.cjsdkencrypt JNI library, which cannot be
 * had). Deterministic, so the stand-in server signs by calling this same class:
 *  - crypt type 0: lowercase MD5 hex of the source;
 *  - crypt type 6: lowercase MD5 hex of the source followed by the key KEYS[index] (the index
 *    taken modulo the table size). The callers use indexes 0-7 (random, or the server's "r"),
 *    8 (EncryptedRequest) and 9 (SignedRequest2).
 */
package com.zalrezo.cjsdkencrypt;

import java.security.MessageDigest;

public class SDKEncryptJni {

	private static final String[] KEYS = { "cj-key-0", "cj-key-1", "cj-key-2", "cj-key-3",
			"cj-key-4", "cj-key-5", "cj-key-6", "cj-key-7", "cj-key-8", "cj-key-9" };

	private static SDKEncryptJni instance;

	public static SDKEncryptJni getInstance() {
		if (instance == null) {
			instance = new SDKEncryptJni();
		}
		return instance;
	}

	public String Encrypt(SDKCJEncrypt request, Object unused) {
		String source = request.getSource();
		if (request.getCryptType() == 6) {
			int i = ((request.getIndex() % KEYS.length) + KEYS.length) % KEYS.length;
			source = source + KEYS[i];
		}
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			StringBuilder hex = new StringBuilder();
			for (byte b : md5.digest(source.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
