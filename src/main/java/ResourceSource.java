/**
 * Attaches skin data and looks skin data up by name.
 */
public interface ResourceSource {
    void attach(SkinData skinData);

    SkinData lookup(String name);
}
