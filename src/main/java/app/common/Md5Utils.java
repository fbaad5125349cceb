/*
 * Produces MD5 digests as 32-character lowercase hex, from a string's UTF-8 bytes, from a file's
 * contents, or from a string's default-charset bytes. The methods fail differently: md5Hex hands
 * back its input, while fileMd5 and md5 return null.
 */
package app.common;

import app.util2.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	public static String md5Hex(String string) {
		// Null and empty strings are returned unchanged, not hashed.
		if (string == null || string.equals(""))
			return string;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

			byte[] bytes = digest.digest(string.getBytes("UTF8"));
			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Each byte gives two digits: 0xAB is 171, so 171/16 = 10 gives 'a' and 171%16 =
				// 11 gives 'b'.
				hexValue.append(hexDigits[(bytes[i] & 0xff) / 16]);
				hexValue.append(hexDigits[(bytes[i] & 0xff) % 16]);
			}
			return hexValue.toString();
		} catch (Exception e) {
		}

		// Reached only on failure, so the caller gets the plain input back.
		return string;
	}

	public static String fileMd5(File file) {
		// A missing file or any read error yields null.
		if (!file.exists()) {
			return null;
		}
		byte[] buf = new byte[4096];
		int length = 0;
		MessageDigest md5 = null;
		FileInputStream fis = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			fis = new FileInputStream(file);
			while ((length = fis.read(buf, 0, buf.length)) != -1) {
				md5.update(buf, 0, length);
			}
			fis.close();
		} catch (Exception e) {
			VLog.error("MD5Utils", e);
			return null;
		} finally {
			IoUtils.closeQuietly(fis);
		}

		// Signum 1 keeps the value positive. toString(16) drops leading zeros, so a digest
		// starting 0x0f yields 31 digits and gets one '0' prepended.
		BigInteger bigInt = new BigInteger(1, md5.digest());
		String md5Code = bigInt.toString(16);
		// 不足位补0
		int padding = 32 - md5Code.length();
		for (int i = 0; i < padding; i++) {
			md5Code = "0" + md5Code;
		}
		return md5Code;
	}

	public static String md5(String content) {
		java.security.MessageDigest md;
		try {
			md = java.security.MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}

		md.update(content.getBytes());

		byte[] bytes = md.digest();

		StringBuilder builder = new StringBuilder();

		for (byte b : bytes) {
			// Shift binds tighter than the mask, so this is (b >> 4) & 0xF; for b = -1 the
			// sign-extended -1 masks to 15, "f". Null content throws NullPointerException.
			builder.append(Integer.toHexString(b >> 4 & 0xF));
			builder.append(Integer.toHexString(b & 0xF));
		}

		return builder.toString();
	}
}
