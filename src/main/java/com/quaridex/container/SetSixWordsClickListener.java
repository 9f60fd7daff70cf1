/*
 * Test-menu handler that broadcasts setseveralwords on the same addseveralwords action that the
 * one-word and clear buttons use. It shows a short toast and keeps the dialog open.
 */
package com.quaridex.container;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;

final class SetSixWordsClickListener implements View.OnClickListener {
    final TestModeDialog owner;
    final ActionBarActivity activity;

    SetSixWordsClickListener(TestModeDialog owner, ActionBarActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent mIntent = new Intent();
        mIntent.setAction("addseveralwords");
        // Only this extra tells this command apart from the other two test broadcasts.
        mIntent.putExtra("sendaction", "setseveralwords");
        mIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.sendBroadcast(mIntent);
        Toast toast = Toast.makeText(activity.getBaseContext(), "Установлено шесть слов", Toast.LENGTH_SHORT);
        toast.show();
    }

}
