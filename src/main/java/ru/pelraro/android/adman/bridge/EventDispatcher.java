/*
 * Routes events to listeners by event name: addListener files each listener under a name, and
 * onEvent looks up the name returned by Event.getName() and calls that name's listeners in the
 * order they were added. The name-to-list map is the only state, and clearAll empties it.
 */
package ru.pelraro.android.adman.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.pelraro.android.adman.bridge.event.Event;

public final class EventDispatcher
{
    private HashMap<String, ArrayList<EventListener>> listeners =
        new HashMap<String, ArrayList<EventListener>>();

    public EventDispatcher()
    {
    }

    public final void clearAll()
    {
        for (Map.Entry<String, ArrayList<EventListener>> entry : listeners.entrySet())
        {
            entry.getValue().clear();
        }
        listeners.clear();
    }

    public final boolean addListener(String eventName, EventListener listener)
    {
        // A listener already on this name's list is rejected with false, compared with equals, so
        // one listener is called at most once per event; the same listener may still sit under
        // several names.
        if (listeners.containsKey(eventName))
        {
            ArrayList<EventListener> eventListeners = listeners.get(eventName);
            if (eventListeners.contains(listener))
            {
                return false;
            }
            else
            {
                eventListeners.add(listener);
            }
        }
        else
        {
            ArrayList<EventListener> eventListeners = new ArrayList<EventListener>();
            eventListeners.add(listener);
            listeners.put(eventName, eventListeners);
        }

        return true;
    }

    public final boolean onEvent(Event event)
    {
        boolean result = false;

        String eventName = event.getName();
        if (listeners.containsKey(eventName))
        {
            ArrayList<EventListener> eventListeners = listeners.get(eventName);
            for (EventListener listener : eventListeners)
            {
                listener.onEvent(event);
            }
            result = true;
        }

        return result;
    }
}
