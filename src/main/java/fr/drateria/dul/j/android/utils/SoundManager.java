/*
 * Wraps one SoundPool, with at most four simultaneous streams on the music stream, and maps
 * caller-chosen indexes to loaded sample ids. addSound loads a resource under an index. The play
 * methods look up the sample and play it at the current music volume. release frees the pool, and
 * the manager cannot be used after that.
 */
package fr.drateria.dul.j.android.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager
{
	private AudioManager  mAudioManager;
	private SoundPool mSoundPool;
	private HashMap<Integer, Integer> mSoundPoolMap;
	private Context mContext;
	
	public SoundManager(Context context)
	{
		mContext = context;
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public void addSound(int index, int resID)
	{
	    // Loading is asynchronous; a play asked for before it completes waits for it (see play).
	    mSoundPoolMap.put(index, mSoundPool.load(mContext, resID, 1));
	}
	
	public void playSound(int index)
	{
		play(index, 0);
	}
	
	public void playLoopedSound(int index)
	{
	    play(index, -1);
	}
	
	private int play(final int index, final int loop)
	{
	    float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    
	    // Scales the volume to the 0..1 range SoundPool expects. For example, volume 5 of a
	    // maximum of 15 gives about 0.33 for both channels.
	    streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    // Loop 0 plays once and -1 repeats until stop(). Priority is 1 and rate is 1.
	    int streamID = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, loop, 1f);
	    if(streamID == 0)
	    {
	        // Not loaded yet: play it once its load completes.
	        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
	                // Status 0 means success, and the id check ignores load completions for other
	                // samples.
	                if(status == 0 && sampleId == mSoundPoolMap.get(index))
	                    play(index, loop);
	            }});
	    }
	    // stop() needs this stream id; a value of 0 means playback was deferred.
	    return streamID;
	}
	
	public void stop(int streamID)
	{
		mSoundPool.stop(streamID);
	}
	
	public void release()
	{
		mSoundPool.release();
	}
}
