/*
 * Holds one int identifier, assigned once in a static block when the class initializes.
 */
package ru.pelraro.resources;

public final class AuthResources {

    public static final int authorization_services;

    static {
        authorization_services = 2131034112;
    }
}
