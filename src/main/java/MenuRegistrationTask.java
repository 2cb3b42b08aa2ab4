/**
 * A Stage whose reset builds one ItemBinding labelled "MENU" with event flags 1 and 256, binds it
 * to a class loaded by name, and adds it to the stage's children.
 */
public class MenuRegistrationTask extends Stage {
    public MenuRegistrationTask(MenuContext management) {
        super(management);
    }

    protected void onReset() {
        PlayerEventInfo peventinfo = new PlayerEventInfo();
        long l = 0L;
        peventinfo.addEventFlag(1);
        peventinfo.addEventFlag(256);
        peventinfo.setLabel("MENU");
        ItemBinding pmi = new ItemBinding();
        pmi.setEventInfo(peventinfo);

        // The class is looked up once and cached in the static field; a failed lookup is rethrown
        // as NoClassDefFoundError.
        Class targetClass = MenuRegistrationTask.targetClass;
        if (targetClass == null) {
            try {
                targetClass = Class.forName("aed");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            MenuRegistrationTask.targetClass = targetClass;
        }
        pmi.setTargetClass(targetClass);
        pmi.bind(2, new int[]{1}, l);
        children.add(pmi);
    }

    static Class targetClass;
}
