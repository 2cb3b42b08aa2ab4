/* Stand-in for the BD-J platform (org.havi.ui): a sound loaded from a file and played (javax.sound.sampled). */
package org.havi.ui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class HSound {

	private AudioFormat format;
	private byte[] data;

	public HSound() {
	}

	public void load(String location) throws IOException {
		AudioInputStream in;
		try {
			in = AudioSystem.getAudioInputStream(new File(location));
		} catch (UnsupportedAudioFileException e) {
			throw new IOException(location + ": " + e.getMessage());
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			format = in.getFormat();
			data = out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Plays the loaded sound once; does nothing when nothing is loaded or no audio line is free.
	 */
	public void play() {
		if (data == null)
			return;
		try {
			final Clip clip = AudioSystem.getClip();
			clip.addLineListener(new LineListener() {
				public void update(LineEvent event) {
					if (event.getType() == LineEvent.Type.STOP)
						clip.close();
				}
			});
			clip.open(format, data, 0, data.length);
			clip.start();
		} catch (LineUnavailableException e) {
		}
	}
}
