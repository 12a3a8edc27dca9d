/*
 * Holds the connection settings for one mail account in a plain mutable object. The incoming side
 * has a server type, host, port, SSL flag and login, and the outgoing side has a host, port, SSL
 * flag and login. The account also has its own email, login and password. The constructor sets
 * only the email and the login; every other field stays null, 0 or false until its setter runs. No
 * getter or setter checks or changes a value.
 */
package ru.pelraro.auth.request;

import ru.pelraro.util.log.Log;

public class MailServerParameters {
    @SuppressWarnings("unused")
    private static final Log log = Log.getLog(MailServerParameters.class);
    /**
     * Null until setIncomingServerType is called.
     */
    private INCOMING_SERVER_TYPE incomingServerType;
    private String incomingHost;
    /**
     * A port of 0 means the setter has not been called yet.
     */
    private int incomingPort;
    private boolean incomingSsl;
    /**
     * Kept apart from the account login, so the incoming server can use a different user name.
     */
    private String incomingLogin;
    private int outgoingPort;
    private boolean outgoingSsl;
    private String outgoingHost;
    /**
     * Kept apart from both the account login and the incoming login.
     */
    private String outgoingLogin;
    private String password;
    private String email;
    private String login;

    public final String getOutgoingLogin() {
        return this.outgoingLogin;
    }

    public final void setOutgoingLogin(String outgoingLogin) {
        this.outgoingLogin = outgoingLogin;
    }

    public MailServerParameters(String email, String login) {
        this.email = email;
        this.login = login;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getLogin() {
        return this.login;
    }

    public final void setLogin(String login) {
        this.login = login;
    }

    public final INCOMING_SERVER_TYPE getIncomingServerType() {
        return this.incomingServerType;
    }

    public final void setIncomingServerType(INCOMING_SERVER_TYPE incomingServerType) {
        this.incomingServerType = incomingServerType;
    }

    public final String getIncomingHost() {
        return this.incomingHost;
    }

    public final void setIncomingHost(String incomingHost) {
        this.incomingHost = incomingHost;
    }

    public final int getIncomingPort() {
        return this.incomingPort;
    }

    public final void setIncomingPort(int incomingPort) {
        this.incomingPort = incomingPort;
    }

    public final boolean isIncomingSsl() {
        return this.incomingSsl;
    }

    public final void setIncomingSsl(boolean incomingSsl) {
        this.incomingSsl = incomingSsl;
    }

    public final String getIncomingLogin() {
        return this.incomingLogin;
    }

    public final void setIncomingLogin(String incomingLogin) {
        this.incomingLogin = incomingLogin;
    }

    public final int getOutgoingPort() {
        return this.outgoingPort;
    }

    public final void setOutgoingPort(int outgoingPort) {
        this.outgoingPort = outgoingPort;
    }

    public final boolean isOutgoingSsl() {
        return this.outgoingSsl;
    }

    public final void setOutgoingSsl(boolean outgoingSsl) {
        this.outgoingSsl = outgoingSsl;
    }

    public final void setOutgoingHost(String outgoingHost) {
        this.outgoingHost = outgoingHost;
    }

    public final String getOutgoingHost() {
        return this.outgoingHost;
    }

    /**
     * Each constant carries a lowercase string name, which getValue returns, for example "pop3"
     * for POP3.
     */
    public enum INCOMING_SERVER_TYPE {
        IMAP("imap"),
        POP3("pop3"),
        EXCHANGE("exchange");

        private final String value;

        INCOMING_SERVER_TYPE(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }
}
