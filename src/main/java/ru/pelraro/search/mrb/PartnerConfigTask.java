/*
 * Runs MrbPartner.loadPartnerConfig for the first URL argument on a background thread, then calls
 * onConfigLoaded on the main thread whether or not loading succeeded.
 */
package ru.pelraro.search.mrb;

import android.os.AsyncTask;

/**
 * Загружает партнёрскую конфигурацию в отдельном потоке
 */

final class PartnerConfigTask extends AsyncTask<String, Integer, Void> {
    @Override
    protected final Void doInBackground(String... serviceUrl) {
        MrbPartner.loadPartnerConfig(serviceUrl[0]);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        MrbPartner.onConfigLoaded();
    }


    @Override
    protected final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
