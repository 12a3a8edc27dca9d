/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package ru.pelraro.deviceinfo.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.pelraro.util.log.Log;

public abstract class Md5Hasher {

	private final static Log log = Log.getLog(Md5Hasher.class);
	
	public final static String md5(String str) throws NoSuchAlgorithmException {

		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset, so non-ASCII input hashes according to that
		// charset.
		md5.update(str.getBytes());
		byte[] bytes = md5.digest();

		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {

			// Masking with 0xFF stops sign extension, so byte -1 prints as "ff" rather than
			// "ffffffff". One-digit results such as "a" are padded to "0a" below.
			String byteString = Integer.toHexString(0xFF & bytes[i]);

			if (byteString.length() == 1) {
				byteString = new StringBuffer("0").append(byteString)
						.toString();
			}

			buffer.append(byteString);
		}

		return buffer.toString();
	}

}
