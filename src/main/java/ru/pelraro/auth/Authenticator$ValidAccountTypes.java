package ru.pelraro.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Account types this authenticator accepts, each with its login intent factory and mail domain.
 */
public enum Authenticator$ValidAccountTypes {
MAIL_RU   ("ru.pelraro", new AddAccountIntentFactory((byte) 0), "pelraro.ru"),
    /**
     * Each type's factory decides which screen addAccount opens.
     */
    MY_COM    ("com.my.mail", new RegistrationIntentFactory((byte) 0), "my.com");  private final String               accountTypeName;

    private final ServiceChooserIntentFactory intentFactory;

    private final String domain;

    private Authenticator$ValidAccountTypes(String accountTypeName, ServiceChooserIntentFactory intentFactory, String domain){
        this.accountTypeName = accountTypeName;
        this.intentFactory = intentFactory;
        this.domain = domain;
    }

    public final String getAccountTypeName(){
        return this.accountTypeName;
    }

    public final String getDomain(){
        return domain;
    }

    /**
     * Returns null for an unknown or null type; callers must handle that or they will throw.
     */
    public static Authenticator$ValidAccountTypes fromAccountType(final String accountType){
        for (Authenticator$ValidAccountTypes at : Authenticator$ValidAccountTypes.values()){
            if (at.accountTypeName.equals(accountType)){
                return at;
            }
        }
        return null;
    }

    public final Intent createIntent(final Context context, final AccountAuthenticatorResponse response, final Bundle options){
        return intentFactory.createIntent(context, response, options);
    }


}
