/*
 * Builds a yes/no dialog that confirms clearing the spelling statistics of one language. The yes
 * button gets a ClearStatisticsClickListener holding the activity, language and list it must
 * clear, and the no button only dismisses. The back key cancels the dialog, but a touch outside it
 * does not.
 */
package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public final class ClearStatisticsDialog extends Dialog {
    public ClearStatisticsDialog(Activity activity, ListView listView, String language) {
        super(activity, R.style.ContainerDialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        View statisticsDialog = LayoutInflater.from(activity).inflate(R.layout.clear_statistics_spelling, null);

        statisticsDialog.findViewById(R.id.yes).setOnClickListener(new ClearStatisticsClickListener(this, activity, language, listView));
        statisticsDialog.findViewById(R.id.no).setOnClickListener(new ClearStatisticsCancelListener(this));

        setContentView(statisticsDialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
