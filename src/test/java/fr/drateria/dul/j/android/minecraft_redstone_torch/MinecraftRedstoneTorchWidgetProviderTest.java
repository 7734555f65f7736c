/*
 * Tests the home screen widget provider under Robolectric, with two widgets created before each
 * test. Each widget's state is one boolean in the provider's SETTINGS preferences, under the key
 * "widget " plus its id, and the tests check both that boolean and the drawable each widget view
 * was built from. Taps go through the widget view's click, whose broadcast is handled only once
 * the main looper idles.
 */
package fr.drateria.dul.j.android.minecraft_redstone_torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import fr.drateria.dul.j.android.utils.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class MinecraftRedstoneTorchWidgetProviderTest {

    private Context context;
    private ShadowAppWidgetManager widgets;
    private SharedPreferences settings;
    private int[] ids;

    @Before
    public void createTwoWidgets() {
        // A new process: no sound manager yet, as the provider's first broadcast finds it.
        ReflectionHelpers.setStaticField(MinecraftRedstoneTorchWidgetProvider.class, "mSoundManager", null);
        context = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        settings = context.getSharedPreferences(MinecraftRedstoneTorchWidgetProvider.SETTINGS, 0);
        // Creating the widgets sends an update for their ids, which the provider answers by
        // storing each one unlit.
        ids = widgets.createWidgets(MinecraftRedstoneTorchWidgetProvider.class, R.layout.widget, 2);
    }

    private ImageView torch(int id) {
        return widgets.getViewFor(id).findViewById(R.id.redstoneTorch);
    }

    private void assertLit(int id, boolean lit) {
        // The default is the opposite of the expected value, so a missing key fails the check
        // whichever state is expected.
        assertEquals(lit, settings.getBoolean("widget " + id, !lit));
        assertEquals(lit ? R.drawable.redstone_torch_active : R.drawable.redstone_torch_inactive,
                shadowOf(torch(id).getDrawable()).getCreatedFromResId());
    }

    private void tap(int id) {
        torch(id).performClick();
        // The click sends a broadcast to the provider, which runs only when the main looper is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int clicks() {
        // Reads the static manager the provider creates on its first broadcast.
        SoundManager sounds = ReflectionHelpers.getStaticField(MinecraftRedstoneTorchWidgetProvider.class, "mSoundManager");
        SoundPool pool = ReflectionHelpers.getField(sounds, "mSoundPool");
        return shadowOf(pool).getResourcePlaybacks(R.raw.wood_click).size();
    }

    @Test
    public void updateStoresNewWidgetsUnlitAndDrawsStoredState() {
        assertLit(ids[0], false);
        assertLit(ids[1], false);
        // commit writes synchronously, so the provider sees the stored true on the next update.
        settings.edit().putBoolean("widget " + ids[1], true).commit();
        // The update names only the second widget, so the first must keep the unlit state it was
        // drawn with.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(context, MinecraftRedstoneTorchWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {ids[1]}));
        shadowOf(Looper.getMainLooper()).idle();
        assertLit(ids[0], false);
        assertLit(ids[1], true);
    }

    @Test
    public void tapTogglesOnlyThatWidgetAndClicks() {
        tap(ids[0]);
        assertLit(ids[0], true);
        assertLit(ids[1], false);
        tap(ids[1]);
        tap(ids[0]);
        assertLit(ids[0], false);
        assertLit(ids[1], true);
        // Both widgets share one static pool, so the three taps add up to three clicks.
        assertEquals(3, clicks());
    }

    @Test
    public void tapWithoutAStoredIdChangesNothing() {
        Intent tap = new Intent(context, MinecraftRedstoneTorchWidgetProvider.class)
                .setAction(MinecraftRedstoneTorchWidgetProvider.ACTION_WIDGET_TAP);
        context.sendBroadcast(tap);
        // The second broadcast carries an id one past the last created widget, which has no stored
        // key.
        context.sendBroadcast(new Intent(tap).putExtra("id", ids[1] + 1));
        shadowOf(Looper.getMainLooper()).idle();
        // The provider must not create a key for an id it never stored.
        assertFalse(settings.contains("widget " + (ids[1] + 1)));
        assertLit(ids[0], false);
        assertLit(ids[1], false);
        // Neither broadcast may play the click.
        assertEquals(0, clicks());
    }
}
