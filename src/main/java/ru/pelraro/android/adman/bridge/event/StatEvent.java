/*
 * Carries an "onStat" event holding a list of stat strings and a stat type; the list is stored as
 * passed, not copied.
 */
package ru.pelraro.android.adman.bridge.event;

import java.util.List;

public final class StatEvent extends NamedEvent
{
    private List<String> stats;
    private String statType;
    
    public StatEvent(List<String> stats, String statType)
    {
        super("onStat");
        this.stats = stats;
        this.statType = statType;
    }
    
    public final List<String> getStats()
    {
        return stats;
    }

}
