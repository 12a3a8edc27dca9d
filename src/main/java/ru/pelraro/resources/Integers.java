/*
 * Holds named int identifiers for numeric settings; all fields except email_min_length are
 * compile-time constants.
 */
package ru.pelraro.resources;

public final class Integers {
	public static final int abc_max_action_buttons=2131492864;
	public static final int email_max_length=2131492865;
	public static final int email_min_length;
	public static final int google_play_services_version=2131492867;
	public static final int max_phone_code_length=2131492868;
	public static final int port_max_length=2131492869;
	public static final int question_max_length=2131492870;

	static {
		// Set once, at class initialization; 2131492866 fills the gap between 2131492865 and
		// 2131492867.
		email_min_length = 2131492866;
	}
}
