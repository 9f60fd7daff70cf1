/*
 * Builds the flashcard hub's menu inside a scroll view from the brand's specs and forwards a
 * chosen entry to the host activity when the host implements PositionListener. Import is a
 * two-step exchange of activity results. A content picker returns a file, and FCCap is then
 * started with that result. FCCap's answer either shows an error text or refreshes the menu and
 * selects the settings entry.
 */
package com.quaridex.container.flashcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quaridex.container.R;
import com.quaridex.container.dialogs.CommonDialogText;
import com.quaridex.container.ivs.InfoDialog;
import com.evrivo.branding.BrandSpecs;

/**
 * The flashcard hub's menu: the brand's entries (start quiz, settings, delete all ...), passed on
 * to the host activity. It also starts a flashcard file import.
 */
public class FCMainFragment extends Fragment {
    /**
     * The two request codes tell the picker's answer apart from FCCap's answer in
     * onActivityResult.
     */
    static final int REQUEST_IMPORT = 4243;
    static final int REQUEST_IMPORT_RESULT = 4244;

    /**
     * Null until onCreateView, so refresh and setNormalMode do nothing before the view exists.
     */
    private LinearLayout menuLayout;

    /**
     * Opens the sign-in dialog of the vocabulary trainer account.
     */
    static void launchSignIn(FCMainActivity activity) {
        new InfoDialog(activity).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        menuLayout = new LinearLayout(getActivity());
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(menuLayout);
        // Runs after menuLayout is set, so the entries are built on first creation.
        refresh();
        return scrollView;
    }

    /**
     * Rebuilds the menu entries, e.g. after the cards changed.
     */
    public final void refresh() {
        if (menuLayout != null) {
            // Old entries are removed first so repeated refreshes do not stack duplicates.
            menuLayout.removeAllViews();
            BrandSpecs.getInstance().createFlashcardMenuItems(getActivity(), menuLayout, new FCMainFragmentListener(this));
        }
    }

    final void onPositionSelected(int position) {
        // A host that does not implement PositionListener ignores the selection.
        if (getActivity() instanceof PositionListener) {
            ((PositionListener) getActivity()).onPositionSelected(position);
        }
    }

    /**
     * The entries work only in normal mode, not while cards are being selected.
     */
    public final void setNormalMode(boolean normal) {
        if (menuLayout != null) {
            for (int i = 0; i < menuLayout.getChildCount(); i++) {
                // Only direct children of the menu are enabled or disabled.
                menuLayout.getChildAt(i).setEnabled(normal);
            }
        }
    }

    /**
     * Lets the user pick a flashcard file; FCCap imports it and reports back.
     */
    public final void startImport() {
        // Accepts any MIME type but only openable content.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_IMPORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data ends the import here.
        if (requestCode == REQUEST_IMPORT && resultCode == Activity.RESULT_OK && data != null) {
            // The whole picker result Intent is passed to FCCap as the "data" extra.
            startActivityForResult(new Intent(getActivity(), FCCap.class).putExtra("data", data), REQUEST_IMPORT_RESULT);
        } else if (requestCode == REQUEST_IMPORT_RESULT && data != null) {
            showImportResult(data);
        }
    }

    /**
     * FileImportTask's outcome: the sets list with the imported sets, or why the file gave none.
     */
    private void showImportResult(Intent result) {
        // Order matters. An exception other than "another_container" gives the generic import
        // error. An "another_container" exception, or a product id reported from the file, gives
        // the brand's label. Only a clean import refreshes the menu and selects SETTINGS (3).
        if (result.getBooleanExtra("exceptionWas", false) && !"another_container".equals(result.getStringExtra("error"))) {
            CommonDialogText.showText(getActivity(), getString(R.string.flashcard_import_error));
        } else if (result.getBooleanExtra("exceptionWas", false) || result.getStringExtra("productIdInFile") != null) {
            CommonDialogText.showText(getActivity(), getString(BrandSpecs.getInstance().getImportErrorLabel()));
        } else {
            refresh();
            onPositionSelected(DialogTagKind.SETTINGS);
        }
    }
}
