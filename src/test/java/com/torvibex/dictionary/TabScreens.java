package com.torvibex.dictionary;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps shared by the tab screen tests: start the app, switch tabs, follow started screens.
 * Its empty shadows (named in robolectric.properties) put back the real TabHost and ActivityGroup,
 * whose tab activities Robolectric's own shadows never start.
 */
public final class TabScreens {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
        {
            hostTabActivities();
        }
    }

    /** Starts Start as the launcher does and follows it to the tab screen. */
    static EvriVoTabActivity start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Start.class.getName());
        Activity start = Robolectric.buildActivity(Start.class, intent).setup().get();
        StartTour.settle();
        return (EvriVoTabActivity) follow(start);
    }

    /**
     * SDK 35's ActivityThread asks the package manager for the SDK sandbox when it starts a tab's
     * activity (LocalActivityManager), which Robolectric does not answer: that flag is set off.
     */
    static void hostTabActivities() {
        Object defaults = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        if (defaults instanceof FakeFeatureFlagsImpl)
            return;
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl((FeatureFlags) defaults);
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /** Selects the tab with the tag (a TabKind name) and returns its activity. */
    static Activity tab(EvriVoTabActivity tabs, TabKind kind) {
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTabByTag(kind.name());
        StartTour.settle();
        return tabs.getCurrentActivity();
    }

    /** Builds the activity the given one started last; null when it started none. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null)
            return null;
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            StartTour.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts of the activity's window, one a line. */
    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        StartTour.texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        StartTour.settle();
    }
}
