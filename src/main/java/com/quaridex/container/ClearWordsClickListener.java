/*
 * Test-menu handler that broadcasts a request to clear the stored game data on the addseveralwords
 * action and confirms it with a short toast. Unlike cancel, reset and save, it leaves the dialog
 * open.
 */
package com.quaridex.container;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;

final class ClearWordsClickListener implements View.OnClickListener {
    final TestModeDialog owner;
    final ActionBarActivity activity;

    ClearWordsClickListener(TestModeDialog owner, ActionBarActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent mIntent = new Intent();
        mIntent.setAction("addseveralwords");
        mIntent.putExtra("sendaction", "clearjsons");
        // Lets the broadcast reach receivers in packages that are in the stopped state, which
        // Android would otherwise skip.
        mIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.sendBroadcast(mIntent);
        Toast toast = Toast.makeText(activity.getBaseContext(), "Игровые настройки очищены", Toast.LENGTH_SHORT);
        toast.show();
    }

}
