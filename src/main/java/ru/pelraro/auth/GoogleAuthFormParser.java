/*
 * Scans form text with plain string searches for the sign and token values of the sent, move and
 * bounce messages, keeps them in fields, then reports each pair that has both parts to the
 * listener. The fields persist between calls, so a later parseForm also reports pairs found
 * earlier.
 */
package ru.pelraro.auth;

import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "GoogleAuthStrategy")
public class GoogleAuthFormParser {

    /**
     * Logger
     */
    private static final Log log = Log.getLog(GoogleAuthFormParser.class);

    private final GoogleAuthFormListener listener;
    /**
     * Each stays null until found; a pair is reported only when both halves are non-null.
     */
    private String sentSign = null;
    private String sentToken = null;
    private String moveSign = null;
    private String moveToken = null;
    private String bounceSign = null;
    private String bounceToken = null;

    public GoogleAuthFormParser(GoogleAuthFormListener listener) {
        this.listener = listener;
    }

    /**
     * Extracts the form_sign_* and form_token_* values from the given form
     * and reports every complete sign/token pair to the listener.
     */
    public final void parseForm(String form) {
        try {
            if (form != null && form.length() > 0) {
                int start = 0;
                int end = 0;
                StringBuffer sb = new StringBuffer();
                // Each pass starts at the next "form_" after the previous end; the key runs to the
                // following double quote, and a key with no closing quote ends the scan through
                // the catch below.
                while ((start = form.indexOf("form_", end)) >= 0) {
                    end = form.indexOf('"', start);
                    String key = form.substring(start, end).trim();
                    if (key.contains("form_sign_") || key.contains("form_token_")) {
                        // The value begins at the first colon after the key; with no colon the key
                        // is skipped.
                        start = form.indexOf(':', start);
                        if (start > 0) {
                            sb.setLength(0);
                            // Example: "form_sign_sentmsg": "ab1", collects ab1 after dropping
                            // quotes and colons and stopping at the comma; colons inside a value
                            // are dropped too.
                            for (end = start; end < form.length(); end++) {
                                char symbol = form.charAt(end);
                                if (symbol == ',' || symbol == '}') {
                                    break;
                                }
                                if (symbol != '"' && symbol != ':') {
                                    sb.append(symbol);
                                }
                            }
                            String value = sb.toString().trim();
                            log.d("key: " + key);
                            // A key containing a prefix but equal to none of these six names is
                            // read and then discarded.
                            if (key.equals("form_sign_bouncemsg")) {
                                bounceSign = value;
                            } else if (key.equals("form_sign_movemsg")) {
                                moveSign = value;
                            } else if (key.equals("form_sign_sentmsg")) {
                                sentSign = value;
                            } else if (key.equals("form_token_bouncemsg")) {
                                bounceToken = value;
                            } else if (key.equals("form_token_movemsg")) {
                                moveToken = value;
                            } else if (key.equals("form_token_sentmsg")) {
                                sentToken = value;
                            }
                        }
                    }
                }
            }

            // These calls sit inside the try, so a scan failure skips every report for that call.
            if (sentSign != null && sentToken != null) {
                listener.onSent(sentSign, sentToken);
            }
            if (moveSign != null && moveToken != null) {
                listener.onMoved(moveSign, moveToken);
            }
            if (bounceSign != null && bounceToken != null) {
                listener.onBounced(bounceSign, bounceToken);
            }

        } catch (Throwable e) {
            log.e(e.getMessage(), e);
        }
    }
}
