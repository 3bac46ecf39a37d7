/*
 * Writes each message to the console, prefixed with the application name and version given at
 * construction: info lines go to standard output and errors to standard error.
 */
package sounds;

public class SystemLog {
	
	private String appName;
	private double version;
	
	public SystemLog(String appName, double version) {
		this.appName = appName;
		this.version = version;
	}
	
	public void logInfo(String message) {
		System.out.println("[" + appName + " " + version + "] [INFO] " + message);
	}
	
	public void logError(String message) {
		System.err.println("[" + appName + " " + version + "] [ERROR] " + message);
	}
}
