package sounds.logic;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;

import sounds.FunnySounds;

public class SoundPlay {
	
	/**
	 * Null until setClipURL is first called; each call replaces it.
	 */
	private static AudioClip clip;
	
	/**
	 * Keys start at 0 with no gaps, because getNextFileID fills the lowest free key.
	 */
	public static HashMap<Integer, Sound> sounds = new HashMap<Integer, Sound>();
	public static int selectedIndex = 0;

	public static AudioClip getAudioClip(){
		return clip;
	}
	
	public static void setClipURL(URL url){
		// The previous clip is replaced here without being stopped.
		clip = Applet.newAudioClip(url);
	}
	
	public static void loadAudioFiles(){
		File soundsDirectory = new File(FunnySounds.workingDirectory, "Sounds");
		
		File[] files = soundsDirectory.listFiles();
		
		if(files.length > 0){
			for(File file : files){
				if(file.isDirectory()){
					// Subfolders are handed to loadFilesFromDirectory, which reads only the files
					// directly inside, so deeper folders are not loaded.
					loadFilesFromDirectory(file);
				}
				else{
					String name = file.getName();
					
					// Only ".wav" or ".WAV" match; "beep.Wav" is skipped.
					if(name.endsWith(".wav") || name.endsWith(".WAV")){
						// Names starting with "._" are skipped even when they end in .wav.
						if(!name.startsWith("._")){
							URL url = null;
							
							try {
								url = file.toURI().toURL();
							} catch (MalformedURLException e) {
								FunnySounds.getLogger().logInfo("Cannot convert file \"" + file + "\" to URL!");
							}
							
							// An optional "<sound>.snd" file may give a display name as "name:<value>"
							File infoFile = new File(file + ".snd");
							
							if(infoFile.exists()){
								try(Scanner scanner = new Scanner(infoFile)){
									String data = scanner.useDelimiter("\\Z").next();
									// Example: the line "name:Bomb Drop" splits into ["name",
									// "Bomb Drop"] and sets the name to "Bomb Drop". "name:a:b"
									// yields only "a", and the last matching line wins.
									String[] nodes = data.split("\n");
									for(String str : nodes){
										String[] kv = str.split(":");
										if(kv[0].equalsIgnoreCase("name")){
											if(kv.length > 1){
												name = kv[1];
											}
										}
									}
								}
								catch(FileNotFoundException e){
									FunnySounds.getLogger().logError("Could not find file: " + infoFile);
								}
								catch(NoSuchElementException e){
									FunnySounds.getLogger().logInfo("The sound " + file + " has an info file, but it is empty.");
								}
							}
							
							// If the URL could not be built, the sound is left out and only
							// logged.
							if(url != null){
								sounds.put(getNextFileID(), new Sound(name, url));
								FunnySounds.getLogger().logInfo("Added sound: " + name);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Applies the same per-file rules as loadAudioFiles to one folder. Any exception, including a
	 * null file list, is caught silently, so one unreadable folder does not stop the rest of the
	 * scan.
	 */
	public static void loadFilesFromDirectory(File directory){
		try{
			File[] files = directory.listFiles();
			
			if(files.length > 0){
				for(File file : files){
					String name = file.getName();
					
					if(name.endsWith(".wav") || name.endsWith(".WAV")){
						if(!name.startsWith("._")){
							URL url = null;
							
							try {
								url = file.toURI().toURL();
							} catch (MalformedURLException e) {
								FunnySounds.getLogger().logInfo("Cannot convert file \"" + file + "\" to URL!");
							}
							
							// An optional "<sound>.snd" file may give a display name as "name:<value>"
							File infoFile = new File(file + ".snd");
							
							if(infoFile.exists()){
								try(Scanner scanner = new Scanner(infoFile)){
									String data = scanner.useDelimiter("\\Z").next();
									String[] nodes = data.split("\n");
									for(String str : nodes){
										String[] kv = str.split(":");
										if(kv[0].equalsIgnoreCase("name")){
											if(kv.length > 1){
												name = kv[1];
											}
										}
									}
								}
								catch(FileNotFoundException e){
									FunnySounds.getLogger().logError("Could not find file: " + infoFile);
								}
								catch(NoSuchElementException e){
									FunnySounds.getLogger().logInfo("The sound " + file + " has an info file, but it is empty.");
								}
							}
							
							if(url != null){
								sounds.put(getNextFileID(), new Sound(name, url));
								FunnySounds.getLogger().logInfo("Added sound: " + name);
							}
						}
					}
				}
			}
		}
		catch(Exception e){}
	}
	
	/**
	 * Probes keys upward from 0 until the first missing one; for keys {0, 1, 3} it returns 2. Each
	 * call scans from 0, so loading n sounds takes about n²/2 lookups.
	 */
	private static int getNextFileID(){
		int i = 0;
		while(sounds.get(i) != null){
			i++;
		}
		if(sounds.get(i) == null){
			return i;
		}
		else{
			return 0;
		}
	}
}
