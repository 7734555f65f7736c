/*
 * Drives the torch activity under Robolectric and checks what the user sees and hears: the torch
 * image, the main layout's background colour, wood click playbacks, the dialogs opened from the
 * options menu, the store search intent and the result code on quit. Each test gets a freshly
 * set-up activity from start, and the helpers read state through shadows and reflection rather
 * than through the activity's own methods.
 */
package fr.drateria.dul.j.android.minecraft_redstone_torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MinecraftRedstoneTorchActivityTest {

    private MinecraftRedstoneTorchActivity activity;
    private ImageView torch;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the views exist and the menu is built before
        // any test touches them.
        activity = Robolectric.buildActivity(MinecraftRedstoneTorchActivity.class).setup().get();
        torch = activity.findViewById(R.id.redstoneTorch);
    }

    private void assertShows(int drawable, int background) {
        // Compares the resource id the drawable was created from, so the activity must set the
        // image from a resource id for this to match.
        assertEquals(drawable, shadowOf(torch.getDrawable()).getCreatedFromResId());
        // The cast fails with ClassCastException if the layout background is anything other than a
        // plain colour.
        assertEquals(background, ((ColorDrawable) activity.findViewById(R.id.mainLayout).getBackground()).getColor());
    }

    private int clicks() {
        // Reads the private mSoundPool field by name, so renaming it breaks the tests at run time
        // rather than at compile time.
        SoundPool pool = ReflectionHelpers.getField(activity.soundManager, "mSoundPool");
        // Counts every playback of this one resource within the test, so the count grows per tap:
        // one after the first tap, two after the second.
        return shadowOf(pool).getResourcePlaybacks(R.raw.wood_click).size();
    }

    private void select(int item) {
        // Goes through the window's options panel as a real menu press would; the assertion fails
        // if the item is not handled.
        assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0));
    }

    private void assertStoreSearchStarted() {
        // Runs posted work, such as the start triggered by a dialog button, before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:ExamplePublisher", intent.getDataString());
    }

    private AlertDialog assertDialog(String title, int message) {
        // Takes the dialog most recently created in this test; the title is compared as a literal,
        // the message against a string resource.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void startsWithUnlitTorchOnBlack() {
        assertShows(R.drawable.redstone_torch_inactive, Color.BLACK);
    }

    @Test
    public void eachTapFlipsTheTorchAndClicks() {
        torch.performClick();
        assertShows(R.drawable.redstone_torch_active, Color.WHITE);
        assertEquals(1, clicks());
        torch.performClick();
        assertShows(R.drawable.redstone_torch_inactive, Color.BLACK);
        assertEquals(2, clicks());
    }

    @Test
    public void helpShowsTheHelpText() {
        select(R.id.help);
        assertDialog("Help...", R.string.help);
    }

    @Test
    public void aboutShowsTheAboutTextAndLeadsToMoreApps() {
        select(R.id.about);
        // The about dialog's neutral button must start the same store search as the menu item.
        assertDialog("About...", R.string.about).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertStoreSearchStarted();
    }

    @Test
    public void moreAppsOpensTheStoreSearch() {
        select(R.id.moreapps);
        assertStoreSearchStarted();
    }

    @Test
    public void moreAppsWithoutAStoreKeepsTheTorchOpen() {
        // With activity checking on, starting an intent that nothing resolves throws, so the test
        // passes only if the activity handles that and stays open.
        shadowOf(activity.getApplication()).checkActivities(true);
        select(R.id.moreapps);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void quitFinishesWithResultTenAndUnknownItemsAreLeft() {
        // An id that is not a menu item must be declined with false and must not finish the
        // activity.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.linearLayout)));
        assertFalse(activity.isFinishing());
        select(R.id.quit);
        // The quit item must set result code 10 before finishing.
        assertEquals(10, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
