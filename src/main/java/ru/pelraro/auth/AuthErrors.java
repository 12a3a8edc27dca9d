/*
 * Turns a numeric server error code into a user-facing message read from localized string
 * resources through the given Context. Only codes 712 and 805 use the owner argument; every other
 * code ignores it.
 */
package ru.pelraro.auth;

import android.content.Context;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "AuthErrors")
public class AuthErrors {
	
	private static final Log log = Log.getLog(AuthErrors.class);

	/**
	 * Получить описание ошибки для ее кода из локалезависимых строковых ресурсов
	 */
	
	public static String getErrorMessage(Context context, String owner, int errorCode) {
		String message;
		// Each listed code maps to the string resource with the same number. The lookup runs on
		// every call, so the text follows the context's current locale.
		switch (errorCode) {
		case 400:
			message = context.getString(ResourceIds.error_code_400);
			break;
		case 403:
			message = context.getString(ResourceIds.error_code_403);
			break;
		case 404:
			message = context.getString(ResourceIds.error_code_404);
			break;
		case 429:
			message = context.getString(ResourceIds.error_code_429);
			break;
		case 449:
			message = context.getString(ResourceIds.error_code_449);
			break;
		case 500:
			message = context.getString(ResourceIds.error_code_500);
			break;
		case 503:
			message = context.getString(ResourceIds.error_code_503);
			break;
		case 705:
			message = context.getString(ResourceIds.error_code_705);
			break;
		case 706:
			message = context.getString(ResourceIds.error_code_706);
			break;
		case 707:
			message = context.getString(ResourceIds.error_code_707);
			break;
		case 708:
			message = context.getString(ResourceIds.error_code_708);
			break;
		case 709:
			message = context.getString(ResourceIds.error_code_709);
			break;
		case 712:
			// Here, and again for 805, owner is passed as a format argument to the resource
			// string.
			message = context.getString(ResourceIds.error_code_712, owner);
			break;
		case 713:
			message = context.getString(ResourceIds.error_code_713);
			break;
		case 803:
			message = context.getString(ResourceIds.error_code_803);
			break;
		case 804:
			message = context.getString(ResourceIds.error_code_804);
			break;
		case 805:
			message = context.getString(ResourceIds.error_code_805, owner);
			break;
		default:
			// Any unlisted code, such as 401 or 0, falls back to the same string as 709, so an
			// unknown code still yields a message.
			message = context.getString(ResourceIds.error_code_709);
			break;
		}
		
		return message;
	}
}
