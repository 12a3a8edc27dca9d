/*
 * A callback that says whether the login screen ended after a successful sign-in.
 */
package ru.pelraro.authLibWrapper;

public interface AuthFinishListener {
    void onAuthFinished(boolean success);
}
