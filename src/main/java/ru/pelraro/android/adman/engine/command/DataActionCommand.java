/*
 * One class covers every data action. The string constructor names the action and leaves config
 * null and update false. The config constructors always use the ready name.
 */
package ru.pelraro.android.adman.engine.command;

import ru.pelraro.android.adman.data.AdConfig;

/**
 * A data command: load, no data, error, or ready with the loaded banners (a new page, or an update
 * of the page already shown).
 */
public class DataActionCommand extends Command
{
    private AdConfig config;
    private boolean update;

    public DataActionCommand(String action)
    {
        super(action);
    }

    public DataActionCommand(AdConfig config)
    {
        super("dataActionReadyCommand");
        this.config = config;
    }

    /** The update form: new banners for the page already shown, which is not loaded again. */
    public DataActionCommand(AdConfig config, byte unused)
    {
        this(config);
        // The byte only selects this overload; its value is ignored.
        this.update = true;
    }

    public final AdConfig getConfig()
    {
        return config;
    }

    public final boolean isUpdate()
    {
        return update;
    }
}
