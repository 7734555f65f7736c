/*
 * Checks that SoundManager plays a sound registered under a caller-chosen index from a raw
 * resource, at the music stream's current level divided by its maximum, once for playSound and
 * repeating for playLoopedSound. Playbacks are read from the manager's private pool by reflection.
 */
package fr.drateria.dul.j.android.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

import fr.drateria.dul.j.android.minecraft_redstone_torch.R;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    @Test
    public void playsTheAddedSoundAtTheMusicVolumeOnceOrLooping() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sets level 5 so the expected volume is 5 over the maximum; with a maximum of 15 it would
        // be 0.333.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        float volume = 5f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        SoundManager sounds = new SoundManager(context);
        // Index 3 is only the key for the play calls; playbacks are looked up by resource id.
        sounds.addSound(3, R.raw.wood_click);
        sounds.playSound(3);
        sounds.playLoopedSound(3);

        SoundPool pool = ReflectionHelpers.getField(sounds, "mSoundPool");
        List<Playback> played = shadowOf(pool).getResourcePlaybacks(R.raw.wood_click);
        assertEquals(2, played.size());
        assertEquals(volume, played.get(0).leftVolume, 0.001f);
        assertEquals(volume, played.get(0).rightVolume, 0.001f);
        // In SoundPool, loop 0 plays once and -1 repeats until stopped.
        assertEquals(0, played.get(0).loop);
        assertEquals(-1, played.get(1).loop);
    }
}
