/*
 * Builds the fixed-size main frame: arrow buttons around the current sound's name, a Pulse
 * checkbox with play instructions, help and sounds-folder buttons, and a read-only list of loaded
 * sound names. It shares SoundPlay.selectedIndex and the sound list with MouseEvents. The arrows
 * move the index and stop any playing clip, while mouse input on the frame plays the selected
 * sound through the MouseEvents instance registered here. Toggling Pulse swaps the instruction
 * texts and saves the choice to pulse.boolean in the working directory, and closing the frame
 * calls FunnySounds.quit.
 */
package sounds.ui;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import sounds.FunnySounds;
import sounds.logic.IOHelper;
import sounds.logic.Sound;
import sounds.logic.SoundPlay;

public class MainWindow extends JFrame implements ActionListener, ItemListener{
	

	private static final long serialVersionUID = 6709292735950872086L;
	/**
	 * Index 0 holds the hold-to-play texts used with Pulse on and index 1 the click-to-toggle
	 * texts. The labels start at index 0 to match the checkbox being selected by default.
	 */
	String[] playInfoMes = {"Hold down left click to play", "Click once to play"};
	String[] stopInfoMes = {"Release left click to stop", "Click again to stop"};
	public JCheckBox chckbxPulse = new JCheckBox("Pulse");
	JButton buttonBack = new JButton("<");
	JButton buttonNext = new JButton(">");
	public JLabel lblName = new JLabel("Name");
	JLabel lblPlayInfo = new JLabel(playInfoMes[0]);
	JLabel lblStopInfo = new JLabel(stopInfoMes[0]);
	JButton btnAddingCustomSounds = new JButton("Adding Custom Sounds");
	JButton btnOpenSoundsFolder = new JButton("Open Sounds Folder");
	/**
	 * Shared with the handlers below, which reset its playing flag whenever they stop the clip, so
	 * the next click in toggle mode starts playback rather than trying to stop it.
	 */
	MouseEvents mouseEvents = new MouseEvents();
	public MainWindow() {
		super("Funny Sounds 1.1");
		
		setResizable(false);
		setBounds(50, 50, 402, 469);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		

		JScrollPane nameScrollPane = new JScrollPane();
		


		chckbxPulse.setSelected(true);
		chckbxPulse.setHorizontalAlignment(SwingConstants.CENTER);
		chckbxPulse.addItemListener(this);

		lblPlayInfo.setHorizontalAlignment(SwingConstants.CENTER);
		lblStopInfo.setHorizontalAlignment(SwingConstants.CENTER);

		buttonBack.addActionListener(this);
		// Back starts disabled; the Next handler enables it once the index rises above 0.
		buttonBack.setEnabled(false);

		buttonNext.addActionListener(this);

		JScrollPane soundsScrollPane = new JScrollPane();
		soundsScrollPane.setBorder(new TitledBorder(soundsScrollPane.getBorder(), "Sounds"));
		
		btnAddingCustomSounds.addActionListener(this);
		btnOpenSoundsFolder.addActionListener(this);
		

		// The name pane is held at 229 px between the arrows, with Next at 75 px. The sounds list
		// and the two buttons share a column 377 px wide with a 20 px gap after it, and the labels
		// and checkbox stretch across the width.
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(Alignment.TRAILING)
				.addGroup(groupLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup()
										.addComponent(buttonBack)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(nameScrollPane, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(buttonNext, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
										.addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()

												.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
														.addComponent(soundsScrollPane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
														.addComponent(btnOpenSoundsFolder, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 377, GroupLayout.PREFERRED_SIZE)
														.addComponent(btnAddingCustomSounds, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

														.addGap(20))
										.addComponent(lblStopInfo, GroupLayout.PREFERRED_SIZE, 403, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblPlayInfo, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
										.addComponent(chckbxPulse, GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE))
										.addContainerGap())
		);
		// From the top: the arrow row after a 14 px gap, then the checkbox, the two 22 px
		// instruction labels, the help and folder buttons, and finally the sounds list, which
		// grows to fill the rest.
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addGap(14)
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
								.addComponent(buttonBack, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(nameScrollPane, GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE)
								.addComponent(buttonNext, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGap(18)
								.addComponent(chckbxPulse)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(lblPlayInfo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(lblStopInfo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(btnAddingCustomSounds)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(btnOpenSoundsFolder)
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addComponent(soundsScrollPane, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE)
								.addContainerGap())
		);
		JTextPane textPane = new JTextPane();
		textPane.setEditable(false);
		soundsScrollPane.setViewportView(textPane);
		StringBuilder sb = new StringBuilder();

		// Appends one name per line, stopping at the first null entry.
		for(int i = 0; SoundPlay.sounds.get(i) != null; i++) {
			Sound snd = SoundPlay.sounds.get(i);
			sb.append((snd.getName() + "\n"));

		}
		// trim drops the newline left after the last name.
		textPane.setText(sb.toString().trim());
		
		JLabel lblYouMustRestart = new JLabel("You must restart for new sounds to load");
		lblYouMustRestart.setHorizontalAlignment(SwingConstants.CENTER);
		soundsScrollPane.setColumnHeaderView(lblYouMustRestart);
		

		// With no sounds, the list is replaced by a hint naming the folder to add files to. With
		// fewer than two, Next is disabled so the index cannot move past the last sound.
		if(SoundPlay.sounds.size() <= 0) {
			textPane.setText(("To use the app, add files to this folder:\n\n" + new File(FunnySounds.workingDirectory, "Sounds")));
			buttonNext.setEnabled(false);
		} else if(SoundPlay.sounds.size() == 1) {
			buttonNext.setEnabled(false);
		}
		
		// Any exception from looking up the selected sound, such as with an empty list, shows the
		// placeholder name instead.
		try {
		lblName.setText(SoundPlay.sounds.get(SoundPlay.selectedIndex).getName());
		} catch(Exception e) {
			lblName.setText("No Sounds!");
		}
		lblName.setHorizontalAlignment(SwingConstants.CENTER);


		nameScrollPane.setViewportView(lblName);

		getContentPane().setLayout(groupLayout);
		// Registers the shared MouseEvents instance on the frame so mouse presses, releases and
		// clicks on it drive playback.
		addMouseListener(mouseEvents);
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent win) {
				// Closing this window quits the whole application, not just this frame.
				FunnySounds.quit();
			}
		});
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainWindow.class.getResource("/resources/images/icon.png")));

