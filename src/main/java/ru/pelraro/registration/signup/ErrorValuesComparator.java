/*
 * Orders registration errors by the form position that fieldOrder gives each error's message.
 */
package ru.pelraro.registration.signup;

import java.util.Comparator;

import ru.pelraro.registration.ui.ErrorValues;

final class ErrorValuesComparator implements Comparator<ErrorValues> {
    final RegistrationBaseCmd cmd;

    ErrorValuesComparator(RegistrationBaseCmd cmd) {
        this.cmd = cmd;
    }

    @Override
    public final int compare(ErrorValues lhs, ErrorValues rhs) {
        // Orders lie in 0..4, so the difference cannot overflow. "login" (3) minus "name.first"
        // (1) gives 2, which places login after first name.
        return RegistrationBaseCmd.fieldOrder(lhs.getMessage()) - RegistrationBaseCmd.fieldOrder(rhs.getMessage());
    }
}
