/*
 * Drives the single MainWindow that FunnySoundsTest.startApp creates, through its package-visible
 * fields and listeners. The tests cover the Back and Next buttons, how the mouse listener plays
 * and stops sounds with and without pulse, how the pulse checkbox changes the instructions and its
 * saved file, and the help BrowserWindow. Because all tests share one window and one sound map,
 * each test ends with pulse selected and with SoundPlay.sounds put back as it was.
 */
package sounds.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import sounds.FunnySounds;
import sounds.FunnySoundsTest;
import sounds.logic.Sound;
import sounds.logic.SoundPlay;

public class MainWindowTest {
	
	/**
	 * Set before every test to the window the program already shows.
	 */
	MainWindow window;
	
	@BeforeEach
	void start() throws Exception {
		FunnySoundsTest.startApp();
		window = FunnySounds.window;
	}
	
	@Test
	void backAndNextMoveThroughTheSoundsAndStopAtBothEnds() {
		// Goes back to the first sound, whatever selection an earlier test left behind.
		while(window.buttonBack.isEnabled()) {
			window.buttonBack.doClick();
		}
		assertEquals(0, SoundPlay.selectedIndex);
		assertEquals(SoundPlay.sounds.get(0).getName(), window.lblName.getText());
		int steps = 0;
		while(window.buttonNext.isEnabled()) {
			window.buttonNext.doClick();
			steps++;
			// Each step moves one key forward, so the sound keys must run 0 to size-1 without
			// gaps.
			assertEquals(SoundPlay.sounds.get(steps).getName(), window.lblName.getText());
			assertTrue(window.buttonBack.isEnabled());
		}
		assertEquals(SoundPlay.sounds.size() - 1, steps);
		window.buttonBack.doClick();
		assertTrue(window.buttonNext.isEnabled());
		assertEquals(SoundPlay.sounds.get(steps - 1).getName(), window.lblName.getText());
		
		HashMap<Integer, Sound> all = SoundPlay.sounds;
		// A one-sound map checks that Next is disabled as soon as a window is built; the field is
		// replaced here and restored in finally.
		SoundPlay.sounds = new HashMap<Integer, Sound>(Map.of(0, all.get(0)));
		MainWindow single = new MainWindow();
		try {
			assertFalse(single.buttonNext.isEnabled());
		} finally {
			single.dispose();
			SoundPlay.sounds = all;
		}
	}
	
	@Test
	void pressAndReleasePlayWithPulseAndClicksToggleWithout() {
		// Assumes the first mouse listener on the window is the MouseEvents handler.
		MouseEvents mouse = (MouseEvents) window.getMouseListeners()[0];
		// One left-button event is reused for the press, release and click calls.
		MouseEvent event = new MouseEvent(window, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1);
		// With pulse on, press starts playing and release stops it, and a click changes nothing;
		// with pulse off, press and release are ignored and each click toggles playing.
		window.chckbxPulse.setSelected(true);
		mouse.mousePressed(event);
		assertEquals("Playing | Funny Sounds 1.1", window.getTitle());
		mouse.mouseClicked(event);
		assertEquals("Playing | Funny Sounds 1.1", window.getTitle());
		mouse.mouseReleased(event);
		assertEquals("Funny Sounds 1.1", window.getTitle());
		
		window.chckbxPulse.setSelected(false);
		mouse.mousePressed(event);
		assertEquals("Funny Sounds 1.1", window.getTitle());
		mouse.mouseClicked(event);
		assertEquals("Playing | Funny Sounds 1.1", window.getTitle());
		mouse.mouseReleased(event);
		assertEquals("Playing | Funny Sounds 1.1", window.getTitle());
		mouse.mouseClicked(event);
		assertEquals("Funny Sounds 1.1", window.getTitle());
		// Pulse is turned back on, which is the value the start test expects in the saved file.
		window.chckbxPulse.setSelected(true);
	}
	
	@Test
	void pulseSwitchesTheInstructionsAndIsSaved() throws Exception {
		// Each change of the checkbox writes this file at once, so it can be read straight after
		// setSelected.
		File pulseFile = new File(FunnySounds.workingDirectory, "pulse.boolean");
		window.chckbxPulse.setSelected(false);
		assertEquals("Click once to play", window.lblPlayInfo.getText());
		assertEquals("Click again to stop", window.lblStopInfo.getText());
		assertEquals("false", Files.readString(pulseFile.toPath()));
		window.chckbxPulse.setSelected(true);
		assertEquals("Hold down left click to play", window.lblPlayInfo.getText());
		assertEquals("Release left click to stop", window.lblStopInfo.getText());
		assertEquals("true", Files.readString(pulseFile.toPath()));
	}
	
	@Test
	void helpWindowShowsTheGuideOnceAtATime() {
		// The constructor shows the help window itself.
		BrowserWindow help = new BrowserWindow();
		try {
			assertTrue(help.isShowing());
			assertTrue(FunnySoundsTest.find(help.getContentPane(), JEditorPane.class).getPage().toString().endsWith("/resources/html/inapp.html"));
			// While one help window is open, a new one stays hidden and adds no components, as the
			// static isOpen flag records.
			BrowserWindow second = new BrowserWindow();
			assertFalse(second.isVisible());
			assertEquals(0, second.getContentPane().getComponentCount());
			// A closing event, rather than dispose, is what clears isOpen.
			help.dispatchEvent(new WindowEvent(help, WindowEvent.WINDOW_CLOSING));
			assertFalse(BrowserWindow.isOpen);
		} finally {
			help.dispose();
		}
	}
}
