/*
 * Pairs a target file name with an open stream of bundled content and writes it once into
 * Sounds/Defaults. Both branches use up the stream, by copying or closing it, so each object
 * serves one call.
 */
package sounds.logic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import sounds.FunnySounds;

public class SoundFile {

	private InputStream stream;
	private String name;
	
	public SoundFile(String name, InputStream stream) {
		this.name = name;
		this.stream = stream;
	}
	
	public InputStream getStream() {
		return stream;
	}
	
	public String getFileName() {
		return name;
	}
	
	public void copyToFilesystem() {
		// Depends on FunnySounds.workingDirectory being set already.
		File theFile = new File(new File(new File(FunnySounds.workingDirectory, "Sounds"), "Defaults"), getFileName());
		// An existing file is left as it is, so edits to the defaults survive restarts.
		if(!theFile.exists()) {
			try {
				// copyInputStreamToFile closes the source stream after copying.
				FileUtils.copyInputStreamToFile(getStream(), theFile);
				FunnySounds.getLogger().logInfo("Copied file: " + theFile);
			} catch (IOException e) {
				FunnySounds.getLogger().logError("Could not copy file: " + getFileName());
			}
		} else {
			// The stream is not needed here, so it is closed to release it.
			IOUtils.closeQuietly(getStream());
		}
	}
	
}
