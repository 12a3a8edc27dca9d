/*
 * Builds a User-Agent string from string resources, the device name, the API level, a UUID, the
 * network operator and the locale, and caches it in one shared instance. The first getUserAgent
 * call fixes the value for the rest of the process, so contexts passed to later calls are ignored.
 */
package ru.pelraro.portalwidget.networking;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import ru.pelraro.widget.R;

	public class HttpRequestUserAgentHelper {

		/**
		 * User-Agent string.
		 */
		private String mUserAgentString;

		/**
		 * Singleton instance.
		 */
		private static final HttpRequestUserAgentHelper mInstance = new HttpRequestUserAgentHelper();

		/**
		 * Constructor.
		 */
		private HttpRequestUserAgentHelper() {
		}

		/**
		 * @return the singleton instance of this class.
		 */
		public static HttpRequestUserAgentHelper getInstance() {
			return mInstance;
		}

		/**
		 * Builds and returns User-Agent string for HTTP request.
		 * 
		 * {User Agent App Name}/{Version}
		 * ({DeviceName}; API Level {API LEVEL}; {UUID}; {Network Operator}; {Locale})
		 * 
		 * @param context
		 * @return User-Agent string for HTTP request.
		 */
		public String getUserAgent(Context context) {
			if(mUserAgentString == null) {
				StringBuffer sb = new StringBuffer();
				sb.append(context.getString(R.string.user_agent_app_name));
				sb.append("/");
				sb.append(context.getString(R.string.app_version));
				// If any step in this block throws, for example when the telephony service is
				// unavailable, the text built so far stays in place and " (unavailable)" is
				// appended after it.
				try {
					sb.append(" (");
					sb.append(getDeviceName());
					sb.append("; "); 
					sb.append("API Level ");
					sb.append(Build.VERSION.SDK_INT);
					sb.append("; ");
					String uuid = Tools.getUUID(context);
					sb.append(uuid);

					TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					String networkOperator = tel.getNetworkOperator();
					sb.append("; ");
					sb.append(networkOperator);

					sb.append("; ");
					sb.append(Locale.getDefault().toString());
					sb.append(")");
				} catch (Throwable t) {
					sb.append(" (unavailable)");
				}
				mUserAgentString = sb.toString();
			}
			return mUserAgentString;
		}
		
		/**
		 * Same rule as Feedback.getDeviceName, but the first letter is capitalized, so "maker"
		 * with "Z1" gives "Maker Z1".
		 */
		private String getDeviceName() {
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			if (model.startsWith(manufacturer)) {
				return capitalize(model);
			} else {
				return capitalize(manufacturer) + " " + model;
			}
		}
		
		private String capitalize(String s) {
			// Null or empty input gives ""; only the first character changes, so "ab" becomes
			// "Ab", and a string that already starts in uppercase is returned unchanged.
			if (s == null || s.length() == 0) {
				return "";
			}
			char first = s.charAt(0);
			if (Character.isUpperCase(first)) {
				return s;
			} else {
				return Character.toUpperCase(first) + s.substring(1);
			}
		} 
	}
