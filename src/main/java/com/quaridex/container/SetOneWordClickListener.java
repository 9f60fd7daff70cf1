/*
 * Test-menu handler that broadcasts the setoneword command on the addseveralwords action and
 * confirms it with a short toast, leaving the dialog open.
 */
package com.quaridex.container;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;

final class SetOneWordClickListener implements View.OnClickListener {
    final TestModeDialog owner;
    final ActionBarActivity activity;

    SetOneWordClickListener(TestModeDialog owner, ActionBarActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent mIntent = new Intent();
        mIntent.setAction("addseveralwords");
        mIntent.putExtra("sendaction", "setoneword");
        // Included so that receivers in packages in the stopped state still get the broadcast.
        mIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.sendBroadcast(mIntent);
        // The toast uses the activity's base context, and its text is fixed here rather than taken
        // from a resource.
        Toast toast = Toast.makeText(activity.getBaseContext(), "Установлено одно слово", Toast.LENGTH_SHORT);
        toast.show();
    }

}
