/*
 * Fills a flat, filterable list of countries and their cities for a city picker. loadData first
 * restores the list from a cache file and, only if that fails, downloads the city tree as JSON,
 * parses it and writes the cache. The list is ordered so that each country entry is followed by
 * its own cities. Country ids are kept shifted by COUNTRY_ADD, which is how the two kinds are told
 * apart after a round trip through the cache. setCountry narrows the list to one country's cities,
 * and isShown also applies the text filter when the base adapter rebuilds its visible rows.
 */
package ru.pelraro.mailnews.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import ru.pelraro.mailnews.St;
import ru.pelraro.webimage.WebUtils;
import ru.pelraro.widget.DataFields;
import ru.pelraro.widget.R;

public class CityDataAdapter extends FilterableBaseAdapter implements DataFields
{
    static final String LISTFILE = "cities.txt";

    Context m_c;
    LayoutInflater m_inflater;
    /**
     * Flat list in tree order: a country, then its cities, then the next country.
     */
    Vector<CityEntry> arCity = new Vector<CityEntry>();
    /**
     * Position of the selected country in arCity, or -1 when no country filter is set.
     */
    int filterStart = -1;
    /**
     * Position of the next country after the selected one, or arCity.size() when the selected
     * country is the last.
     */
    int filterEnd = -1;

