/*
 * Failure result that appends the offending characters to a resource message as a readable list.
 */
package ru.pelraro.registration.validator;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

public class InvalidCharsResult extends ResourceErrorResult {

    List<String> chars;
    private final Log log = Log.getLog(InvalidCharsResult.class);

    /**
     * Rejects an empty list, because getMessage always reads at least one element.
     */
    InvalidCharsResult(int messageResId, List<String> chars) {
        super(messageResId);
        if (chars.isEmpty()) {
            throw new IllegalArgumentException("charsList must be not empty");
        }
        this.chars = chars;
    }

    @Override
    public final String getMessage(Context context) {
        // One character gives "msg x". Three, say "#", "$" and "%", give "msg #, $ and %", with
        // the word for "and" taken from resources.
        return this.chars.size() == 1 ? new StringBuilder().append(super.getMessage(context)).append(" ").append(this.chars.get(0)).toString() : new StringBuilder().append(super.getMessage(context)).append(" ").append(TextUtils.join(", ", this.chars.subList(0, this.chars.size() - 1))).append(" ").append(context.getString(ResourceIds.and)).append(" ").append(this.chars.get(this.chars.size() - 1)).toString();
    }
}
