/* Stand-in for the BD-J platform (org.dvb.ui): draws text lines in an HVisible, aligned as the HVisible says. */
package org.dvb.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

import org.havi.ui.HVisible;

public class DVBTextLayoutManager {

	public DVBTextLayoutManager() {
	}

	/**
	 * Draws the text, one line per "\n", in the bounds of v less the insets, with the font and
	 * foreground colour of v.
	 */
	public void render(String markedUpString, Graphics g, HVisible v, Insets insets) {
		if (markedUpString == null)
			return;
		Font font = v.getFont();
		if (font != null)
			g.setFont(font);
		Color color = v.getForeground();
		if (color != null)
			g.setColor(color);
		FontMetrics metrics = g.getFontMetrics();

		Vector lines = new Vector();
		StringTokenizer st = new StringTokenizer(markedUpString, "\n", true);
		String last = "\n";
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (!token.equals("\n"))
				lines.addElement(token);
			else if (last.equals("\n"))
				lines.addElement("");
			last = token;
		}

		int left = insets.left;
		int width = v.getWidth() - insets.left - insets.right;
		int height = v.getHeight() - insets.top - insets.bottom;
		int textHeight = lines.size() * metrics.getHeight();

		int y = insets.top;
		if (v.getVerticalAlignment() == HVisible.VALIGN_CENTER)
			y += (height - textHeight) / 2;
		else if (v.getVerticalAlignment() == HVisible.VALIGN_BOTTOM)
			y += height - textHeight;
		y += metrics.getAscent();

		// Each line is drawn whole; this stub never wraps, though the platform's can wrap long
		// lines.
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			int x = left;
			if (v.getHorizontalAlignment() == HVisible.HALIGN_CENTER)
				x += (width - metrics.stringWidth(line)) / 2;
			else if (v.getHorizontalAlignment() == HVisible.HALIGN_RIGHT)
				x += width - metrics.stringWidth(line);
			g.drawString(line, x, y);
			y += metrics.getHeight();
		}
	}
}
