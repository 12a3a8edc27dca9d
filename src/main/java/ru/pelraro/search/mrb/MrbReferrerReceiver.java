/*
 * Receives the install referrer broadcast and splits it into key=value pairs. When pairs are
 * found, utm_source is stored as the search referer and utm_term is stored for MrbPartner to
 * decode later. A referrer with no pairs is stored whole as the referer.
 */
package ru.pelraro.search.mrb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.search.storage.SearchPrefs;
import ru.pelraro.search.util.DebugLog;

/**
 * Получает и сохраняет данные метки из referrer установленного приложения
 */

public class MrbReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras(); // Bundle that stores all the extras sent to BroadcastReceiver
        String referrer = null;           // String that stores referrer of the info

        if (extras != null) {                                       // See if the extras have anything in them
            referrer = extras.getString("referrer");                // If they do, extract the referrer
			/* referrer may be null here since we havent checked it */
            if (referrer != null) {
                Map<String,String> paramsMap = parseReferrer(referrer);

                if(paramsMap.isEmpty()){ //значит это не наша ссылка но сохраняем тогда весь referrer для запуска клиента
                    SearchPrefs.getInstance().setReferer(referrer);
                }else{
                    // If utm_source or utm_term is absent from the pairs, null is stored for that
                    // value.
                    SearchPrefs.getInstance().setReferer(paramsMap.get("utm_source"));
                    MrbPreferences.getInstance().setUtmTerm(paramsMap.get("utm_term"));
                }
            }

        }
    }

    /**
     * Парсит СРС-метки из referrer ссылки, если пар ключ=значение нет, то возвращает пустой Map
     * @param referrer строка referrer
     * @return параметры метки
     */
    private static Map<String,String> parseReferrer(String referrer){
        String[] paramsPair = null;
        String[] params = null;

        Map<String,String> cpcParams = new HashMap<String,String>();

        if( referrer != null ){
            // The pattern is a character class, so it splits on '&', ',' or '?'. Example:
            // "utm_source=a&utm_term=b" gives {utm_source=a, utm_term=b}. A piece with no value,
            // such as "x" or "x=", has no paramsPair[1], so it throws and is skipped. For "k=v=w"
            // only "v" is kept, and a repeated key keeps its last value.
            params = referrer.split("[&,?]");
            for (String str : params) {
                try {
                    paramsPair = str.split("=");
                    cpcParams.put(paramsPair[0], paramsPair[1]);
                } catch (Exception e) {
                    DebugLog.log("MrbReferrerReceiver", "No value for parameter");
                }
            }
        }
        return cpcParams;

    }
}
