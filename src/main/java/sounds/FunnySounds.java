/*
 * Prepares the app's folders and bundled files, loads the sounds and opens the main window, in a
 * fixed order. It creates "Funny Sounds" under the user's home, copies a help page there and
 * ensures a "Sounds" subfolder. It then copies the default sounds, loads every sound, builds the
 * window, restores the pulse checkbox from a file and finally checks for updates. The static
 * workingDirectory must be set first, because the other classes read it. quit stops the current
 * clip and ends the JVM.
 */
package sounds;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import sounds.logic.IOHelper;
import sounds.logic.SoundPlay;
import sounds.logic.WebIO;
import sounds.ui.MainWindow;

public class FunnySounds {
	
	/**
	 * Passed to every logger created by getLogger.
	 */
	public static final double version = 1.1;
	public static File workingDirectory;
	public static MainWindow window;
	
	public static boolean updateAvaliable = false;
	// The system property "updateURL" points the update check at another server.
	public static final String updateURL = System.getProperty("updateURL", "https://dl.dropboxusercontent.com/s/SHARE_ID/1.1UpToDate.txt?dl=1&token_hash=TOKEN_HASH");
	
	// The main method of the app.
	public static void main(String[] args){		
		getLogger().logInfo("Started app successfully!");
		
		// Resolves to "<home>/soundmaker/Funny Sounds".
		workingDirectory = new File(new File(System.getProperty("user.home"), "soundmaker"), "Funny Sounds");
		
		getLogger().logInfo("Working directory is: " + workingDirectory);
		
		// mkdirs returns false both when the folder already exists and when creation fails, so
		// exists() tells the two cases apart.
		if(workingDirectory.mkdirs()){
			getLogger().logInfo("Created working directory!");
		}
		else{
			if(workingDirectory.exists()){
				getLogger().logInfo("Working directory already exists!");
			}
			else{
				getLogger().logError("Could not create working directory!");
			}
		}
		
		try {
			// The page is copied only when absent, so an existing copy is never overwritten.
			if(!new File(workingDirectory, "Using Custom Sounds.html").exists()) {
				FileUtils.copyInputStreamToFile(FunnySounds.class.getResourceAsStream("/resources/html/inapp.html"), new File(workingDirectory, "Using Custom Sounds.html"));
				// The replace only makes URL-encoded spaces readable in the log message.
				getLogger().logInfo("Copied file: " + FunnySounds.class.getResource("/resources/html/inapp.html").getPath().replace("%20", " "));
			}
		} catch (IOException e1) {
			getLogger().logError("Could not copy file: " + FunnySounds.class.getResource("/resources/html/inapp.html").getPath());
		}
		
		File soundsDirectory = new File(workingDirectory, "Sounds");
		
		if(soundsDirectory.mkdirs()){
			getLogger().logInfo("Created sounds directory!");
		}
		else{
			if(soundsDirectory.exists()){
				getLogger().logInfo("Sounds Directory already exists!");
			}
			else{
				getLogger().logError("Could not create sounds directory!");
			}
		}
		
		// Defaults are copied before loading, so the loader finds them in Sounds/Defaults even on
		// first run.
		WebIO.copySounds();
		SoundPlay.loadAudioFiles();
		
		window = new MainWindow();
		
		File pulseFile = new File(workingDirectory, "pulse.boolean");
		// On first run the flag is written as true, so the checkbox starts checked.
		if(!pulseFile.exists()) {
			IOHelper.writeBooleanToFile(pulseFile, true);
		}
		
		window.chckbxPulse.setSelected(IOHelper.getBooleanFromFile(pulseFile));
		
		// Runs last, after the window exists, since it may block on the network and show dialogs.
		WebIO.checkForUpdates();
	}
	
	public static void quit(){
		getLogger().logInfo("Quitting!");
		try{
			// The clip is null until a sound has been set; the catch covers that and any stop
			// failure, so exit still happens.
			SoundPlay.getAudioClip().stop();
		}
		catch(Exception e){}
		System.exit(0);
	}
	
	/**
	 * A new SystemLog is built on every call; nothing is cached.
	 */
	public static SystemLog getLogger(){
		return new SystemLog("Funny Sounds", version);
	}
}
