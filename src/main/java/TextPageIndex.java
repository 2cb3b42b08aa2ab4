import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The pages of the screenplay, read from ScriptConfig.scriptFile at start. Each page is an
 * ItemLayout: items are its lines (TextLabels made by CharWidthTable), selectedIndex the number of
 * lines, progress the film time in seconds at which the page starts and scrollOffset the page
 * index. The title page (getFullPage) comes before page 0 and has scrollOffset -1. The labels of a
 * page are made the first time the page is asked for.
 */
public class TextPageIndex {
    /**
     * A single instance, so the script is read only once, on the first getInstance.
     */
    private static TextPageIndex instance;

    private ArrayList titleLines = new ArrayList();
    private ArrayList pageLines = new ArrayList();
    private ArrayList startTimes = new ArrayList();
    private ItemLayout[] pages = new ItemLayout[0];
    private ItemLayout fullPage;

    public static TextPageIndex getInstance() {
        if (instance == null) {
            instance = new TextPageIndex();
        }
        return instance;
    }

    private TextPageIndex() {
        load();
    }

    private void load() {
        BufferedReader reader = null;
        try {
            // The resource path and the file name are joined as they are; the file is read as
            // UTF-8.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(ProjectSettings.getInstance().GetResourcePath() + ScriptConfig.scriptFile), "UTF-8"));
            String line = reader.readLine();
            // The first line is the film length in seconds.
            ScriptConfig.frameDuration = Float.parseFloat(line.trim());
            // Lines before the first "#" line make up the title page.
            ArrayList current = titleLines;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped everywhere, so a page never holds an empty line.
                if (line.length() == 0) {
                    continue;
                }
                if (line.startsWith("#")) {
                    // "#seconds" begins a page.
                    current = new ArrayList();
                    pageLines.add(current);
                    // "#95.5" starts a page at 95.5 seconds. The start times are kept in file
                    // order.
                    startTimes.add(new Float(Float.parseFloat(line.substring(1).trim())));
                } else {
                    current.add(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The array is sized even after a read error, so pages read before the error are still
        // served.
        pages = new ItemLayout[pageLines.size()];
    }

    private ItemLayout createPage(ArrayList lines, int index, float startTime) {
        ItemLayout page = new ItemLayout();
        page.items = new ArrayList();
        for (int i = 0; i < lines.size(); i++) {
            page.items.add(CharWidthTable.getInstance().createLabel((String) lines.get(i)));
        }
        page.selectedIndex = lines.size();
        page.progress = startTime;
        page.scrollOffset = index;
        page.layout();
        return page;
    }

    private ItemLayout getPage(int index) {
        // Built on the first request and reused after that.
        if (pages[index] == null) {
            pages[index] = createPage((ArrayList) pageLines.get(index), index, ((Float) startTimes.get(index)).floatValue());
        }
        return pages[index];
    }

    /**
     * The title page shown above page 0.
     */
    public ItemLayout getFullPage() {
        if (fullPage == null) {
            fullPage = createPage(titleLines, -1, 0);
        }
        return fullPage;
    }

    /**
     * Pages start to start + count - 1; indexes outside the script are left out.
     */
    public ArrayList getPageRange(int start, int count) {
        ArrayList range = new ArrayList();
        for (int i = start; i < start + count; i++) {
            // With 5 pages, start -1 and count 3 gives pages 0 and 1.
            if (i >= 0 && i < pages.length) {
                range.add(getPage(i));
            }
        }
        return range;
    }

    /**
     * The page shown at the given film time in nanoseconds: the last one that starts at or before
     * it, or 0.
     */
    public int indexAtTime(long time) {
        // 95,500,000,000 ns is 95.5 seconds.
        double seconds = time / 1000000000.0;
        int index = 0;
        for (int i = 0; i < startTimes.size(); i++) {
            if (((Float) startTimes.get(i)).floatValue() <= seconds) {
                index = i;
            } else {
                // Stops at the first later start, so the start times must rise. A time before
                // every start, or a script with no pages, gives 0.
                break;
            }
        }
        return index;
    }
}
