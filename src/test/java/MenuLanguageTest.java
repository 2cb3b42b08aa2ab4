import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menus come up in the menu language the registers choose. The player's
 * register file (PlayerRegistersFilePath of the project settings) holds the disc's menu language in
 * GPR 907 before the program starts; at event 1668 LanguageSelector takes it (French is a menu
 * language of the project that is not an audio-only one) and LanguageSelectAction loads its string
 * table, so the top menu is built with the French strings.
 */
public class MenuLanguageTest extends ProgramTest {

    /** The settings file read before projectsettings.xml; it names the register file. */
    private static final File SETTINGS = new File("Resources/Project/projectsettingsfilename.xml");

    @BeforeClass
    public static void startProgram() throws Exception {
        // Written before the program starts, since the settings name the register file it reads at
        // start.
        FileWriter w = new FileWriter(SETTINGS);
        w.write("<ProjectSettings><PlayerRegistersFilePath>../../src/test/resources/registers_fra.xml</PlayerRegistersFilePath></ProjectSettings>");
        w.close();
        ProgramTest.startProgram();
    }

    @AfterClass
    public static void removeSettings() {
        // Removed after the class so that other test classes start without this register file.
        SETTINGS.delete();
    }

    @Test
    public void topMenuShowsTheStringsOfTheRegisterLanguage() throws Exception {
        final Menu tm = (Menu) ObjectRegistry.getInstance().getObject("TM");
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(currentMenu() == tm);
            }
        }, 10000);
        // The register's language has become the displayed menu language.
        assertEquals("fra", Project.getInstance().getCurrentDisplayMenuLanguage().getLanguageString());
        // French labels show the string table was loaded before the top menu was built.
        assertEquals("LECTURE", ((Button) ObjectRegistry.getInstance().getObject("playFeature")).getLabel());
        assertEquals("QUITTER", ((Button) ObjectRegistry.getInstance().getObject("exitFeature")).getLabel());
    }
}
