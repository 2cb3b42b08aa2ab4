/*
 * Builds character tables from two tab-separated UTF-8 resource files and turns bracket-prefixed
 * lines into positioned text labels. The code-fonts file registers each entry's character in
 * CharTables with an empty name. The code-spaces file registers each character's width after
 * scaling it by 0.095. The constructor loads both files, so the lazily created instance is ready
 * once getInstance returns. createLabel reads a line shaped like "[x align]text" and sets the
 * label's position and alignment from the bracketed tokens.
 */
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class CharWidthTable {

    /**
     * Created on first use by getInstance; the public constructor can still build other instances,
     * and each one reloads both files.
     */
    private static CharWidthTable instance = null;

    public static CharWidthTable getInstance() {

        if (instance == null) {
            instance = new CharWidthTable();
        }

        return instance;
    }

    /**
     * Both maps are keyed by a line's second column and hold its first column as a string.
     */
    private HashMap charWidths = new HashMap();
    private HashMap charCodes = new HashMap();

    public CharWidthTable() {
        this.loadTables();
    }

    private void loadTables() {
        try {
            BufferedReader reader = null;

            //Load font mapping table
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(ProjectSettings.getInstance().GetResourcePath() + ScriptConfig.codeFontsFile), "UTF-8"));

            String text = null;
            while ((text = reader.readLine()) != null) {
                // If tokenize yields fewer than two fields, parsedLine[1] throws an index
                // exception that none of the catch blocks below handle.
                String[] parsedLine = TextFileUtil.tokenize(text, "\t");

                charCodes.put(parsedLine[1], parsedLine[0]);


                // Only the first character of the second field is registered.
                CharTables.addCharName(parsedLine[1].charAt(0), "");

            }

            reader.close();

            //Load font width table
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(ProjectSettings.getInstance().GetResourcePath() + ScriptConfig.codeSpacesFile), "UTF-8"));

            while ((text = reader.readLine()) != null) {
                String[] parsedLine = TextFileUtil.tokenize(text, "\t");

                charWidths.put(parsedLine[1], parsedLine[0]);

                // The width is scaled and truncated: 200 gives 19, and 105 gives 9.975, stored as
                // 9. A non-numeric first field throws NumberFormatException, which is not caught
                // here.
                CharTables.addCharValue(parsedLine[1].charAt(0),
                        (int) (Integer.parseInt(parsedLine[0]) * 0.095));

            }

            // These run after the file is read, so the fixed tab and space widths override any
            // entries the file gave them.
            CharTables.addCharValue('\t', 30);
            CharTables.addCharValue(' ', 12);

            reader.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public TextLabel createLabel(String text) {

        TextLabel label = new TextLabel(FontManager.getInstance().getFont(ScriptConfig.scriptFontName));

        applyAlignment(text, label);

        // Everything after the first "]" becomes the label text, with a newline appended.
        String clean = text.substring(text.indexOf("]") + 1);

        label.setText(clean + "\n");

        // The width left after the label's x and an 80-pixel margin: a 1920-wide root with x 68
        // gives 1772.
        label.setTextArea(new Dimension(ControllerManager.getInstance().getRootContainer().getWidth() - 80 - label.getX(), 0));
        label.updateSize();

        return label;
    }

    private void applyAlignment(String text, TextLabel label) {
        // "[2160 c]Hello" yields "2160 c"; text without both brackets makes substring throw.
        String alignmentString = text.substring(text.indexOf("[") + 1, text.indexOf("]"));

        String[] alignments = TextFileUtil.tokenize(alignmentString, " ");

        // Any token other than "l" or "c" gives RIGHT alignment.
        if (alignments[1].equals("l")) {
            label.setHorizontalAlignment(Alignment.LEFT);
        } else if (alignments[1].equals("c")) {
            label.setHorizontalAlignment(Alignment.CENTER);
        } else {
            label.setHorizontalAlignment(Alignment.RIGHT);
        }

        // 2160 gives (2160 - 1440) * 0.095 = 68.4, stored as 68; values below 1440 give a negative
        // x.
        label.setX((int) ((Integer.parseInt(alignments[0]) - 1440) * 0.095));

    }

}
