/*
 * Shows the bundled in-app help page in a read-only HTML pane, in a frame given the main window's
 * bounds, and follows clicked links inside that same pane. The static isOpen flag stops a second
 * window from being built and shown while one is open, and closing the window clears it.
 */
package sounds.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import sounds.FunnySounds;

public class BrowserWindow extends JFrame implements ActionListener {
	private static final long serialVersionUID = -7201791370285591074L;
	private JEditorPane editor;
	private JScrollPane scroll;
	private URL url;
	public static boolean isOpen = false;
				
	public BrowserWindow() {
		super("Using Custom Sounds | Funny Sounds 1.1");
		// When a help window is already open, the constructor skips layout and display, so this
		// instance is never shown.
		if(!isOpen) {
			setBounds(FunnySounds.window.getBounds());
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent win) {
				isOpen = false;				
			}
		});
		// Must run before the add call, because it creates the scroll pane added there.
		initComponents();
			add(BorderLayout.CENTER, scroll);
			isOpen = true;
	        setVisible(true);
		}
	}		
	private void initComponents() {
		url = FunnySounds.class.getResource("/resources/html/inapp.html");
		try {	
			editor = new JEditorPane(url);
			editor.setEditable(false);
		} catch(IOException ioe) {			
			JOptionPane.showMessageDialog(null, ioe);
		}
		scroll = new JScrollPane(editor, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		editor.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent event) {
				// Only clicks (ACTIVATED) load a page; hover ENTERED and EXITED events are
				// ignored.
				if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) { 
					try {
					editor.setPage(event.getURL());
					} catch (IOException ioe) {
						JOptionPane.showMessageDialog(null, ioe);
					}
				}				
			}
	  });
	}
	
	public void actionPerformed(ActionEvent ae) {
		
	}
}
