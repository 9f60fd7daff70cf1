/*
 * Decides whether an activity's action bar home button acts as an up button, and picks its icon.
 * configureUpButton checks the activity's type and its position in the task, sets the home icon
 * from one of three drawables, and reports whether any rule applied. Callers supply the words and
 * product icons; the default icon is always the back arrow resource.
 */
package com.evrivo.branding;

import com.quaridex.container.CatalogoActivity;
import com.quaridex.container.ProductActivity;
import com.quaridex.container.R;
import com.quaridex.container.util.ResourceUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.ShareActivity;
import com.torvibex.dictionary.WordsActivity;

public final class ActionBarHomeButton {

    private ActionBarActivity activity;
    private final int productIcon;
    private final int defaultIcon;
    private final int wordsIcon;

    public ActionBarHomeButton(ActionBarActivity activity, int wordsIcon, int productIcon) {
        this.activity = activity;
        this.defaultIcon = R.drawable.appbar_back;
        this.wordsIcon = wordsIcon;
        this.productIcon = productIcon;
    }

    /**
     * Loads the drawable through ResourceUtils using the container's own resources, then sets it
     * as the support action bar icon.
     */
    private static void setHomeIcon(ActionBarActivity container, int iconResId) {
        container.getSupportActionBar().setIcon(ResourceUtils.getDrawable(container.getResources(), iconResId));
    }

    /**
     * Later checks override earlier ones: a ProductActivity or ShareActivity that is also a child
     * or non-root activity has its icon reset by the later block. For example, a task-root
     * activity that is none of ChildDrawerActivity, ProductActivity or ShareActivity returns false
     * and its icon is left untouched.
     */
    public final boolean configureUpButton() {
        boolean praise = false;
        // Up navigation applies to drawer child activities and to any activity that is not the
        // root of its task.
        boolean roothome = (activity instanceof ChildDrawerActivity || !(activity.isTaskRoot()));
        if(roothome) {
            praise = true;
            if ((activity instanceof com.torvibex.dictionary.WordsActivity) || (activity instanceof CatalogoActivity)) {
                setHomeIcon(activity, wordsIcon);
            } else {
                setHomeIcon(activity, defaultIcon);
            }
            // Swaps the up indicator for the drawable named empty_toggle, which is looked up by
            // name at run time.
            activity.getSupportActionBar().setHomeAsUpIndicator(ResourceUtils.getDrawableId("empty_toggle"));
        }
        if (activity instanceof ProductActivity) {
            // A product opened as a child gets the back icon; any other product gets the product
            // icon.
            if(((ProductActivity)activity).isOpenedAsChild()) {
                setHomeIcon(activity, defaultIcon);
            } else {
                setHomeIcon(activity, productIcon);
            }
            praise = true;
        }
        if (activity instanceof ShareActivity) {
            setHomeIcon(activity, defaultIcon);
            activity.getSupportActionBar().setHomeAsUpIndicator(ResourceUtils.getDrawableId("empty_toggle"));
            // Only this branch turns on the home-as-up display itself; the other branches change
            // only the icon and the indicator.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            praise = true;
        }
        return praise;
    }
}
