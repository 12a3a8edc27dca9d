/*
 * Turns a WebView console message into a typed bridge event, or into null when the text is not an
 * event. The text must parse as a JSON object that has an event name. Each known name is mapped to
 * its event class, with its fields taken from the data object. Any other name becomes a
 * GenericEvent that carries only the name.
 */
package ru.pelraro.android.adman.bridge;

import android.webkit.ConsoleMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.android.adman.bridge.event.AdClickEvent;
import ru.pelraro.android.adman.bridge.event.AdStartEvent;
import ru.pelraro.android.adman.bridge.event.ErrorEvent;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.bridge.event.ExpandEvent;
import ru.pelraro.android.adman.bridge.event.GenericEvent;
import ru.pelraro.android.adman.bridge.event.RequestSizeEvent;
import ru.pelraro.android.adman.bridge.event.StatEvent;

/**
 * Reads the events the page sends as console messages: a JSON object {"event": name, "data": {...}},
 * the counterpart of the {"method", "data"} requests it is given. Any other message is no event.
 * The data: onAdClick {url, clickId}; onAdStart {format, excludeBanners: [ids]}; onError and
 * onAdError {message}; onExpand and onRequestSize {width, height}; onStat {stats: [urls], type}.
 */
public final class EventParser
{
    private EventParser()
    {
    }

    public static Event parse(ConsoleMessage message)
    {
        JSONObject json;
        try
        {
            // Ordinary console output that is not a JSON object throws here and is dropped as
            // null.
            json = new JSONObject(message.message());
        }
        catch (JSONException e)
        {
            return null;
        }
        // A missing event key yields null, so a JSON object without one is not treated as an
        // event.
        String name = json.optString("event", null);
        if (name == null)
        {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        // An absent or non-object data field is replaced by an empty object. The branches below
        // then read defaults: null strings, 0 sizes and empty lists.
        if (data == null)
        {
            data = new JSONObject();
        }
        if (name.equals("onAdClick"))
        {
            return new AdClickEvent(data.optString("url", null), data.optString("clickId", null));
        }
        if (name.equals("onAdStart"))
        {
            return new AdStartEvent(strings(data.optJSONArray("excludeBanners")).toArray(new String[0]),
                                    data.optString("format", null));
        }
        // Both names map to one ErrorEvent that keeps the name, so a handler can still tell them
        // apart.
        if (name.equals("onError") || name.equals("onAdError"))
        {
            return new ErrorEvent(name, data.optString("message", null));
        }
        if (name.equals("onExpand"))
        {
            // optInt yields 0 for a missing or non-numeric value; for example,
            // {"event":"onExpand"} gives a 0 by 0 event.
            return new ExpandEvent(data.optInt("width"), data.optInt("height"));
        }
        if (name.equals("onRequestSize"))
        {
            return new RequestSizeEvent(data.optInt("width"), data.optInt("height"));
        }
        if (name.equals("onStat"))
        {
            return new StatEvent(strings(data.optJSONArray("stats")), data.optString("type", null));
        }
        return new GenericEvent(name);
    }

    private static ArrayList<String> strings(JSONArray array)
    {
        ArrayList<String> list = new ArrayList<String>();
        // A null array gives an empty list rather than null, so the callers above need no null
        // check.
        for (int i = 0; array != null && i < array.length(); i++)
        {
            list.add(array.optString(i));
        }
        return list;
    }
}
