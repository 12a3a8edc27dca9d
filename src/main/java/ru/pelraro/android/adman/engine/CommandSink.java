/*
 * Receives commands sent by engines, and can be destroyed through Destroyable.
 */
package ru.pelraro.android.adman.engine;

import javax.security.auth.Destroyable;

import ru.pelraro.android.adman.engine.command.Command;

public interface CommandSink extends Destroyable
{
    void execute(Command command);
}
