/*
 * Plays the selected sound in one of two modes chosen by the main window's Pulse checkbox. With
 * Pulse on, pressing the mouse starts the clip and releasing it stops the clip. With Pulse off,
 * each click toggles playback, tracked by the playing flag. The window title shows when a sound is
 * playing.
 */
package sounds.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import sounds.FunnySounds;
import sounds.logic.SoundPlay;

public class MouseEvents implements MouseListener {


	/**
	 * Used only in click mode; MainWindow clears it whenever it stops the clip.
	 */
	public boolean playing = false;

	public void mouseClicked(MouseEvent me) {
		if (!FunnySounds.window.chckbxPulse.isSelected() && SoundPlay.sounds.get(SoundPlay.selectedIndex) != null) {
			if(!playing) {
				// Points the clip at the currently selected sound before each play, so a changed
				// selection takes effect.
				SoundPlay.setClipURL(SoundPlay.sounds.get(SoundPlay.selectedIndex).getLocation());
				SoundPlay.getAudioClip().play();
				playing = true;
				FunnySounds.window.setTitle("Playing | Funny Sounds 1.1");
			} else {
				SoundPlay.getAudioClip().stop();
				playing = false;
				FunnySounds.window.setTitle("Funny Sounds 1.1");
			}
		}

	}

	public void mouseEntered(MouseEvent me) {

	}

	public void mouseExited(MouseEvent me) {
	
	}

	public void mousePressed(MouseEvent me) {
		if (FunnySounds.window.chckbxPulse.isSelected() && SoundPlay.sounds.get(SoundPlay.selectedIndex) != null) {
			SoundPlay.setClipURL(SoundPlay.sounds.get(SoundPlay.selectedIndex).getLocation());
			SoundPlay.getAudioClip().play();
			FunnySounds.window.setTitle("Playing | Funny Sounds 1.1");
		}
	}

	public void mouseReleased(MouseEvent me) {
		if (FunnySounds.window.chckbxPulse.isSelected() && SoundPlay.getAudioClip() != null) {
			SoundPlay.getAudioClip().stop();
			FunnySounds.window.setTitle("Funny Sounds 1.1");
		}
	}

}
