/*
 * Home-screen widget form of the torch. Each widget instance keeps its on/off state as a boolean
 * under the key "widget <id>" in a private SharedPreferences file. onUpdate draws each listed
 * widget from that state and attaches a tap broadcast that targets this provider and carries the
 * widget id. onReceive catches that tap, flips the stored flag, redraws only that widget through
 * onUpdate and plays the click. Every other broadcast goes to the base class.
 */
package fr.drateria.dul.j.android.minecraft_redstone_torch;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import fr.drateria.dul.j.android.utils.SoundManager;

public class MinecraftRedstoneTorchWidgetProvider extends AppWidgetProvider
{
    /**
     * Action string that marks tap broadcasts; onReceive compares incoming actions against it.
     */
    public static String ACTION_WIDGET_TAP = "ActionReceiverTap";
    public static String SETTINGS = "Minecraft Redstone Torch";
    /**
     * Static, so one loaded click sound is shared by every provider instance in the process; it is
     * created on the first broadcast.
     */
    private static SoundManager mSoundManager = null;

    @Override
    public void onUpdate(Context context, AppWidgetManager appwidgetmanager, int[] appWidgetIds)
    {
        // Mode 0 is private. onReceive reads the same file with the same key format.
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, 0);

        final int N = appWidgetIds.length;
        for(int i = 0; i < N; i++)
        {
        	final int id = appWidgetIds[i];
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
            
            //Initialisation de settings
            if(!settings.contains("widget "+id))
            {
            	// A first draw stores false, so a new widget starts inactive and onReceive later
            	// finds the key it requires.
            	SharedPreferences.Editor editor = settings.edit();
    			editor.putBoolean("widget "+id, false);
    			editor.commit();
            }
            
            //Mise en place de l'image
            boolean activated = settings.getBoolean("widget "+id, false);
            
			if(activated)
				remoteViews.setImageViewResource(R.id.redstoneTorch, R.drawable.redstone_torch_active);
			else
				remoteViews.setImageViewResource(R.id.redstoneTorch, R.drawable.redstone_torch_inactive);
			
            // Creation d'une action pour le "onTapBroadcastReceiver"
            Intent actionIntent = new Intent(context, MinecraftRedstoneTorchWidgetProvider.class);
            actionIntent.putExtra("id", id);
            actionIntent.setAction(ACTION_WIDGET_TAP);
            // The request code is the widget id, so each widget gets its own PendingIntent. With
            // one shared code, FLAG_UPDATE_CURRENT would overwrite the id extra, and every widget
            // would toggle the last one drawn.
            PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, id, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.redstoneTorch, actionPendingIntent);
            
            // Demander la mise a jour du widget
            appwidgetmanager.updateAppWidget(id, remoteViews);
        }
    }
    
    @Override 
    public void onReceive(Context context, Intent intent)
    {
    	// Created lazily on the first broadcast of any kind; index 0 is the click played after a
    	// tap.
    	if(mSoundManager == null)
    	{
	    	mSoundManager = new SoundManager(context);
	    	mSoundManager.addSound(0, R.raw.wood_click);
    	}
    	
    	SharedPreferences settings = context.getSharedPreferences(SETTINGS, 0);
    	
        //Appel reel du OnUpdate dans notre cas l'appel est d a une interaction de l'utilisateur
    	if(intent.getAction().equals(ACTION_WIDGET_TAP))
    	{
	    	int id = intent.getIntExtra("id", AppWidgetManager.INVALID_APPWIDGET_ID);
	    	
	    	// Taps that lack the id extra, or come from an id onUpdate never initialised, are
	    	// ignored.
	    	if(id != AppWidgetManager.INVALID_APPWIDGET_ID && settings.contains("widget "+id))
	    	{
	    		boolean activated = settings.getBoolean("widget "+id, false);
	    		
	    		SharedPreferences.Editor editor = settings.edit();
    			editor.putBoolean("widget "+id, !activated);
	    		editor.commit();
	    		
	    		// Redraws only the tapped widget, using the flag just committed.
	    		this.onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
	    		mSoundManager.playSound(0);
	    	}
    	}
    	else
    	{
    		// Standard widget broadcasts such as updates and deletions reach onUpdate and the
    		// other callbacks through the base class.
    		super.onReceive(context, intent);
    	}
    }
}
