/*
 * Tests the running program end to end. startApp launches the program only once per test run and
 * sets it up before main runs: user.home is moved to a temporary folder, and updateURL points at a
 * local HttpServer whose reply is the static flag. Every test calls startApp first and then shares
 * the same program state, including FunnySounds.workingDirectory, the window, SoundPlay.sounds and
 * updateAvaliable. For that reason, each test that changes shared state puts it back in a finally
 * block. find searches Swing component trees, and logOf captures what the program writes to the
 * console.
 */
package sounds;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import sounds.logic.IOHelper;
import sounds.logic.Sound;
import sounds.logic.SoundPlay;
import sounds.logic.WebIO;

public class FunnySoundsTest {
	
	/** What the update server on this machine answers; null answers 404. */
	static volatile String flag = "y";
	/**
	 * A non-null home marks that startApp has already run, so later calls return at once and never
	 * launch a second copy of the program.
	 */
	static File home;
	
	/** Starts the program once per run, with its home in a temporary folder and its update server on this machine. */
	public static synchronized void startApp() throws Exception {
		if(home != null) {
			return;
		}
		// Port 0 asks the system for any free port; the port actually chosen is read back when
		// updateURL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/flag", exchange -> {
			String body = flag;
			byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
			// When flag is null the reply is 404, and the length -1 tells HttpServer that no body
			// follows; the empty array written next adds nothing.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		home = Files.createTempDirectory("home").toFile();
		// Both properties must be set before main runs, so the program puts its working folder
		// under the temporary home and sends its update check to the local server.
		System.setProperty("user.home", home.getPath());
		System.setProperty("updateURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/flag");
		FunnySounds.main(new String[0]);
	}
	
	/**
	 * Searches depth first and returns the first match in component order, or null if there is
	 * none; a matching container is returned without looking inside it.
	 */
	public static <T extends Component> T find(Container container, Class<T> type) {
		for(Component c : container.getComponents()) {
			if(type.isInstance(c)) {
				return type.cast(c);
			}
			if(c instanceof Container) {
				T found = find((Container) c, type);
				if(found != null) {
					return found;
				}
			}
		}
		return null;
	}
	
	@Test
	void startMakesTheWorkingFolderAndListsTheDefaultSounds() throws Exception {
		startApp();
		File work = new File(new File(home, "soundmaker"), "Funny Sounds");
		assertEquals(work, FunnySounds.workingDirectory);
		assertTrue(Files.readString(new File(work, "Using Custom Sounds.html").toPath()).contains("Using Custom Sounds"));
		assertEquals(18, new File(work, "Sounds/Defaults").list().length);
		String list = find(FunnySounds.window.getContentPane(), JTextPane.class).getText();
		for(String name : new String[] {"Bomb Drop", "Chocolate Rain", "Cucumber", "Heyayay", "Penis", "Chinese Food", "Friday", "Most Annoying Sound", "Parrot"}) {
			assertTrue(list.contains(name), name);
		}
		assertEquals("true", Files.readString(new File(work, "pulse.boolean").toPath()));
	}
	
	@Test
	void loaderReadsDisplayNamesOneLevelDeepAndSkipsOtherFiles() throws Exception {
		startApp();
		File saved = FunnySounds.workingDirectory;
		// The sound map is shared with the other tests, so its current contents are copied here to
		// be restored afterwards.
		List<Sound> before = new ArrayList<Sound>(SoundPlay.sounds.values());
		File work = Files.createTempDirectory("work").toFile();
		File sounds = new File(work, "Sounds");
		new File(sounds, "sub/deeper").mkdirs();
		// Expected result: named.wav takes the name from its .snd file; empty.WAV has an empty
		// .snd file, so it keeps its file name, and the uppercase extension still counts;
		// ._hidden.wav and notes.txt are skipped; sub/inner.wav is found; sub/deeper/deep.wav lies
		// too deep to be read.
		for(String name : new String[] {"named.wav", "empty.WAV", "._hidden.wav", "notes.txt", "sub/inner.wav", "sub/deeper/deep.wav"}) {
			new File(sounds, name).createNewFile();
		}
		Files.writeString(new File(sounds, "named.wav.snd").toPath(), "name:Display Name");
		new File(sounds, "empty.WAV.snd").createNewFile();
		try {
			FunnySounds.workingDirectory = work;
			SoundPlay.sounds.clear();
			SoundPlay.loadAudioFiles();
			List<String> names = new ArrayList<String>();
			for(Sound sound : SoundPlay.sounds.values()) {
				names.add(sound.getName());
			}
			names.sort(null);
			assertEquals(List.of("Display Name", "empty.WAV", "inner.wav"), names);
		} finally {
			FunnySounds.workingDirectory = saved;
			SoundPlay.sounds.clear();
			// Puts the saved sounds back under keys 0 onward, in the order that values() returned
			// them.
			for(int i = 0; i < before.size(); i++) {
				SoundPlay.sounds.put(i, before.get(i));
			}
		}
	}
	
	/** Runs the task and returns what it logged. */
	static String logOf(Runnable task) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Both streams write into one buffer with autoflush on, so everything printed is already
		// in the buffer when it is read.
		System.setOut(new PrintStream(log, true));
		System.setErr(new PrintStream(log, true));
		try {
			task.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return log.toString();
	}
	
	@Test
	void updateCheckReadsTheFlagFromTheServer() throws Exception {
		startApp();
		try {
			flag = "y";
			assertTrue(logOf(WebIO::checkForUpdates).contains("Did not find any new versions!"));
			assertFalse(FunnySounds.updateAvaliable);
			
			// A null flag makes the server answer 404, which the program reports as a failed
			// download of its update URL.
			flag = null;
			assertTrue(logOf(WebIO::checkForUpdates).contains("Could not download URL: " + FunnySounds.updateURL));
			
			// The flag "n" is the reply that makes the program report a new version and show the
			// "New Version" dialog.
			flag = "n";
			// An array is used so the lambda can set the flag.
			boolean[] dialogShown = {false};
			// Closes the dialog once it is showing, after a pause that lets it start waiting.
			Thread closer = new Thread(() -> {
				while(!dialogShown[0]) {
					try {
						Thread.sleep(500);
					} catch(InterruptedException e) {
						return;
					}
					for(Window w : Window.getWindows()) {
						if(w instanceof JDialog && w.isShowing() && "New Version".equals(((JDialog) w).getTitle())) {
							dialogShown[0] = true;
							w.dispose();
						}
					}
				}
			});
			// A daemon thread cannot keep the JVM alive if the dialog never appears.
			closer.setDaemon(true);
			closer.start();
			// This call returns only after the closer thread disposes the dialog, so the
			// assertions that follow see its result.
			WebIO.checkForUpdates();
			assertTrue(dialogShown[0]);
			assertTrue(FunnySounds.updateAvaliable);
		} finally {
			// The flag and updateAvaliable are reset so that later tests see a server that reports
			// no update.
			flag = "y";
			FunnySounds.updateAvaliable = false;
		}
	}
	
	@Test
	void emptyPulseFileReadsFalse() throws Exception {
		startApp();
		// createTempFile makes an empty file, and empty content must read as false.
		File file = File.createTempFile("pulse", ".boolean");
		assertFalse(IOHelper.getBooleanFromFile(file));
	}
}
