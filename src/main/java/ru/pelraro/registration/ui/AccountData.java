/*
 * Holds what a user enters for registration: names, birthday, sex, login, domain and password. It
 * also holds captcha, captcha code, captcha URL and phone values that are filled later through
 * setters. Sign-up commands such as AuthorizeCmd read it when they build requests. It implements
 * Serializable, so it can be written by Java serialization or put into a Bundle.
 */
package ru.pelraro.registration.ui;

import java.io.Serializable;
import java.util.Calendar;

import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "AccountData")
public class AccountData implements Serializable {
    private static final Log log = Log.getLog(AccountData.class);
    private Calendar birthday;
    private String captcha;
    private String captchaCode;
    /**
     * Null until setCaptchaUrl is called; SignUpResponseHandler queues authorization only when
     * this is non-null.
     */
    private String captchaUrl;
    private String domain;
    private String firstName;
    private String lastName;
    private String login;
    private String password;
    /**
     * Not taken by the constructor or setAll; it is null until setPhone is called.
     */
    private String phone;
    private Sex sex;

    public AccountData(String firstName, String lastName, Calendar birthday, Sex sex, String login, String domain, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.sex = sex;
        this.login = login;
        this.domain = domain;
        this.password = password;
    }

    /**
     * Overwrites the same seven fields as the constructor; captcha, captchaCode, captchaUrl and
     * phone keep their current values.
     */
    public final void setAll(String firstName, String lastName, Calendar birthday, Sex sex, String login, String domain, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.sex = sex;
        this.login = login;
        this.domain = domain;
        this.password = password;
    }

    public final String getCaptchaUrl() {
        return this.captchaUrl;
    }

    public final void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }

    public final String getCaptchaCode() {
        return this.captchaCode;
    }

    public final String getAuthAccount() {
        return this.login + "@" + this.domain;
    }

    public final String getCaptcha() {
        return this.captcha;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final Calendar getBirthday() {
        return this.birthday;
    }

    public final String getLogin() {
        return this.login;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final Sex getSex() {
        return this.sex;
    }

    public final String getDomain() {
        return this.domain;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public final void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * Each constant carries the lowercase string returned by getValue: MAN gives "male" and WOMAN
     * gives "female".
     */
    public enum Sex {
        MAN("male"),
        WOMAN("female");
        
        private final String value;

        private Sex(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }
}
