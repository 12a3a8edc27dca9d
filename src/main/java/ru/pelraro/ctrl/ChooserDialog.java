package ru.pelraro.ctrl;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ru.pelraro.resources2.LayoutIds;
import ru.pelraro.resources2.StyleIds;
import ru.pelraro.resources2.ViewIds;

/**
 * Кастомное диалоговое окно для выбора значения обычного ListView.
 */
public final class ChooserDialog extends DialogFragment implements AdapterView.OnItemClickListener
{
    /**
     * The listener is not saved in the Bundle, so after the fragment is recreated it stays null
     * until setListener is called again.
     */
    private ChooserListener listener;
    private String title;
    private String[] items;

    /**
     * Конструктор.
     */
    public ChooserDialog()
    {
    }

    /**
     * Создать экземпляр класса.
     * @param title заголовок.
     * @param items массив значений для добавления в список.
     * @return экземпляр класса.
     */
    public static ChooserDialog newInstance(String title, String[] items)
    {
        // The arguments are passed in a Bundle because the system recreates the fragment through
        // the empty constructor and keeps only its arguments.
        ChooserDialog dialog = new ChooserDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArray("content", items);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Задать слушатель.
     * @param listener слушатель.
     */
    public final void setListener(ChooserListener listener)
    {
        this.listener = listener;
    }

    /**
     * Метод, вызываемый при создании диалогового окна.
     * @param savedInstanceState сохраненное состояние диалога.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.ChooserDialog);

        Bundle parameters = getArguments();
        // The arguments are checked before the saved state. With newInstance they always hold both
        // keys, so the saved state is read only when no arguments were set.
        if (parameters != null && parameters.containsKey("title")) {
            title = parameters.getString("title");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("title")) {
            title = savedInstanceState.getString("title");
        } else {
            title = "";
        }

        if (parameters != null && parameters.containsKey("content")) {
            items = parameters.getStringArray("content");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("content")) {
            items = savedInstanceState.getStringArray("content");
        } else {
            // An empty array gives the adapter an empty list instead of null.
            items = new String[0];
        }
    }

    /**
     * Метод, вызываемый при сохранении состояния фрагмента.
     * @param out контейнер, который передается в onCreate фрагмента в следующий раз.
     */
    @Override
    public final void onSaveInstanceState(Bundle out)
    {
        // onSaveInstanceState does not call super.
        if (title != null) {
            out.putString("title", title);
        }

        if (items != null) {
            out.putStringArray("content", items);
        }
    }

    /**
     * Метод, вызываемый при создании View.
     * @return View для диалогового окна.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutIds.chooser_dialog, container, false);
        TextView titleTv = (TextView)view.findViewById(ViewIds.title);
        titleTv.setText(title);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), LayoutIds.chooser_dialog_item,
            ViewIds.text, items);

        ListView list = (ListView)view.findViewById(ViewIds.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // Touching outside the dialog cancels it without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);

        return view;
    }

    /**
     * Вызывается при клике на эелемент списка.
     * Сообщаем об этом слушателю.
     * @param parent список.
     * @param view вью, на котором произошел клик.
     * @param position позиция нажатого элемента.
     * @param id id нажатого элемента.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (listener != null) {
            // Position is reported as an index into the items array.
            listener.onItemSelected(position);
        }

        // The dialog is closed even when no listener is set.
        this.dismiss();
    }
}
