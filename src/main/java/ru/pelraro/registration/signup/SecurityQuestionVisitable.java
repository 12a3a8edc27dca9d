/*
 * Lets a command report itself to a SignUpResponseListener.
 */
package ru.pelraro.registration.signup;

interface SecurityQuestionVisitable {
    void visit(SignUpResponseListener listener);

}
