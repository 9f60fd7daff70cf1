/*
 * Phone variant of the translation action bar. It adds a direction and a launch button to the
 * shared buttons and reports its layout type as "bottom". It swaps phone icons when the
 * favourites, flashcard, spelling, hide-block and switch-block states change. hide removes the bar
 * from layout with GONE instead of the base class's INVISIBLE.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ImageView;

import com.quaridex.container.R;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.ActionBarActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class PhoneActionBar extends TranslationActionBar
{
    View directionButton;

    View launchButton ;

    /**
     * Both extra views come from the base findButton, so each may match by id or by an Integer tag
     * equal to that id. Neither is null-checked, so both must exist. Each gets the shared click
     * listener and, when untagged, a tag holding its own id, as the base class does for its
     * buttons.
     */
    private PhoneActionBar(ActionBarActivity activity, View view, View.OnClickListener onclicklistener)
    {
        super(activity, view, onclicklistener);
        this.directionButton = (ImageView) super.findButton(R.id.direction);
        directionButton.setOnClickListener(onclicklistener);
        if (directionButton.getTag() == null)
        {
            directionButton.setTag(Integer.valueOf(directionButton.getId()));
        }


        launchButton = (ImageView) super.findButton(R.id.launch);
        launchButton.setOnClickListener(onclicklistener);
        if (launchButton.getTag() == null)
        {
            launchButton.setTag(Integer.valueOf(launchButton.getId()));
        }

    }

    /**
     * The byte argument is ignored. It only gives a package-visible constructor next to the
     * private one.
     */
    PhoneActionBar(ActionBarActivity activity, View view, View.OnClickListener onclicklistener, byte marker)
    {
        this(activity, view, onclicklistener);
    }

    @Override
    protected final List<View> getButtons()
    {
        // The base list comes from Arrays.asList, which is fixed-size, so it is copied into an
        // ArrayList before appending. The result has ten entries: the base eight, then direction
        // and launch.
        List<View> pslist = new ArrayList<View>(super.getButtons());
        List<View> pslist1 = Arrays.asList(new View[] {
            directionButton, launchButton
        });
        pslist.addAll(pslist1);
        return pslist;
    }

    @Override
    public final void updateHideBlock(boolean expand)
    {
        int i;
        if (expand)
        {
            i = R.drawable.icn_hideblock_expand;
        }
        else
        {
            i = R.drawable.icn_hideblock_collapse;
        }
        hideBlockButton.setImageDrawable(
            ResourceUtils.getDrawable(activity.getResources(), i)
        );
    }

    @Override
    final String getLayoutType()
    {
        return "bottom";
    }

    /**
     * Reuses the hide-block expand and collapse drawables, whereas the tablet bar has separate
     * switch-block icons.
     */
    @Override
    public final void updateSwitchBlock(boolean expand)
    {
        int i;
        if (expand)
        {
            i = R.drawable.icn_hideblock_expand;
        }
        else
        {
            i = R.drawable.icn_hideblock_collapse;
        }
        switchBlockButton.setImageDrawable(
            ResourceUtils.getDrawable(activity.getResources(), i)
        );
    }

    @Override
    public final  void hide()
    {
        rootView.setVisibility(View.GONE);
    }

    /**
     * true shows the add icon; false shows its disabled variant.
     */
    @Override
    public final void updateFavorites(boolean flagAdd)
    {
       int flagId;
        if (flagAdd)
        {
            flagId = R.drawable.icn_add_favorites;
        }
        else
        {
            flagId = R.drawable.icn_add_favorites_dis;
        }
        favoritesButton.setImageDrawable(
            ResourceUtils.getDrawable(activity.getResources(),flagId)
        );
    }

    /**
     * true shows the add icon, false the remove icon, so the icon offers the action opposite to
     * the current state.
     */
    @Override
    public final void updateFlashcard(boolean flagAdd)
    {
        int drawableId;
        if (flagAdd)
        {
            drawableId = R.drawable.icn_flashcard_add;
        }
        else
        {
            drawableId = R.drawable.icn_flashcard_remove;
        }
        addFlashcardButton.setImageDrawable(
            ResourceUtils.getDrawable(activity.getResources(), drawableId)
        );
    }

    @Override
    public final void updateSpelling(boolean add)
    {
        int i;
        if (add)
        {
            i = R.drawable.spelling_add;
        }
        else
        {
            i = R.drawable.spelling_remove;
        }
        addSpellingButton.setImageDrawable(ResourceUtils.getDrawable(activity.getResources(), i));
    }

}
