/*
 * Dialog that lists strings below a message and an optional second text, taking its data from a
 * ProductIdsDialogBuilder held in params. Tapping a row dismisses the dialog when autoDismiss is
 * set, then broadcasts the row's index and value on the dialog's action, tagged onItemKey.
 * bindList is the hook subclasses override to change how the list is filled.
 */
package com.quaridex.container.dialogs;

import android.content.BroadcastReceiver;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaridex.container.R;

import java.util.ArrayList;
import java.util.Collection;

public class CommonDialogStringList extends CommonDialogText implements AdapterView.OnItemClickListener {

    /**
     * Built from CommonDialogFragment's class like the base keys, so every item event key shares
     * their prefix.
     */
    public static final String onItemKey = String.valueOf(CommonDialogFragment.class) + ".onitem";
    public static final String itemIndexKey = String.valueOf(CommonDialogFragment.class) + ".item_index";
    public static final String itemValueKey = String.valueOf(CommonDialogFragment.class) + ".item_value";

    /**
     * Valid only when the dialog was shown with a ProductIdsDialogBuilder, as showList does; other
     * args make the cast throw.
     */
    protected final ProductIdsDialogBuilder getListArgs() {
        return (ProductIdsDialogBuilder) params;
    }

    public static CommonDialogStringList showList(FragmentActivity context, Collection<String> strings, DialogTag type, BroadcastReceiver r) {
        return new CommonDialogStringList().showDialog(context, new ProductIdsDialogBuilder().setProductIds(strings), type, r);
    }

    protected void bindList(ListView lv, ArrayList<String> elements) {
        // With no element list the list view is hidden rather than shown empty.
        if (null == elements)
            lv.setVisibility(View.GONE);
        else {
            lv.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1,
                    elements));

            lv.setOnItemClickListener(this);
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.common_dialog_string_list, container, false);
        ListView lv = (ListView) v.findViewById(R.id.list);
        // The id list fills the rows, then the main message and the extra text, each hidden when
        // absent.
        bindList(lv, getListArgs().productIds);
        bindMessage((TextView) v.findViewById(R.id.common_dialog_message));
        setTextOrHide((TextView) v.findViewById(R.id.common_dialog_message2),
                        getListArgs().extraText,
                        getListArgs().extraTextRes);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        autoDismiss();
        sendLocal(createIntent(onItemKey).
                putExtra(CommonDialogStringList.itemIndexKey, position).
                putExtra(itemValueKey, getListArgs().productIds.get(position)));
    }
}