		setVisible(true);
		FunnySounds.getLogger().logInfo("Started main window successfully!");
	}

	public void actionPerformed(ActionEvent ae) {

		Object source = ae.getSource();

		if (source.equals(buttonBack)) {

			// Worked example: with three sounds at index 2, Back moves to index 1. Back stays
			// enabled because the index is not 0, and Next is re-enabled because entry 2 is
			// non-null.
			SoundPlay.selectedIndex--;

			if(SoundPlay.selectedIndex == 0) {
				buttonBack.setEnabled(false);
			} 

			if (SoundPlay.sounds.get(SoundPlay.selectedIndex + 1) != null) {
				buttonNext.setEnabled(true);


			}

			lblName.setText(SoundPlay.sounds.get(SoundPlay.selectedIndex).getName());
			// If stop throws, the empty catch skips the flag and title reset as well.
			try {
			SoundPlay.getAudioClip().stop();
			mouseEvents.playing = false;
			setTitle("Funny Sounds 1.1");
			} catch(Exception e) {};

		}

		if (source.equals(buttonNext)) {
			// Worked example: at index 0, Next moves to 1 and enables Back. Next is disabled when
			// no entry follows the new index.
			SoundPlay.selectedIndex++;

			if (SoundPlay.sounds.get(SoundPlay.selectedIndex + 1) == null) {
				buttonNext.setEnabled(false);				
			}
			if(SoundPlay.selectedIndex > 0) {
				buttonBack.setEnabled(true);
			} 

			lblName.setText(SoundPlay.sounds.get(SoundPlay.selectedIndex ).getName());
			// Same stop-and-reset as for Back, so switching sounds never leaves the previous clip
			// playing.
			try {
			SoundPlay.getAudioClip().stop();
			mouseEvents.playing = false;
			setTitle("Funny Sounds 1.1");
			} catch(Exception e) {};
		}
		
		if (source.equals(btnAddingCustomSounds)) {
			Desktop d = Desktop.getDesktop();
			try {
				// Opens the help page from the working directory in the system browser. On failure
				// the in-app help window shows it instead.
				d.browse(new File(FunnySounds.workingDirectory, "Using Custom Sounds.html").toURI());
			} catch (IOException e) {
				FunnySounds.getLogger().logError("Could not open URL: " + FunnySounds.class.getResource("/resources/html/inapp.html"));
				new BrowserWindow();
			}
		}
		
		if (source.equals(btnOpenSoundsFolder)) {
			Desktop d = Desktop.getDesktop();
			try {
				// Opens the Sounds folder in the system file manager; a failure is only logged.
				d.open(new File(FunnySounds.workingDirectory, "Sounds"));
				FunnySounds.getLogger().logInfo("Opened folder: " + new File(FunnySounds.workingDirectory, "Sounds"));
			} catch (IOException e) {
				FunnySounds.getLogger().logError("Could not open folder: " + new File(FunnySounds.workingDirectory, "Sounds"));
			}
		}

	}



	@Override
	public void itemStateChanged(ItemEvent ie) {
		Object source = ie.getSource();
		if(source.equals(chckbxPulse)) {

			if(chckbxPulse.isSelected()) {
				lblPlayInfo.setText(playInfoMes[0]);
				lblStopInfo.setText(stopInfoMes[0]);

			} else {
				lblPlayInfo.setText(playInfoMes[1]);
				lblStopInfo.setText(stopInfoMes[1]);
			}
			// Switching modes stops any playing clip, so no clip keeps playing after the way
			// playback is controlled has changed.
			try {
				SoundPlay.getAudioClip().stop();
				mouseEvents.playing = false;
				setTitle("Funny Sounds 1.1");
				} catch(Exception e) {};


			// Saves the new state after every toggle, in either direction.
			IOHelper.writeBooleanToFile(new File(FunnySounds.workingDirectory, "pulse.boolean"), chckbxPulse.isSelected());
		}

	}	
}