    public CityDataAdapter(Context c)
    {
        m_c = c;
        m_inflater = (LayoutInflater)m_c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void loadData(St.UniObserver endObserver)
    {
        St.SyncAsycOper oper = new St.SyncAsycOper(endObserver)
        {
            @Override
            public void makeOper(St.UniObserver obs)
            {
                try
                {
                    // m_param1 ends up null on success and holds an error text on failure.
                    obs.m_param1 = null;
                    // loadFromFile clears arCity before reading, so a missing cache leaves the
                    // list empty and the download refills it.
                    if(!loadFromFile())
                    {
                        String countries = WebUtils.getUrlContent("http://api.example/news/v1/getCityTree");
                        if(!parseCityTree(countries))
                        {
                            obs.m_param1 = "error parse city tree";
                        }
                        else
                        {
                            // The return value is ignored, so a failed cache write still counts as
                            // success.
                            saveToFile();
                            obs.m_param1 = null;
                        }
                    }
                }
                catch(Throwable e)
                {
                    obs.m_param1 = e.getStackTrace().toString();
                    e.printStackTrace();
                }
            }
        };
        oper.startAsync();
    }

    public boolean parseCityTree(String content)
    {
        try
        {
            // A parse failure partway through leaves the entries parsed so far in the list.
            arCity.clear();

            JSONArray ar = (JSONArray)new JSONTokener(content).nextValue();

            int sz = ar.length();
            for(int i = 0;i < sz; i++)
            {
                // An item without a name adds nothing, and neither do its cities.
                parseTreeEntry(ar.optJSONObject(i));
            }
            return true;
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean hasCities(int pos)
    {
        // True only if a next entry exists and it is a city. For a country at the last position,
        // pos < size - 1 fails, so it has no cities.
        return pos < arCity.size() - 1 && !arCity.get(pos + 1).isCountry();
    }

    public CityEntry getCityCountry(long id)
    {
        // If no entry has this id, pos stays -1, the backward scan never runs and null is
        // returned.
        int pos = -1;
        for(int i = 0; i < arCity.size(); i++)
        {
            // Compares the stored id, so a country must be looked up by its shifted id and a city
            // by its plain id.
            if(arCity.get(i).id == id)
            {
                pos = i;
                break;
            }
        }

        // Walks backwards to the nearest country, which is the one this city belongs to in tree
        // order.
        for(int i = pos - 1; i >= 0; i--)
        {
            CityEntry ce = arCity.get(i);
            if(ce.isCountry())
                return ce;
        }
        return null;
    }

    public boolean parseTreeEntry(JSONObject hash)
    {
        try
        {
            boolean addCountry;

            String name = hash.optString("name");
            int id = hash.optInt("id");

            if(addCountry = !TextUtils.isEmpty(name))
            {
                arCity.add(new CityEntry(name , id , true));

                JSONArray cities = hash.optJSONArray("items");
                if(null != cities)
                {
                    int sz = cities.length();
                    for(int i = 0;i < sz; i++)
                    {
                        JSONObject city = (JSONObject)cities.get(i);
                        name = city.optString("name");
                        id = city.optInt("id");

                        if(!TextUtils.isEmpty(name))
                        {
                            arCity.add(new CityEntry(name , id , false));
                        }
                    }
                }
            }
            return addCountry;
        }
        catch(Throwable e)
        {
        }
        return false;
    }

    @Override
    public int getItemViewType(int position)
    {
        CityEntry ce = arCity.get(position);
        // Type 0 is a country row and type 1 is a city row.
        return ce != null && ce.isCountry() ? 0 : 1;
    }

    @Override
    public Object getItem(int arg0)
    {
        return null;
    }

    @Override
    public long getItemId(int arg0)
    {
        return 0;
    }

    @Override
    public int getCapacity()
    {
        return arCity.size();
    }

    public int getPosition(CityEntry ce)
    {
        int pos = 0;
        for(CityEntry c : arCity)
        {
            // Matches by reference, not by name or id.
            if(c == ce)
                return pos;
            pos++;
        }
        return -1;
    }

    public static class CityEntry
    {
        public String name;
        int id;
        /**
         * Any stored id of 100000 or more is read as a country. A country with id 5 is stored as
         * 100005, and getId gives back 5.
         */
        public static final int COUNTRY_ADD = 100000;

        public CityEntry(String name , int id , boolean isCountry)
        {
            this.name = name;
            this.id = isCountry ? id + COUNTRY_ADD : id;
        }

        /**
         * Splits at the first space. The text before it is decoded as the stored id and the rest
         * becomes the name.
         */
        public static CityEntry fromString(String s)
        {
            int f = s.indexOf(' ');
            int id = Integer.decode(s.substring(0,f));
            String name = s.substring(f);
            // Passing false adds no offset again, because toString wrote the already shifted id.
            // "100005 X" is restored as id 100005 and is still a country.
            return new CityEntry(name,id,false);
        }

        public final boolean isCountry()
        {
            return id >= COUNTRY_ADD;
        }

        public final int getId()
        {
            return id >= COUNTRY_ADD ? id - COUNTRY_ADD : id;
        }

        public final StringBuffer appendToStringBuffer(StringBuffer sb)
        {
            // Writes the stored, possibly shifted, id. fromString relies on this format.
            return sb.append(id).append(' ').append(name);
        }
        @Override
        public String toString()
        {
            return appendToStringBuffer(new StringBuffer()).toString();
        }
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

    @Override
    public View getView(int position , View convertView , ViewGroup parent , int filteredPosition)
    {
        if(convertView == null)
        {
            convertView = m_inflater.inflate(R.layout.select_city_item , null);
        }
        // position here is the index in arCity, not the visible row.
        CityEntry entry = arCity.get(position);
        TextView tv = (TextView)convertView;
        tv.setText(entry.name);
        boolean isCountry = entry.isCountry();
        tv.setTextColor(Color.BLACK);
        if(isCountry)
        {
            // Countries are indented by 10 and cities by 20. A country is bold only if cities
            // follow it.
            tv.setPadding(10 , tv.getPaddingTop() , tv.getPaddingRight() , tv.getPaddingBottom());
            if(hasCities(position))
            {
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            }
            else
            {
                tv.setTypeface(Typeface.DEFAULT);
            }
        }
        else
        {
            tv.setTypeface(Typeface.DEFAULT);
            tv.setPadding(20 , tv.getPaddingTop() , tv.getPaddingRight() , tv.getPaddingBottom());
        }

        // The entry is stored as the tag so a click handler can get it from the view.
        convertView.setTag(entry);
        return convertView;
    }

    public boolean isFilterByCountry()
    {
        return filterStart >= 0;
    }

    public void setCountry(CityEntry ce)
    {
        if(ce != null)
        {
            // the last country's cities run to the end of the list
            filterStart = -1;
            filterEnd = arCity.size();
            int pos = 0;
            for(CityEntry e : arCity)
            {
                if(e.isCountry())
                {
                    // Compares unshifted ids, so a country entry built elsewhere still matches.
                    if(e.getId() == ce.getId())
                        filterStart = pos;
                    else if(filterStart > -1)
                    {
                        // The next country closes the range. For [C1, a, b, C2, c], selecting C1
                        // gives start 0 and end 3, so rows 1 and 2 are shown.
                        filterEnd = pos;
                        break;
                    }
                }
                pos++;
            }
            // Only this branch rebuilds the visible rows. Clearing the country takes effect at the
            // next notifyDataSetChanged.
            notifyDataSetChanged();
        }
        else
        {
            filterStart = -1;
            filterEnd = -1;
        }

    }

    @Override
    protected boolean isShown(int position , String filter)
    {
        // The bounds are exclusive, so the selected country's own row is hidden and only its
        // cities pass.
        if(filterStart < 0 || (position > filterStart && position < filterEnd))
        {
            if(TextUtils.isEmpty(filter))
            {
                return true;
            }
            CityEntry ce = arCity.get(position);
            // Only the name is lowercased, not the filter, so the caller must pass the filter in
            // lower case for it to match.
            return ce.name.toLowerCase().contains(filter);
        }
        return false;
    }

    private boolean saveToFile()
    {
        try
        {
            File f = new File(m_c.getCacheDir() , LISTFILE);
            // The old file is removed before writing. If the write fails partway, loadFromFile
            // later fails on the short file and the list is downloaded again.
            f.delete();
            DataOutputStream os = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f) , 8192));

            // Format is an entry count followed by one UTF string per entry, as loadFromFile reads
            // it back.
            os.writeInt(arCity.size());
            for(CityEntry ce : arCity)
            {
                os.writeUTF(ce.toString());
            }

            os.close();
            return true;
        }
        catch(Throwable e)
        {
        }
        return false;
    }

    private boolean loadFromFile()
    {
        DataInputStream input = null;
        try
        {
            arCity.clear();
            File f = new File(m_c.getCacheDir() , LISTFILE);

            input = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));

            // A cache file that does not exist throws here, so the method returns false.
            int sz = input.readInt();
            for(int i = 0;i < sz; i++)
            {
                arCity.add(CityEntry.fromString(input.readUTF()));
            }
            return true;
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            if(input != null)
                try
                {
                    input.close();
                }
                catch(Throwable e)
                {
                }
        }
    }
}
