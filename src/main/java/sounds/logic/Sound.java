/*
 * Pairs a sound's display name with the URL its audio is read from, both set at construction.
 */
package sounds.logic;

import java.net.URL;

public class Sound {
	
	private String name;
	private URL location;
	
	public Sound(String name, URL location) {
		this.name = name;
		this.location = location;
	}
	
	public String getName() {
		return name;
	}
	
	public URL getLocation() {
		return location;
	}
}
