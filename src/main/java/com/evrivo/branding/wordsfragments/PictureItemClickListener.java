/*
 * Handles taps on picture dictionary entries, doing nothing unless the fragment has an activity
 * and the engine has a dictionary loaded. Premium entries may open a registration dialog. For a
 * group entry, a headword index parsed from field 4 is first stored in the brand settings. On
 * phones a group is then shown in place by the fragment. On tablets, and for any non-group entry,
 * a CatalogActivity is started with a launch bundle built from a root or group id, a path of at
 * most one level and an optional second level.
 */
package com.evrivo.branding.wordsfragments;

import android.content.Intent;

import com.quaridex.container.CatalogActivity;
import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.dialogs.DialogButton2;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.FavoritesBranding;
import com.evrivo.branding.dialog.RegisterDialogArgs;
import com.evrivo.branding.dialog.RegisterDialog;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.AdapterItemListener;
import com.evrivo.core.list.ItemListView;

import java.util.ArrayList;
import java.util.List;

// Referenced classes of package com.evrivo.branding.wordsfragments:
//            FirstWordsFragmentPONSPictureDictionary

final class PictureItemClickListener
    implements AdapterItemListener
{

    PictureItemClickListener(FirstWordsFragmentPONSPictureDictionary fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ItemListView itemlistview, int i)
    {
        if(fragment.activity != null)
        {
            Dictionary dictionary = fragment.activity.engineState.getDictionary();
            if(dictionary != null)
            {
                WordItem worditem = (WordItem)itemlistview.getAdapter().getItem(i);
                // Premium items open a registration dialog only when a product group is still on
                // offer. Otherwise the tap does nothing.
                if(worditem.isPremium())
                {
                    if(Catalog.getInstance().getProductGroups().hasPendingRule())
                    {
                        RegisterDialogArgs infodialog = new RegisterDialogArgs();
                        infodialog.setHeader(ResourceUtils.getLocalizedString("category_locked_header"));
                        infodialog.setBody(ResourceUtils.getLocalizedString("category_locked_body"));
                        infodialog.finishBuild();
                        // The dialog gets OK and CANCEL plus a positive button labelled from the
                        // reg_dlg_qr_code resource.
                        infodialog.setButtons(DialogButton2.OK, DialogButton2.CANCEL, DialogButton2.positive(ResourceUtils.getButtonLabel("reg_dlg_qr_code")));
                        (new RegisterDialog()).showDialog(fragment.getActivity(), infodialog, DialogTag.PD_REGISTER_DIALOG_TAG, null);
                    }
                } else
                {
                    if(worditem.isGroup())
                    {
                        Integer integer = null;
                        try
                        {
                        // A field that is not a number leaves integer null, and that null is what
                        // setHeadwordIndex receives.
                        integer = Integer.parseInt(worditem.getField(4));
                        } catch (NumberFormatException e){};
                        ((FavoritesBranding)BrandSpecs.getInstance()).setHeadwordIndex(integer);
                    }
                    // Groups on tablets and non-group entries on any device reach the launch
                    // branch below.
                    if(!TabletUtils.isTablet() && worditem.isGroup())
                    {
                        fragment.showWord(worditem);
                    } else
                    {
                        Intent intent = new Intent(fragment.activity, CatalogActivity.class);
                        List<Integer> list = new ArrayList<Integer>(1);
                        // Starts from the dictionary root; a group replaces it with its own group
                        // id.
                        int j = dictionary.getRootId();
                        int i1;
                        if(worditem.isGroup())
                        {
                            j = worditem.getGroupId();
                            // The first level of the item's path becomes the path list and the
                            // second, if present, is passed separately, else -1. For example, a
                            // path [3, 7, 12] gives list [3] and level 7, and an empty path gives
                            // an empty list and -1.
                            List<Integer> list1 = dictionary.getPathFor(worditem.getIndex());
                            if(list1.size() > 0)
                                list.add(list1.get(0));
                            i1 = list1.size() > 1 ? list1.get(1) : -1;
                        } else
                        {
                            // Non-group entries pass their own list position as the path, with no
                            // second level.
                            list.add(i);
                            i1 = -1;
                        }
                        intent.putExtras(WordsActivity.buildLaunchBundle(LaunchApplication.getCurrentProduct(), j, list, i1, null));
                        intent.putExtra("dont_reopen_engine", true);
                        DrawerLauncher.startActivityNoFinish(fragment.activity, intent);
                    }
                }
            }
        }
    }

    final FirstWordsFragmentPONSPictureDictionary fragment;
}
