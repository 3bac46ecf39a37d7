/*
 * Stores single boolean flags as text files holding "true" or "false". Errors are logged and never
 * thrown, and a missing, empty or unreadable file reads as false.
 */
package sounds.logic;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.apache.commons.io.FileUtils;

import sounds.FunnySounds;

public class IOHelper {
	
	// Writes a boolean value to a file
	public static void writeBooleanToFile(File file, boolean b){
		// Yields "true" or "false", the exact text the reader compares against.
		String data = b + "";
		try {
			FileUtils.writeStringToFile(file, data);
		} catch (IOException e) {
			FunnySounds.getLogger().logError("Could not write data to file: " + file);
		}
	}
	
	// Returns a boolean from a file
	public static boolean getBooleanFromFile(File file){
		String data = null;
		try(Scanner scanner = new Scanner(file)){
			// The "\\Z" delimiter makes next() return the whole file without its final line break;
			// an empty file throws NoSuchElementException.
			data = scanner.useDelimiter("\\Z").next();
		}
		catch(FileNotFoundException e){
			FunnySounds.getLogger().logError("Could not find file: " + file);
		}
		catch(NoSuchElementException e){
			FunnySounds.getLogger().logError("The file \"" + file + "\" is empty!");
			try {
				// Repairs an empty file to "false", matching the value returned.
				FileUtils.writeStringToFile(file, "false");
			} catch (IOException e1) {
				FunnySounds.getLogger().logError("Could not write data to file: " + file);
			}
		}
		if(data != null){
			// Any other text, for example "yes", reads as false.
			return (data.equalsIgnoreCase("true"));
		}
		return false;
	}
	
}
