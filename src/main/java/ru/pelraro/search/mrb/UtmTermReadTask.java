/*
 * Reads the utm_term asset off the main thread, then hands the line to MrbPartner.setUtmTerm on
 * the main thread. A null or empty line ends the partner flow there, while a real term starts the
 * config fetch.
 */
package ru.pelraro.search.mrb;

import android.content.Context;
import android.os.AsyncTask;

final class UtmTermReadTask extends AsyncTask<Void, Integer, Void> {
    Context context = null;

    String utmTerm = null;
    @Override
    protected final Void doInBackground(Void... arg0) {
        utmTerm = MrbPartner.readUtmTermFile(context);
        return null;
    }

    public UtmTermReadTask(Context cntext){
        super();
        context = cntext;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        MrbPartner.setUtmTerm(utmTerm);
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
