/**
 * Prints a two-line notice to standard output that a named profile is not initialized; a null name
 * prints nothing.
 */
public class StreamProfileDiagnostics {

    public static void reportUninitializedProfile(String profileName) {
        if (profileName != null) {
            System.out.println("PLStreamProfile " + profileName + " is not initialized" );
            System.out.println("   i.e, the profile is not referenced by any playlist.");
        }
    }

} // end class
