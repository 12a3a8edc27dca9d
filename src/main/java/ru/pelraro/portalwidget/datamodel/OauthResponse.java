/*
 * Plain holder for the fields of a login reply: tokens, captcha URL, or error.
 */
package ru.pelraro.portalwidget.datamodel;

public class OauthResponse {
	public String tsa_token;
	public String refresh_token;
	public String access_token;
	public String captcha_url;
	public String error;
	public String error_description;
	public String error_code;

}
