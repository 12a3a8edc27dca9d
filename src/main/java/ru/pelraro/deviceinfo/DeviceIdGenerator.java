/*
 * Derives a device identifier by joining the Android ID, the telephony device ID, the hardware
 * serial and the first Google account name, then hashing that text with MD5 into a hex string.
 */
package ru.pelraro.deviceinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.NoSuchAlgorithmException;

import ru.pelraro.deviceinfo.digest.Md5Hasher;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "GoogleAuthStrategy")
public class DeviceIdGenerator {

	private final static Log log = Log.getLog(DeviceIdGenerator.class);

	public static String generate(Context context) {

		String android_id = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		String deviceId = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		// Below API 9 Build.SERIAL is not read, so this fixed placeholder takes its place in the
		// hashed text.
		String serial = "sdk < 9";
		
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			serial = android.os.Build.SERIAL;
		}
		
		String googleAccount = readGoogleAccount(context);

		// String concatenation turns any null part into the text "null", so a missing value
		// changes the hash input instead of failing.
		String plainText = android_id + deviceId + serial + googleAccount;

		// Returned unchanged only when the MD5 algorithm is unavailable.
		String hash = "INVALID_DEVICE_ID";

		try {

			hash = Md5Hasher.md5(plainText);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return hash;
	}

	/**
	 * Only the first account of type com.google is used. With none, or on any Throwable (which is
	 * logged), the empty string is returned and adds nothing to the hash input.
	 */
	private static String readGoogleAccount(Context context) {

		String googleAccount = "";

		try {

			AccountManager manager = AccountManager.get(context);

			Account[] accounts = manager.getAccountsByType("com.google");
			if (accounts.length > 0)
				googleAccount = accounts[0].name;

		} catch (Throwable ex) {
			log.e(ex.getMessage(), ex);
		}

		return googleAccount;
	}
}
