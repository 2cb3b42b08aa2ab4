import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Issue 7: the menus come up in the menu language the registers choose. GPR 907 holds the disc's
 * menu language before the program starts; at event 1668 LanguageSelector takes it (French is a
 * menu language of the project that is not an audio-only one) and LanguageSelectAction loads its
 * string table, so the top menu is built with the French strings.
 */
public class MenuLanguageTest extends ProgramTest {

    @BeforeClass
    public static void startProgram() throws Exception {
        // The PC player's general registers, as the disc left them before the xlet starts.
        new RegisterBank().setGPR(907, LanguageRegistry.LangCodeToHex("fra"));
        ProgramTest.startProgram();
    }

    @Test
    public void topMenuShowsTheStringsOfTheRegisterLanguage() throws Exception {
        final Menu tm = (Menu) ObjectRegistry.getInstance().getObject("TM");
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(currentMenu() == tm);
            }
        }, 10000);
        assertEquals("fra", Project.getInstance().getCurrentDisplayMenuLanguage().getLanguageString());
        assertEquals("LECTURE", ((Button) ObjectRegistry.getInstance().getObject("playFeature")).getLabel());
        assertEquals("QUITTER", ((Button) ObjectRegistry.getInstance().getObject("exitFeature")).getLabel());
    }
}
