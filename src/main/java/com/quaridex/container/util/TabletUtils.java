/*
 * Classifies the screen from the application's configuration and sizes layouts to match. The
 * tablet tests read the smallest width, which does not change with rotation; isLargeScreen reads
 * the screen-layout size bucket instead. The spacer methods turn a weight resource into
 * LinearLayout weights for the views "left_spacer" and "right_spacer", always through setWeight.
 */
package com.quaridex.container.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.torvibex.dictionary.LaunchApplication;

/**
 * Screen size classes of the device: a tablet has a smallest width of 600dp, a large tablet of
 * 720dp.
 */
public final class TabletUtils {

    private TabletUtils() {
    }

    private static Configuration configuration() {
        return LaunchApplication.getAppResources().getConfiguration();
    }

    public static boolean isTablet() {
        return configuration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeTablet() {
        return configuration().smallestScreenWidthDp >= 720;
    }

    public static boolean isSmallTablet() {
        // True only for smallest widths from 600 to 719dp.
        return isTablet() && !isLargeTablet();
    }

    public static boolean isLargeScreen() {
        // Masks the size bits of screenLayout; both LARGE and XLARGE pass.
        int size = configuration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape() {
        return configuration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Two panes side by side: a tablet held in landscape. */
    public static boolean isTwoPane() {
        return isTablet() && isLandscape();
    }

    public static int dpToPx(int dp) {
        Resources resources = LaunchApplication.getAppResources();
        // Rounds to the nearest pixel: at density 1.5, 10dp is 15px, and 1dp is 1.5, which rounds
        // to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /** Settings rows put their label and control side by side on tablets, one above the other on phones. */
    public static void applyLayout(LinearLayout layout) {
        if (layout != null)
            layout.setOrientation(isTablet() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    /**
     * Gives the left and right spacers of the screen the weight held in the dimension resource,
     * so the content is centred with margins on tablets; phones have no margins.
     */
    public static void applySpacerWeight(Activity activity, int weightResId) {
        TypedValue value = new TypedValue();
        // resolveRefs set to true follows references to the final value; complexToFloat then reads
        // the number stored in it.
        activity.getResources().getValue(weightResId, value, true);
        // Phones get weight 0, which setWeight also turns into hiding both spacers.
        float weight = isTablet() ? TypedValue.complexToFloat(value.data) : 0f;
        setWeight(activity.findViewById(ResourceUtils.getId("left_spacer")), weight);
        setWeight(activity.findViewById(ResourceUtils.getId("right_spacer")), weight);
    }

    public static void applyLayoutWeight(Activity activity, int weightResId) {
        applySpacerWeight(activity, weightResId);
    }

    /** A text size in sp as pixels of this screen, following the user's font scale. */
    public static float scaleText(int sp) {
        Resources resources = LaunchApplication.getAppResources();
        // Not rounded, unlike dpToPx; the scaled-pixel unit applies the user's font scale as well
        // as the density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }

    /**
     * After a configuration change: gives the side spacers under the root the two-pane weight, so
     * word list and article stay centred on tablets; phones have no margins.
     */
    public static void updateLayout(Resources resources, View root) {
        if (root == null)
            return;
        TypedValue value = new TypedValue();
        // Here the weight is looked up by name, instead of being passed in as in
        // applySpacerWeight.
        resources.getValue(ResourceUtils.getDimenId("left_right_spacer_weight_twopanes"), value, true);
        float weight = isTablet() ? TypedValue.complexToFloat(value.data) : 0f;
        setWeight(root.findViewById(ResourceUtils.getId("left_spacer")), weight);
        setWeight(root.findViewById(ResourceUtils.getId("right_spacer")), weight);
    }

    private static void setWeight(View view, float weight) {
        // Views missing from the layout or not inside a LinearLayout are left alone, since only
        // LinearLayout.LayoutParams carry a weight.
        if (view == null || !(view.getLayoutParams() instanceof LinearLayout.LayoutParams))
            return;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        // Setting the params back makes the parent lay out again with the new weight.
        view.setLayoutParams(params);
        // A zero weight hides the spacer entirely with GONE, so it takes no room; any positive
        // weight shows it.
        view.setVisibility(weight > 0 ? View.VISIBLE : View.GONE);
    }
}
