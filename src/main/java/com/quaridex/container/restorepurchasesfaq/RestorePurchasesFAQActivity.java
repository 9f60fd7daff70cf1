/*
 * Builds the restore-purchases help screen in code. It inflates the drawer layout and sets it as
 * the content view. It then puts a padded TextView holding the help text inside a ScrollView, adds
 * that to the layout's content frame and hands the same inflated view to setupDrawer.
 */
package com.quaridex.container.restorepurchasesfaq;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.TextKey;
import com.quaridex.container.TextProvider;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ChildDrawerActivity;

/**
 * Answers to "why were my purchases not restored?", opened from the restore dialogs.
 */
public class RestorePurchasesFAQActivity extends ChildDrawerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.drawer_restore_purchases);
        View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(contentView);
        TextView body = new TextView(this);
        // TabletUtils converts 16 dp to pixels, and the result is used on all four sides.
        int padding = TabletUtils.dpToPx(16);
        body.setPadding(padding, padding, padding, padding);
        body.setText(R.string.restore_purchases_faq_body);
        // The bundled string is set first, so the view always has text when TextProvider does not
        // support this key; when it does, TextProvider fills the same view.
        if (TextProvider.isSupported(TextKey.RESTORE_PURCHASES_FAQ_BODY)) {
            TextProvider.showString(TextKey.RESTORE_PURCHASES_FAQ_BODY, body);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(body);
        ((FrameLayout) contentView.findViewById(R.id.content_frame)).addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        setupDrawer(contentView);
    }
}
