/*
 * Keeps one shared set of bitmap fonts, built from the project settings' font definitions and the
 * image regions the resource repository supplies. Fonts are found by name ignoring case, or
 * through a static alias table, and a kerning file is parsed for each font. getInstance returns
 * the single instance, and loadFonts must run before lookups find anything; until then
 * getFontOrDefault returns a fresh placeholder and logs an error. The header line of a kerning
 * file decides how it is read: kc1 and kc0 fill per-character tables on the font, and any other
 * content is returned as rows of integers.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

public class FontManager {
    /**
     * Null until loadFonts runs. Indexes follow the definitions array, and a slot stays null when
     * its definition has no image regions.
     */
    public BitmapFont[] fonts = null;
    private static FontManager instance = null;
    /**
     * Maps an alias to a font name. It is static, so all callers share the aliases, and they can
     * be added before the instance exists.
     */
    private static Hashtable fontAliases = new Hashtable();

    private FontManager() {
    }

    public static void addAlias(String fontName, String alias) {
        // A second alias with the same key replaces the earlier target.
        fontAliases.put(alias, fontName);
    }

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }

        return instance;
    }

    public BitmapFont getFontOrDefault(String name) {
        BitmapFont font = this.findFontByName(name);
        // A new placeholder is built on every miss and is not stored in fonts, so later lookups
        // for that name miss again.
        if (font == null) {
            Log.logError(new StringBuffer("Font with name ").append(name).append(" cannot be found").toString());
            font = new BitmapFont();
            ImageSprite[] regions = new ImageSprite[1];
            regions[0] = ResourceRepository.getInstance().getMissingImageRegion();
            // An empty letter list: every character is drawn with the missing-image region.
            font.InitFont(regions, 0, 0, name, "");
        }

        return font;
    }

    public BitmapFont getFont(String name) {
        return getFontOrDefault(name);
    }

    public BitmapFont loadFont(String name) {
        // Delegates to the lookup; nothing is read from disk here.
        return getFontOrDefault(name);
    }

    /**
     * Unlike getFontOrDefault, returns null when neither the name nor its alias matches. Aliases
     * are followed one level only, and the target name is also matched ignoring case.
     */
    public BitmapFont getFontByNameOrAlias(String name) {
        BitmapFont font = this.findFontByName(name);
        if (font == null) {
            String aliasTarget = (String)fontAliases.get(name);
            if (aliasTarget != null) {
                font = this.findFontByName(aliasTarget);
            }
        }

        return font;
    }

    private BitmapFont findFontByName(String name) {
        if (this.fonts == null) {
            return null;
        } else {
            for(int i = 0; i < this.fonts.length; ++i) {
                // The match ignores case and the first matching slot wins. name must be non-null
                // once any font is loaded.
                if (this.fonts[i] != null && this.fonts[i].ID.toLowerCase().equals(name.toLowerCase())) {
                    return this.fonts[i];
                }
            }

            return null;
        }
    }

    public void loadFonts() {
        BitmapFont[] definitions = ProjectSettings2.getInstance().fonts;
        // Without definitions, the fonts array is left as it was.
        if (definitions == null) {
        } else {
            this.fonts = new BitmapFont[definitions.length];

            for(int i = 0; i < definitions.length; ++i) {
                ImageSprite[] regions = ResourceRepository.getInstance().getRegions(definitions[i].ID);
                if (regions != null) {
                    BitmapFont font = new BitmapFont();
                    font.InitFont(regions, definitions[i].spacewidth, definitions[i].lineSpacing, definitions[i].ID, definitions[i].letterlist);
                    font.globalShift = definitions[i].globalShift;
                    // Kerning is parsed after InitFont because the kc1 format reads the font's
                    // letterlist.
                    font.Pairs = this.parseKerning(definitions[i].getKerningFilePath(), font);
                    this.fonts[i] = font;
                }
            }

        }
    }

    public int[][] loadKerningResource(String name) {
        // Appends the fixed suffix "resource" to the name. With no font passed, data comes back
        // only for the integer-row format; a kc1 or kc0 header yields null.
        name = new StringBuffer(String.valueOf(name)).append("resource").toString();
        return this.parseKerning(name, (BitmapFont)null);
    }

    private int[][] parseKerning(String fileName, BitmapFont font) {
        String path;
        try {
            String basePath;
            // The base directory depends on whether ProjectController is active: a fixed relative
            // kerning folder or the project's resource path.
            if (ProjectController.getInstance().isActive()) {
                basePath = "Resources/Kerning/";
                path = new StringBuffer(String.valueOf(basePath)).append(fileName).toString();
            } else {
                basePath = ProjectSettings.getInstance().GetResourcePath();
                path = new StringBuffer(String.valueOf(basePath)).append(fileName).toString();
            }

            List lines = this.readLines(new File(path));
            // A missing or unreadable file marks the font with kerning method 2 and yields no
            // rows.
            if (lines == null) {
                if (font != null) {
                    font.kerningMethod = 2;
                }
                return null;
            } else {
                Object unused = null;
                // An empty file makes get(0) throw, and the catch below turns that into null.
                String header = (String)lines.get(0);
                // For a kc1 header, the second header token is the default kerning value and the
                // font gets method 1; the data goes into the font and nothing is returned.
                if (header.toLowerCase().indexOf("kc1") >= 0) {
                    String[] headerTokens = this.splitTokens(header, " ");
                    font.defaultKernValue = Integer.parseInt(headerTokens[1]);
                    font.kerningMethod = 1;
                    // One slot per line. Slot 0 belongs to the header line and is never set.
                    font.kernValues = new int[lines.size()];

                    int i;
                    // Each character in the letterlist gets an empty SetPair, so only those
                    // characters can be assigned below; any other character is logged.
                    for(i = 0; i < font.letterlist.length(); ++i) {
                        font.charSets.put(String.valueOf(font.letterlist.charAt(i)), new SetPair());
                    }

                    // Each line is read as value, first characters, second characters. For
                    // example, "-2 AV o" at line i stores -2 in kernValues[i], adds i to the
                    // firstSet of A and V, and adds i to the secondSet of o.
                    for(i = 1; i < lines.size(); ++i) {
                        String[] tokens = this.splitTokens((String)lines.get(i), " ");
                        Integer lineIndex = new Integer(i);
                        font.kernValues[i] = Integer.parseInt(tokens[0]);

                        int j;
                        for(j = 0; j < tokens[1].length(); ++j) {
                            try {
                                ((SetPair)font.charSets.get(String.valueOf(tokens[1].charAt(j)))).firstSet.add(lineIndex);
                            } catch (NullPointerException e) {
                                Log.logError(new StringBuffer(String.valueOf(String.valueOf(tokens[1].charAt(j)))).append(" is not present in the characters' list").toString());
                            }
                        }

                        for(j = 0; j < tokens[2].length(); ++j) {
                            try {
                                ((SetPair)font.charSets.get(String.valueOf(tokens[2].charAt(j)))).secondSet.add(lineIndex);
                            } catch (NullPointerException e) {
                                Log.logError(new StringBuffer(String.valueOf(String.valueOf(tokens[2].charAt(j)))).append(" is not present in the characters' list").toString());
                            }
                        }
                    }

                    return null;
                } else if (header.toLowerCase().indexOf("kc0") >= 0) {
                    String[] headerTokens = this.splitTokens(header, " ");
                    font.defaultKernValue = Integer.parseInt(headerTokens[1]);
                    font.kerningMethod = 0;

                    for(int i = 1; i < lines.size(); ++i) {
                        String[] tokens = this.splitTokens((String)lines.get(i), " ");

                        for(int j = 0; j < tokens[1].length(); ++j) {
                            for(int k = 0; k < tokens[2].length(); ++k) {
                                font.charSets.put(new StringBuffer(String.valueOf(tokens[1].substring(j, j + 1))).append(tokens[2].substring(k, k + 1)).toString(), tokens[0]);
                            }
                        }
                    }

                    return null;
                } else {
                    // Any other header means the whole file, the first line included, is parsed as
                    // rows of integers, one int array per line.
                    if (font != null) {
                        font.kerningMethod = 2;
                    }
                    String[][] tokenRows = new String[lines.size()][];
                    int[][] values = new int[lines.size()][];

                    for(int i = 0; i < lines.size(); ++i) {
                        tokenRows[i] = this.splitTokens((String)lines.get(i), ", ");
                        values[i] = new int[tokenRows[i].length];

                        for(int j = 0; j < tokenRows[i].length; ++j) {
                            values[i][j] = Integer.parseInt(tokenRows[i][j]);
                        }
                    }

                    return values;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private List readLines(File file) {
        // Returns null when the file is missing or reading fails, so callers can treat both cases
        // alike.
        if (file != null && file.exists()) {
            ArrayList lines = new ArrayList();

            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader reader = new BufferedReader(fileReader);

                String line;
                for(line = reader.readLine(); line != null; line = reader.readLine()) {
                    lines.add(line);
                }

                reader.close();
                return lines;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    // Always splits on both commas and spaces, whatever delimiter is passed.
    private String[] splitTokens(String text, String delimiter) {
        // Empty text, or text made only of delimiters, gives an empty array.
        int count = 0;
        StringTokenizer tokenizer = new StringTokenizer(text, ", ");
        String[] tokens = new String[tokenizer.countTokens()];

        while(tokenizer.hasMoreTokens()) {
            tokens[count] = tokenizer.nextToken();
            ++count;
        }

        return tokens;
    }
}
