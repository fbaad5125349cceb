/*
 * Encrypts strings with AES in ECB mode and carries the ciphertext as lowercase hex text. Every
 * cipher call derives its 128-bit key from the static key string through buildKey, so changing
 * that field changes the key for all later calls. encrypt pairs with decryptPkcs5, while
 * decryptNoPadding removes no padding at all. Failures are printed and turned into a null return
 * rather than thrown.
 */
package app.camera;

import app.common.VLog;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {

	/**
	 * Only the first 16 UTF-8 bytes form the key, and a shorter value makes buildKey throw.
	 */
	public static String key = "REPLACE_WITH_KEY";

	/**
	 * The result is hex, two characters per byte: 16 plaintext bytes pad to 32 and give 64
	 * characters.
	 */
	public static String encrypt(String content) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			byte[] byteContent = content.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, buildKey());
			byte[] result = cipher.doFinal(byteContent);
			return toHex(result);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The hex must decode to a multiple of 16 bytes, and any padding bytes stay in the returned
	 * string.
	 */
	public static String decryptNoPadding(String md5Content) {
		try {
			byte[] content = fromHex(md5Content);
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, buildKey());
			byte[] result = cipher.doFinal(content);
			String res = new String(result);

			return res;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String decryptPkcs5(String md5Content) {
		try {
			byte[] content = fromHex(md5Content);

			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, buildKey());
			byte[] result = cipher.doFinal(content);
			return new String(result);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static SecretKeySpec buildKey() {
		KeyGenerator kgen;
		try {
			kgen = KeyGenerator.getInstance("AES");

			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			byte[] byteKey = key.getBytes("utf-8");
			random.setSeed(byteKey);
			kgen.init(128, random);
		} catch (Exception e) {
			VLog.error("genKey", e.toString());
		}

		try {
			byte[] bKey;
			// Copies the first 16 bytes of the key's UTF-8 form; a key under 16 bytes throws
			// ArrayIndexOutOfBoundsException, which this catch does not handle.
			bKey = key.getBytes("utf-8");
			byte[] byte16 = new byte[16];
			System.arraycopy(bKey, 0, byte16, 0, 16);
			SecretKeySpec secKey = new SecretKeySpec(byte16, "AES");

			return secKey;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String toHex(byte[] buf) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xFF turns a negative byte positive, so -1 becomes 255, "ff"; byte 5
			// gives "5", which is padded to "05".
			String s = Integer.toHexString(0xFF & buf[i]);

			if (s.length() == 1) {
				s = "0" + s;
			}

			result.append(s);
		}
		return result.toString();
	}

	public static byte[] fromHex(String hexStr) {
		// Empty input returns null, and an odd-length string loses its last character to the
		// integer division.
		if (hexStr.length() < 1)
			return null;

		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			// Each character pair is one byte: "a3" gives 10*16+3 = 163. A non-hex character
			// throws NumberFormatException.
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}

}
