/*
 * Runs two start-up tasks that both need FunnySounds.workingDirectory. checkForUpdates downloads
 * the text at FunnySounds.updateURL into a temporary "upToDate.txt", reads it and deletes it. If
 * the text is "n", it sets FunnySounds.updateAvaliable and offers a dialog that can open the
 * download page in the browser. copySounds pulls each bundled default sound, with its .snd info
 * file, out of the classpath and writes it into Sounds/Defaults through SoundFile. copySounds must
 * run before SoundPlay.loadAudioFiles, so the defaults are found on first run.
 */
package sounds.logic;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

import sounds.FunnySounds;

public class WebIO {

	public static void checkForUpdates(){
		FunnySounds.getLogger().logInfo("Checking for updates...");
		URL url = null;
		try {
			url = new URL(FunnySounds.updateURL);
			// The reply is saved to a file in the working folder and then read back, rather than
			// read from the stream directly.
			FileUtils.copyURLToFile(url, new File(FunnySounds.workingDirectory, "upToDate.txt"));
		} catch (MalformedURLException e) {
			FunnySounds.getLogger().logError("The URL \"" + FunnySounds.updateURL + "\" is invalid!");
			// Returning early skips the final "Could not check for updates!" log, which is only
			// reached when the download worked but reading failed.
			return;
		} catch(IOException e){
			FunnySounds.getLogger().logError("Could not download URL: " + FunnySounds.updateURL);
			return;
		}
		String dataFromFile = null;
		try{
			try(Scanner scanner = new Scanner(new File(FunnySounds.workingDirectory, "upToDate.txt"))){
				// "\\Z" returns the whole file without its final line break, so "n\n" still
				// matches "n".
				dataFromFile = scanner.useDelimiter("\\Z").next();
			}
			// The file is deleted only after a successful read; if reading fails it stays, and the
			// next download overwrites it.
			new File(FunnySounds.workingDirectory, "upToDate.txt").delete();
		}
		catch(FileNotFoundException e){
			FunnySounds.getLogger().logError("Could not find file: " + new File(FunnySounds.workingDirectory, "upToDate.txt"));
		}
		catch(NoSuchElementException e){
			FunnySounds.getLogger().logError("Could not read file: " + new File(FunnySounds.workingDirectory, "upToDate.txt"));
		}
		if(dataFromFile != null){
			// "n" means a newer version exists
			if(dataFromFile.equalsIgnoreCase("n")){
				FunnySounds.updateAvaliable = true;
				FunnySounds.getLogger().logInfo("Found a new version!");
				final String[] optionList = new String[]{"Open URL", "OK"};
				int result = JOptionPane.showOptionDialog(null, "A new version of Funny Sounds is avaliable!\nGet it at:\n\nhttp://soundsdev.example/funny-sounds.php", "New Version", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, optionList, null);
				// showOptionDialog returns the index into optionList, or -1 when the dialog is
				// closed, so the check guards the array access; index 0 is "Open URL".
				if(result >= 0 && optionList[result].equalsIgnoreCase(optionList[0])){
					Desktop desktop = Desktop.getDesktop();
					try {
						desktop.browse(URI.create("http://soundsdev.example/funny-sounds.php"));
					} catch (IOException e) {
						FunnySounds.getLogger().logInfo("Could not open URL: " + "http://soundsdev.example/funny-sounds.php");
						JOptionPane.showMessageDialog(null, "Could not open the web page! Please make sure the JVM has access to your Desktop", "Open URL Error", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
			else{
				FunnySounds.getLogger().logInfo("Did not find any new versions!");
			}
		}
		else{
			FunnySounds.getLogger().logError("Could not check for updates!");
		}
	}
	
	public static void copySounds() {
		// The same Sounds/Defaults path that SoundFile.copyToFilesystem writes to.
		File directory = new File(new File(FunnySounds.workingDirectory, "Sounds"), "Defaults");
		if(!directory.exists()) {
			// The result of mkdirs is not checked.
			directory.mkdirs();
		}
		@SuppressWarnings("rawtypes")
		Class clazz = WebIO.class;
		// Every resource stream is opened here, even for files already on disk; SoundFile closes
		// the ones it does not copy. Each .wav is listed with its .wav.snd, so the loader also
		// gets its display name.
		SoundFile[] files = new SoundFile[] {
				new SoundFile("bomb_drop.wav", clazz.getResourceAsStream("/resources/aux/bomb_drop.wav")),
				new SoundFile("bomb_drop.wav.snd", clazz.getResourceAsStream("/resources/aux/bomb_drop.wav.snd")),
				new SoundFile("chocolate_rain.wav", clazz.getResourceAsStream("/resources/aux/chocolate_rain.wav")),
				new SoundFile("chocolate_rain.wav.snd", clazz.getResourceAsStream("/resources/aux/chocolate_rain.wav.snd")),
				new SoundFile("cucumber.wav", clazz.getResourceAsStream("/resources/aux/cucumber.wav")),
				new SoundFile("cucumber.wav.snd", clazz.getResourceAsStream("/resources/aux/cucumber.wav.snd")),
				new SoundFile("heyayay.wav", clazz.getResourceAsStream("/resources/aux/heyayay.wav")),
				new SoundFile("heyayay.wav.snd", clazz.getResourceAsStream("/resources/aux/heyayay.wav.snd")),
				new SoundFile("penis.wav", clazz.getResourceAsStream("/resources/aux/penis.wav")),
				new SoundFile("penis.wav.snd", clazz.getResourceAsStream("/resources/aux/penis.wav.snd")),
				new SoundFile("chinese_food.wav", clazz.getResourceAsStream("/resources/aux/chinese_food.wav")),
				new SoundFile("chinese_food.wav.snd", clazz.getResourceAsStream("/resources/aux/chinese_food.wav.snd")),
				new SoundFile("friday.wav", clazz.getResourceAsStream("/resources/aux/friday.wav")),
				new SoundFile("friday.wav.snd", clazz.getResourceAsStream("/resources/aux/friday.wav.snd")),
				new SoundFile("most_annoying_sound.wav", clazz.getResourceAsStream("/resources/aux/most_annoying_sound.wav")),
				new SoundFile("most_annoying_sound.wav.snd", clazz.getResourceAsStream("/resources/aux/most_annoying_sound.wav.snd")),
				new SoundFile("parrot.wav", clazz.getResourceAsStream("/resources/aux/parrot.wav")),
				new SoundFile("parrot.wav.snd", clazz.getResourceAsStream("/resources/aux/parrot.wav.snd")), };
		// Files that already exist are skipped, so only missing defaults are restored.
		for(SoundFile file : files) {
			file.copyToFilesystem();
		}
	}
}
