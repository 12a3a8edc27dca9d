/*
 * An immutable pair of account name and type; the Account constructor copies both fields, so
 * either form gives the same value.
 */
package ru.pelraro.auth;

import android.accounts.Account;

/**
 * The name and account type a sign-in runs for.
 */
public final class AccountInfo {
    public final String name;
    public final String type;

    public AccountInfo(Account account) {
        this(account.name, account.type);
    }

    public AccountInfo(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
