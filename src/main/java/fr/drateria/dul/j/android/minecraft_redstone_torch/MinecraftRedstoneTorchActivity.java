/*
 * Full-screen torch toggle. Tapping the torch image flips the active flag, and update() then swaps
 * the torch drawable, turns the layout background white or black and plays the click loaded as
 * sound index 0. onCreate has to run first because it wires the views and creates the
 * SoundManager, which onDestroy releases. An options menu offers about and help dialogs, a store
 * search and a quit action that reports a result code.
 */
package fr.drateria.dul.j.android.minecraft_redstone_torch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fr.drateria.dul.j.android.utils.SoundManager;

public class MinecraftRedstoneTorchActivity extends Activity {
	
	/**
	 * Result code that quit() passes to setResult, so a caller that started this activity for a
	 * result receives 10.
	 */
	private static final int QUIT = 10;
	
    private RelativeLayout main_layout;
    private ImageView redstoneTorchImageView;
    /**
     * Torch state starts false. It lives only in this instance and is never written to the
     * saved-instance bundle.
     */
    private boolean active = false;
    SoundManager soundManager;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The screen stays in portrait whatever the device orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        main_layout = findViewById(R.id.mainLayout);
        redstoneTorchImageView = findViewById(R.id.redstoneTorch);
        redstoneTorchImageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The flag is flipped before update() so that update() reads the new state.
                active = !active;
                update();
            }});
        
        soundManager = new SoundManager(this);
        // Index 0 is the key update() plays, so the click is heard on every toggle.
        soundManager.addSound(0, R.raw.wood_click);
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the SoundPool; no sound can play after this.
		soundManager.release();
	}
    
    private void update()
    {
    	if(active){
    		redstoneTorchImageView.setImageResource(R.drawable.redstone_torch_active);
    		main_layout.setBackgroundColor(Color.WHITE);
    	}
    	else{
    		redstoneTorchImageView.setImageResource(R.drawable.redstone_torch_inactive);
    		main_layout.setBackgroundColor(Color.BLACK);
    	}
    	// The click plays in both directions, on and off.
    	soundManager.playSound(0);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	getMenuInflater().inflate(R.layout.menu, menu);
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	// Stays false for any item not matched below, which lets the framework handle that item.
    	boolean handled = false;
    	AlertDialog.Builder alert;
    	switch(item.getItemId())
    	{
	    	case R.id.about:
				alert = new AlertDialog.Builder(this);
				alert.setTitle("About...");
				// The listener is empty, so the button only closes the dialog.
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
					}
				});
				// The neutral button runs the same store search as the moreapps menu item.
				alert.setNeutralButton("More apps...", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
					    more_apps();
					}
				});
				alert.setMessage(R.string.about);
				alert.show();
				handled = true;
				break;
	    	case R.id.moreapps:
	    		more_apps();
	    		handled = true;
	    		break;
	    	case R.id.help:
				alert = new AlertDialog.Builder(this);
				alert.setTitle("Help...");
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
					}
				});
				alert.setMessage(R.string.help);
				alert.show();
				handled = true;
			    break;
			case R.id.quit:
				quit();
				handled = true;
			    break;
    	}
    	return handled;
    }
    
    /**
     * Opens a store search through ACTION_VIEW; if nothing handles the market scheme, the torch
     * stays on screen.
     */
    protected void more_apps() 
    {
    	Intent intent = new Intent(Intent.ACTION_VIEW,
        		Uri.parse("market://search?q=pub:ExamplePublisher"));
    	try {
    		startActivity(intent);
    	} catch (ActivityNotFoundException e) {
    	}
	}
    
    protected void quit()
    {
    	// The result is set before finish() so that it is delivered to the caller.
    	setResult(QUIT);
    	finish();
    }
}
