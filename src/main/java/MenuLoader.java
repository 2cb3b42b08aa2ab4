/*
 * Builds menu objects by reflection from a parsed menu description file and stores them in an
 * array supplied by the caller. loadMenuFile parses the file into a UiConfig,
 * applyGlobalAttributes saves the file-wide layout values and background in static fields, and
 * buildMenus then constructs each menu and fills its fields. buildMenus calls buildButtons for
 * each button list; buildButtons builds each button's property table through addButtonAttribute
 * and creates the button with createButton, which calls a static CreateInstance(Hashtable) on the
 * button class. The menu and button-list loops set static fields (the count mode, limit and
 * radio-group settings) just before buildButtons reads them, so the order of these calls matters.
 * Reflection failures are logged, and processing moves on.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class MenuLoader {
    /**
     * Created by getInstance on first use. Every other member is static, so this object holds no
     * loader state.
     */
    static MenuLoader instance;
    /**
     * Selects how buildButtons sets mNumberOfShowableButtons: 0 lets the count only grow, 1 caps
     * it at showableButtonLimit. buildMenus resets it to 0 for each menu, and a menu's
     * mNumberOfShowableButtons attribute sets it to 1.
     */
    static int showableCountMode = 0;
    /**
     * Cap on showable buttons, read only while showableCountMode is 1.
     */
    static int showableButtonLimit = 0;
    /**
     * The file-wide layout defaults start at 0 and are set by applyGlobalAttributes. buildMenus
     * copies them into each menu that has a public field with the same name, before any per-menu
     * attribute overrides them.
     */
    static Integer deltaFirstLevel = new Integer(0);
    static Integer deltaSecondLevel = new Integer(0);
    static Integer deltaTopMenuLevel = new Integer(0);
    /**
     * Image button built from the file-wide Buttons descriptor. It becomes the mMenuBG of each
     * menu that has no Buttons descriptor of its own.
     */
    static Object menuBackground;
    static Integer firstTearPositionY = new Integer(0);
    static Integer secondTearPositionY = new Integer(0);
    static Integer thirdTearPositionY = new Integer(0);
    /**
     * Set for the button list being built. When true, radioGroupName names the menu field that
     * holds the radio group. When false, buildButtons uses the field mRadioBGroup.
     */
    static boolean hasRadioGroup = false;
    static String radioGroupName = "";
    // Lazily resolved class objects used for field and parameter type checks
    static Class stringClass;
    static Class objectClass;
    /**
     * Serves as the exact parameter type when looking up CreateInstance(Hashtable) on button
     * classes.
     */
    static Class hashtableClass;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MenuLoader getInstance() {
        if (instance == null) {
            instance = new MenuLoader();
        }
        return instance;
    }
    /**
     * Fills the menus array in place. The int values of the Common.Properties.MenuProperties
     * fields named in the file are the indexes into it, so the array must be large enough for all
     * of them. If parsing throws CauseException or IOException, the error is logged and neither
     * later step runs.
     */
    public static void loadMenuFile(String path, Object[] menus) {
        UiConfig config = new UiConfig();
        try {
            if (false) throw (CauseException) null;
            // Data path: file stream, then Connection, then BindParser, which fills config. Global
            // attributes must be applied before building menus, because buildMenus copies the
            // static defaults and menuBackground into each menu.
            BindParser.parse(new Connection(new FileInputStream(new File(path))), config);
            applyGlobalAttributes(config);
            buildMenus(menus, config);
        } catch (CauseException e) {
            Log.error(new StringBuffer().append("SAX Exception during parsing: ").append(e.toString()).toString());
        } catch (IOException e) {
            Log.warn(new StringBuffer().append("XMLPath is: ").append(path).toString());
            Log.warn(new StringBuffer().append("IO Exception during parsing: ").append(e).toString());
        }
    }
    /**
     * Looks for six exact keys, including their spelling, and parses each value as a decimal int.
     * For example, DeltaButtonPositionInY_First_Level="12" makes deltaFirstLevel 12. Other keys
     * are ignored. The try covers the whole loop and the background step, so one non-numeric value
     * stops the scan at that attribute and leaves menuBackground unset.
     */
    static void applyGlobalAttributes(UiConfig uiconfig) {
        try {
            if (uiconfig.Attributes != null) {
                for (int i = 0; i < uiconfig.Attributes.length; i++) {
                    if (uiconfig.Attributes[i].key.equals("DeltaButtonPositionInY_First_Level")) {
                        deltaFirstLevel = Integer.valueOf(uiconfig.Attributes[i].value);
                    } else if (uiconfig.Attributes[i].key.equals("DeltaButtonPositionInY_Second_Level")) {
                        deltaSecondLevel = Integer.valueOf(uiconfig.Attributes[i].value);
                    } else if (uiconfig.Attributes[i].key.equals("DeltaButtonPositionInY_TopeMenu_Level")) {
                        deltaTopMenuLevel = Integer.valueOf(uiconfig.Attributes[i].value);
                    } else if (uiconfig.Attributes[i].key.equals("mFirstTearPostionY")) {
                        firstTearPositionY = Integer.valueOf(uiconfig.Attributes[i].value);
                    } else if (uiconfig.Attributes[i].key.equals("mSecondTearPostionY")) {
                        secondTearPositionY = Integer.valueOf(uiconfig.Attributes[i].value);
                    } else if (uiconfig.Attributes[i].key.equals("mThirdTearPostionY")) {
                        thirdTearPositionY = Integer.valueOf(uiconfig.Attributes[i].value);
                    }
                }
            }
            // The shared background is built only when the file has a top-level Buttons
            // descriptor; otherwise menuBackground keeps its previous value.
            if (uiconfig.Buttons != null) {
                menuBackground = createImageButton(uiconfig.Buttons);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * The ID of each menu names a static int field of Common.Properties.MenuProperties; that
     * field's value is the menu's slot in the array. Each menu is handled inside its own try, so a
     * failure logs and moves on to the next menu. uiconfig.Menus is read outside that try and must
     * not be null.
     */
    static void buildMenus(Object[] menus, UiConfig uiconfig) {
        for (int i = 0; i < uiconfig.Menus.length; i++) {
            try {
                // Stops a mNumberOfShowableButtons limit from an earlier menu from applying to
                // this menu's buttons.
                showableCountMode = 0;
                // Attributes are positional: index 0 holds the ID and index 1 holds the class
                // name. That is why both attribute loops start at index 2.
                uiconfig.Menus[i].ID = uiconfig.Menus[i].Attributes[0].value;
                uiconfig.Menus[i].Type = uiconfig.Menus[i].Attributes[1].value;
                Class class1 = Class.forName(uiconfig.Menus[i].Type);
                // The menu object is constructed only when an mParentMenu attribute is found.
                // Without one, the slot is not filled here, and the field copying below works on
                // whatever the slot already holds; a null slot throws, and the Throwable catch
                // logs it.
                for (int j = 2; j < uiconfig.Menus[i].Attributes.length; j++) {
                    if (uiconfig.Menus[i].Attributes[j].key.equals("mParentMenu")) {
                        if (!uiconfig.Menus[i].Attributes[j].value.equals("null")) {
                            // The value names a MenuProperties field whose int is the parent's
                            // slot. The parent must appear earlier in the file; otherwise the
                            // constructor receives whatever that slot holds, possibly null.
                            Field field = Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].Attributes[j].value);
                            // The argument arrays are sized from the first public constructor the
                            // class lists. The code fills only the first two entries: a BaseMenu
                            // parent, then, when present, an int taken from the menu's own ID
                            // field.
                            Class[] aclass = new Class[class1.getConstructors()[0].getParameterTypes().length];
                            Object[] aobj = new Object[class1.getConstructors()[0].getParameterTypes().length];
                            aclass[0] = Class.forName("Menus.Menus.Base.BaseMenu");
                            aobj[0] = menus[field.getInt(null)];
                            if (class1.getConstructors()[0].getParameterTypes().length > 1) {
                                aclass[1] = Integer.TYPE;
                                // get returns the boxed field value. newInstance unboxes it to
                                // match the int parameter declared as Integer.TYPE.
                                aobj[1] = Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).get(null);
                            }
                            Constructor constructor = class1.getConstructor(aclass);
                            menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)] = constructor.newInstance(aobj);
                        } else {
                            Class[] aclass1 = new Class[class1.getConstructors()[0].getParameterTypes().length];
                            Object[] aobj = new Object[class1.getConstructors()[0].getParameterTypes().length];
                            aclass1[0] = Class.forName("Menus.Menus.Base.BaseMenu");
                            aobj[0] = null;
                            if (class1.getConstructors()[0].getParameterTypes().length > 1) {
                                aclass1[1] = Integer.TYPE;
                                aobj[1] = Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).get(null);
                            }
                            Constructor constructor = class1.getConstructor(aclass1);
                            menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)] = constructor.newInstance(aobj);
                        }
                        // Sets BaseMenu.mMenuID on the new menu to the value of its ID field in
                        // MenuProperties.
                        Class.forName("Menus.Menus.Base.BaseMenu").getField("mMenuID").set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).get(null));
                    }
                }
                // Copies each global default into the menu when its class or a superclass has a
                // public field of that name. These copies happen before the per-menu attribute
                // loop below, so a menu's own value wins.
                Field field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "DeltaButtonPositionInY_First_Level");
                if (field1 != null) {
                    field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], deltaFirstLevel);
                }
                field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "DeltaButtonPositionInY_Second_Level");
                if (field1 != null) {
                    field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], deltaSecondLevel);
                }
                field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "DeltaButtonPositionInY_TopeMenu_Level");
                if (field1 != null) {
                    field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], deltaTopMenuLevel);
                }
                field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "mFirstTearPostionY");
                if (field1 != null) {
                    field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], firstTearPositionY);
                }
                field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "mSecondTearPostionY");
                if (field1 != null) {
                    field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], secondTearPositionY);
                }
                field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "mThirdTearPostionY");
                if (field1 != null) {
                    field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], thirdTearPositionY);
                }
                // A menu with its own Buttons descriptor gets a new image button built from it.
                // Otherwise it gets the shared menuBackground, if one exists. Either way, the
                // mMenuBG field is looked up on the declared menu type.
                if (uiconfig.Menus[i].Buttons == null) {
                    if (menuBackground != null) {
                        field1 = findField(Class.forName(uiconfig.Menus[i].Type), "mMenuBG");
                        if (field1 != null)
                            field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], menuBackground);
                    }
                } else {
                    field1 = findField(Class.forName(uiconfig.Menus[i].Type), "mMenuBG");
                    if (field1 != null)
                        field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], createImageButton(uiconfig.Menus[i].Buttons));
                }
                // Second pass over the attributes, applied after construction. Keys containing
                // mParentButtonID are set as Byte on the BaseMenu field with exactly that name;
                // for example, the value "3" stores the byte 3. mParentMenu is skipped, because it
                // was handled above.
                for (int k1 = 2; k1 < uiconfig.Menus[i].Attributes.length; k1++) {
                    if (uiconfig.Menus[i].Attributes[k1].key.indexOf("mParentButtonID") >= 0)
                        Class.forName("Menus.Menus.Base.BaseMenu").getField(uiconfig.Menus[i].Attributes[k1].key).set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Byte.valueOf(uiconfig.Menus[i].Attributes[k1].value));
                    else if (uiconfig.Menus[i].Attributes[k1].key.equals("mNumberOfShowableButtons")) {
                        // For example, mNumberOfShowableButtons="5" caps every button list of this
                        // menu at 5 shown buttons.
                        showableButtonLimit = new Integer(uiconfig.Menus[i].Attributes[k1].value).intValue();
                        showableCountMode = 1;
                    } else if (uiconfig.Menus[i].Attributes[k1].key.equals("DeltaButtonPositionInY_First_Level")) {
                        field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "DeltaButtonPositionInY_First_Level");
                        if (field1 != null)
                            field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Integer.valueOf(uiconfig.Menus[i].Attributes[k1].value));
                    } else if (uiconfig.Menus[i].Attributes[k1].key.equals("DeltaButtonPositionInY_Second_Level")) {
                        field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "DeltaButtonPositionInY_Second_Level");
                        if (field1 != null)
                            field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Integer.valueOf(uiconfig.Menus[i].Attributes[k1].value));
                    } else if (uiconfig.Menus[i].Attributes[k1].key.equals("DeltaButtonPositionInY_TopeMenu_Level")) {
                        field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "DeltaButtonPositionInY_TopeMenu_Level");
                        if (field1 != null)
                            field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Integer.valueOf(uiconfig.Menus[i].Attributes[k1].value));
                    } else if (uiconfig.Menus[i].Attributes[k1].key.equals("mFirstTearPostionY")) {
                        field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "mFirstTearPostionY");
                        if (field1 != null)
                            field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Integer.valueOf(uiconfig.Menus[i].Attributes[k1].value));
                    } else if (uiconfig.Menus[i].Attributes[k1].key.equals("mSecondTearPostionY")) {
                        field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "mSecondTearPostionY");
                        if (field1 != null)
                            field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Integer.valueOf(uiconfig.Menus[i].Attributes[k1].value));
                    } else if (uiconfig.Menus[i].Attributes[k1].key.equals("mThirdTearPostionY")) {
                        field1 = findField(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "mThirdTearPostionY");
                        if (field1 != null)
                            field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Integer.valueOf(uiconfig.Menus[i].Attributes[k1].value));
                    } else if (!uiconfig.Menus[i].Attributes[k1].key.equals("mParentMenu")) {
                        // Any other attribute is assigned to the public field of the same name
                        field1 = findField(Class.forName(uiconfig.Menus[i].Type), uiconfig.Menus[i].Attributes[k1].key);
                        // Only String, int, float and boolean fields are set; fields of other
                        // types are left alone. A value that does not parse throws, and the
                        // Throwable catch stops the rest of this menu.
                        if (field1 != null) {
                            Class class2 = field1.getType();
                            // Loads the String class once and caches it in stringClass for later
                            // comparisons.
                            Class class3 = stringClass;
                            if (class3 == null)
                                try {
                                    class3 = Class.forName("java.lang.String");
                                } catch (ClassNotFoundException classnotfoundexception) {
                                    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
                                }
                            stringClass = class3;
                            if (class2 == class3)
                                field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], uiconfig.Menus[i].Attributes[k1].value);
                            else if (class2 == Integer.TYPE)
                                field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Integer.valueOf(uiconfig.Menus[i].Attributes[k1].value));
                            else if (class2 == Float.TYPE)
                                field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Float.valueOf(uiconfig.Menus[i].Attributes[k1].value));
                            else if (class2 == Boolean.TYPE)
                                field1.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], Boolean.valueOf(uiconfig.Menus[i].Attributes[k1].value));
                        }
                    }
                }
                // For each button list, the radio-group state is reset, then set from its
                // RadioGroup attribute (if there are several, the last one wins). Each ID
                // attribute names a menu field that receives a button array, so a list with two ID
                // attributes is built twice. ButtonLists must not be null.
                for (int l1 = 0; l1 < uiconfig.Menus[i].ButtonLists.length; l1++) {
                    hasRadioGroup = false;
                    for (int i2 = 0; i2 < uiconfig.Menus[i].ButtonLists[l1].Attributes.length; i2++) {
                        if (uiconfig.Menus[i].ButtonLists[l1].Attributes[i2].key.equals("RadioGroup")) {
                            hasRadioGroup = true;
                            radioGroupName = uiconfig.Menus[i].ButtonLists[l1].Attributes[i2].value;
                        }
                    }
                    for (int j2 = 0; j2 < uiconfig.Menus[i].ButtonLists[l1].Attributes.length; j2++)
                        if (uiconfig.Menus[i].ButtonLists[l1].Attributes[j2].key.equals("ID"))
                            buildButtons(menus, uiconfig, i, l1, uiconfig.Menus[i].ButtonLists[l1].Attributes[j2].value);
                }
                // Runs only after all button arrays are assigned. It calls the public no-argument
                // InitializeMenu, then init, on the menu's runtime class. Either call is skipped
                // when the method is not found.
                Method method = findMethod(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "InitializeMenu", null);
                if (method != null)
                    method.invoke(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], null);
                method = findMethod(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)].getClass(), "init", null);
                if (method != null)
                    method.invoke(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[i].ID).getInt(null)], null);
            } catch (Throwable throwable) {
                Log.error(new StringBuffer().append("Exception during parsing menu: ").append(uiconfig.Menus[i].ID).toString());
                Log.error(new StringBuffer().append("Exception during reflection: ").append(throwable.toString()).toString());
                throwable.printStackTrace();
            }
        }
    }
    // Returns the public field, or null when it cannot be found
    static Field findField(Class class1, String s) {
        Field field = null;
        try {
            // getField already includes public fields inherited from superclasses and interfaces.
            // So after a failure, the recursion climbs one class at a time and returns null once
            // the direct superclass is Object.
            field = class1.getField(s);
        } catch (NoSuchFieldException nosuchfieldexception) {
            Class class2 = class1.getSuperclass();
            Class class3 = objectClass;
            if (class3 == null)
                try {
                    class3 = Class.forName("java.lang.Object");
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
                }
            objectClass = class3;
            // The search stops before Object, so fields are never looked up on Object.
            if (!class2.equals(class3))
                field = findField(class1.getSuperclass(), s);
        }
        return field;
    }
    // Returns the public method, or null when it cannot be found
    public static Method findMethod(Class class1, String s, Class aclass[]) {
        Method method = null;
        try {
            // getMethod treats a null parameter array as an empty one, which lets callers pass
            // null to find no-argument methods. Parameter types must match the declared ones
            // exactly.
            method = class1.getMethod(s, aclass);
        } catch (NoSuchMethodException nosuchmethodexception) {
            Class class2 = class1.getSuperclass();
            Class class3 = objectClass;
            if (class3 == null)
                try {
                    class3 = Class.forName("java.lang.Object");
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
                }
            objectClass = class3;
            if (!class2.equals(class3))
                method = findMethod(class1.getSuperclass(), s, aclass);
        }
        return method;
    }
    /**
     * Builds one button array and assigns it to the menu field named fieldName, then updates
     * BaseMenu.mNumberOfButtons and mNumberOfShowableButtons. In each button descriptor,
     * attributes 0 and 1 are the ID and the button class name. A button is skipped when
     * CanAddButton rejects it or when addButtonAttribute returns false.
     */
    static void buildButtons(Object[] menus, UiConfig uiconfig, int menuIndex, int buttonListIndex, String fieldName) {
        try {
            // Counts buttons passed to createButton, whether or not creation succeeds. It sets the
            // length of the final array and of mNumberOfButtons.
            int i = 0;
            Class class1 = Class.forName("Menus.Buttons.Button");
            Field field = findField(Class.forName(uiconfig.Menus[menuIndex].Type), fieldName);
            // Temporary array with one slot per descriptor. Button k goes into slot k, so skipped
            // buttons leave null gaps there.
            Object obj = Array.newInstance(class1, uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons.length);
            for (int k = 0; k < uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons.length; k++) {
                boolean flag1 = true;
                boolean flag3 = true;
                uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].ID = uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].Attributes[0].value;
                uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].Type = uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].Attributes[1].value;
                Class aclass[] = new Class[1];
                Object aobj[] = new Object[1];
                Hashtable hashtable = new Hashtable();
                ArrayList arraylist = new ArrayList();
                // A null or empty ID skips the CanAddButton check: flag3 stays true, and the table
                // gets no "ID" entry.
                if (uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].ID != null && !uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].ID.equals("")) {
                    aclass[0] = Byte.TYPE;
                    Field field1 = findField(Class.forName("Common.Properties.MenuItemIDs"), uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].ID);
                    if (field1 != null) {
                        hashtable.put("ID", field1.get(null));
                        aobj[0] = field1.get(null);
                    } else {
                        // When MenuItemIDs has no field with this name, the ID is read as decimal
                        // and narrowed to a byte. For example, "300" becomes 44 (300 minus 256). A
                        // non-numeric ID throws NumberFormatException, which the
                        // IllegalArgumentException catch below handles, abandoning the whole list
                        // before its field is assigned.
                        hashtable.put("ID", new Byte((new Integer(Integer.parseInt(uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].ID))).byteValue()));
                        aobj[0] = new Byte((new Integer(Integer.parseInt(uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].ID))).byteValue());
                    }
                    // Looks up CanAddButton(byte) on the menu's runtime class. The result's string
                    // form is compared with "true", so any other result rejects the button.
                    Method method = findMethod(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[menuIndex].ID).getInt(null)].getClass(), "CanAddButton", aclass);
                    flag3 = method.invoke(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[menuIndex].ID).getInt(null)], aobj).toString().equals("true");
                }
                if (flag3) {
                    Class class2 = Class.forName(uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].Type);
                    Field groupField;
                    // The RadioGroup attribute of the list names the menu field to read; without
                    // it, mRadioBGroup is used. The field's current value goes into the table only
                    // when it is not null, so the radio group must already be set on the menu.
                    if (hasRadioGroup)
                        groupField = findField(Class.forName(uiconfig.Menus[menuIndex].Type), radioGroupName);
                    else
                        groupField = findField(Class.forName(uiconfig.Menus[menuIndex].Type), "mRadioBGroup");
                    if (groupField != null && groupField.get(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[menuIndex].ID).getInt(null)]) != null)
                        hashtable.put("RadioGroup", groupField.get(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[menuIndex].ID).getInt(null)]));
                    Class aclass1[] = new Class[1];
                    Object aobj1[] = new Object[1];
                    // Attributes are processed from index 2. Processing stops at the first one
                    // that reports an empty text, which marks the button as skipped.
                    for (int i1 = 2; i1 < uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].Attributes.length; i1++) {
                        flag1 = addButtonAttribute(hashtable, arraylist, uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].Attributes[i1]);
                        if (!flag1)
                            break;
                    }
                    // A button with no attributes after index 1 keeps flag1 true and is still
                    // created.
                    if (flag1) {
                        Class class3 = hashtableClass;
                        if (class3 == null)
                            try {
                                class3 = Class.forName("java.util.Hashtable");
                            } catch (ClassNotFoundException classnotfoundexception1) {
                                throw new NoClassDefFoundError(classnotfoundexception1.getMessage());
                            }
                        hashtableClass = class3;
                        aclass1[0] = class3;
                        aobj1[0] = hashtable;
                        // Incremented before createButton runs, so a button whose creation fails
                        // is still counted.
                        i++;
                        createButton(class2, aclass1, aobj1, obj, k, uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].Type, uiconfig.Menus[menuIndex].ID, uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons[k].ID, arraylist);
                    }
                }
            }

            // Compact the created buttons into an array without gaps
            Object obj1 = Array.newInstance(Class.forName("Menus.Buttons.Button"), i);
            // l walks every temporary slot and j is the next write position in obj1. For example,
            // slots [A, null, B] become [A, B] with i = 2.
            for (int l = 0, j = 0; l < uiconfig.Menus[menuIndex].ButtonLists[buttonListIndex].Buttons.length; l++) {
                Object obj2 = Array.get(obj, l);
                if (obj2 != null) {
                    Array.set(obj1, j, obj2);
                    j++;
                }
            }
            // Assigns the compacted array. The field was looked up on the declared menu type at
            // the start of this method.
            field.set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[menuIndex].ID).getInt(null)], obj1);
            Class.forName("Menus.Menus.Base.BaseMenu").getField("mNumberOfButtons").set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[menuIndex].ID).getInt(null)], new Integer(i));
            // Mode 0 lets the showable count only grow. For example, if the current value is 4 and
            // i is 6, it becomes 6; if the current value is 8, it stays 8. The return skips the
            // mode 1 branch.
            if (showableCountMode == 0) {
                Field field2 = Class.forName("Menus.Menus.Base.BaseMenu").getField("mNumberOfShowableButtons");
                Integer integer = new Integer(field2.getInt(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[menuIndex].ID).getInt(null)]));
                if (i > integer.intValue())
                    Class.forName("Menus.Menus.Base.BaseMenu").getField("mNumberOfShowableButtons").set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[menuIndex].ID).getInt(null)], new Integer(i));
                return;
            }
            // Mode 1 overwrites the count with min(i, limit). For example, 7 built buttons with a
            // limit of 5 gives 5, even when the existing value was larger.
            if (showableCountMode == 1) {
                int l1 = Math.min(i, showableButtonLimit);
                Class.forName("Menus.Menus.Base.BaseMenu").getField("mNumberOfShowableButtons").set(menus[Class.forName("Common.Properties.MenuProperties").getField(uiconfig.Menus[menuIndex].ID).getInt(null)], new Integer(l1));
            }
        } catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
            arrayindexoutofboundsexception.printStackTrace();
        } catch (SecurityException securityexception) {
            securityexception.printStackTrace();
        } catch (NegativeArraySizeException negativearraysizeexception) {
            negativearraysizeexception.printStackTrace();
        } catch (IllegalArgumentException illegalargumentexception) {
            illegalargumentexception.printStackTrace();
        } catch (ClassNotFoundException classnotfoundexception) {
            Log.error(new StringBuffer().append("Exception while parsing: ").append(uiconfig.Menus[menuIndex].ID).toString());
            classnotfoundexception.printStackTrace();
        } catch (NoSuchFieldException nosuchfieldexception) {
            Log.error(new StringBuffer().append("Exception while parsing: ").append(uiconfig.Menus[menuIndex].ID).toString());
            nosuchfieldexception.printStackTrace();
        } catch (IllegalAccessException illegalaccessexception) {
            illegalaccessexception.printStackTrace();
        } catch (InvocationTargetException invocationtargetexception) {
            Log.error(new StringBuffer().append("Exception while parsing: ").append(uiconfig.Menus[menuIndex].ID).toString());
            invocationtargetexception.printStackTrace();
        }
    }
    // Returns false when a referenced text is empty, meaning the button is skipped
    static boolean addButtonAttribute(Hashtable hashtable, ArrayList arraylist, KeyValuePair attribute) {
        // Only an empty text lookup sets this to false. Every other path, including caught parse
        // or lookup failures, returns true.
        boolean flag = true;
        try {
            if (attribute.key.indexOf("Notifications_On") >= 0) {
                // The attribute value names a static field of class mg, and that field's value is
                // stored.
                hashtable.put("Notifications_On", Class.forName("mg").getField(attribute.value).get(null));
            } else if (attribute.key.indexOf("Notifications_Off") >= 0) {
                hashtable.put("Notifications_Off", Class.forName("mg").getField(attribute.value).get(null));
            } else if (attribute.key.indexOf("Notifications") >= 0) {
                hashtable.put("Notifications", Class.forName("mg").getField(attribute.value).get(null));
            } else if (attribute.key.indexOf("Target_MenuID") >= 0) {
                // Stored under the key MenuID, not the attribute's own key. Its value is resolved
                // from a MenuProperties static field, while the other Target_ entries below are
                // stored as raw strings.
                hashtable.put("MenuID", Class.forName("Common.Properties.MenuProperties").getField(attribute.value).get(null));
            } else if (attribute.key.indexOf("Target_PlaylistID") >= 0) {
                hashtable.put("PlaylistID", attribute.value);
            } else if (attribute.key.indexOf("Target_ProfileID") >= 0) {
                hashtable.put("ProfileID", attribute.value);
            } else if (attribute.key.indexOf("Target_StreamInfoID") >= 0) {
                hashtable.put("StreamInfoID", attribute.value);
            } else if (attribute.key.indexOf("Target_TitleID") >= 0) {
                hashtable.put("TitleID", attribute.value);
            } else if (attribute.key.indexOf("Font_Nor") >= 0) {
                // The three font states are resolved by name through FontManager. The three
                // background states and ImageID below are resolved through ResourceRepository
                // regions.
                hashtable.put("Font_Nor", FontManager.getInstance().getFont(attribute.value));
            } else if (attribute.key.indexOf("Font_Act") >= 0) {
                hashtable.put("Font_Act", FontManager.getInstance().getFont(attribute.value));
            } else if (attribute.key.indexOf("Font_Sel") >= 0) {
                hashtable.put("Font_Sel", FontManager.getInstance().getFont(attribute.value));
            } else if (attribute.key.indexOf("BG_Nor") >= 0) {
                hashtable.put("BG_Nor", ResourceRepository.getInstance().getRegion(attribute.value));
            } else if (attribute.key.indexOf("BG_Act") >= 0) {
                hashtable.put("BG_Act", ResourceRepository.getInstance().getRegion(attribute.value));
            } else if (attribute.key.indexOf("BG_Sel") >= 0) {
                hashtable.put("BG_Sel", ResourceRepository.getInstance().getRegion(attribute.value));
            } else if (attribute.key.indexOf("ImageID") >= 0) {
                hashtable.put("ImageID", ResourceRepository.getInstance().getRegion(attribute.value));
            } else if (attribute.key.indexOf("TextID_On") >= 0) {
                // An empty text lookup makes the caller skip the whole button rather than create
                // one without a label. The same rule applies to TextID_Off and TextID.
                String s = TextManager.getInstance().getText(attribute.value);
                if (!s.equals(""))
                    hashtable.put("TextID_On", s.toString());
                else
                    flag = false;
            } else if (attribute.key.indexOf("TextID_Off") >= 0) {
                String s1 = TextManager.getInstance().getText(attribute.value);
                if (!s1.equals(""))
                    hashtable.put("TextID_Off", s1.toString());
                else
                    flag = false;
            } else if (attribute.key.indexOf("TextID") >= 0) {
                String s2 = TextManager.getInstance().getText(attribute.value);
                if (!s2.equals(""))
                    hashtable.put("TextID", s2.toString());
                else
                    flag = false;
            } else if (attribute.key.indexOf("Anchor_x") >= 0) {
                // Anchor positions and the On* navigation values are parsed as decimal ints, and
                // the scale values as floats. A value that does not parse is printed and the entry
                // is left out.
                hashtable.put("Anchor_x", new Integer(Integer.parseInt(attribute.value)));
            } else if (attribute.key.indexOf("Anchor_y") >= 0) {
                hashtable.put("Anchor_y", new Integer(Integer.parseInt(attribute.value)));
            } else if (attribute.key.indexOf("AnchorScale_x") >= 0) {
                hashtable.put("AnchorScale_x", new Float(Float.parseFloat(attribute.value)));
            } else if (attribute.key.indexOf("AnchorScale_y") >= 0) {
                hashtable.put("AnchorScale_y", new Float(Float.parseFloat(attribute.value)));
            } else if (attribute.key.indexOf("Hor_TextAlign") >= 0) {
                // Alignment names are resolved to the values of static fields in MenuProperties.
                hashtable.put("Hor_TextAlign", Class.forName("Common.Properties.MenuProperties").getField(attribute.value).get(null));
            } else if (attribute.key.indexOf("Ver_textAlign") >= 0) {
                hashtable.put("Ver_textAlign", Class.forName("Common.Properties.MenuProperties").getField(attribute.value).get(null));
            } else if (attribute.key.indexOf("OnLeft") >= 0) {
                hashtable.put("OnLeft", new Integer(Integer.parseInt(attribute.value)));
            } else if (attribute.key.indexOf("OnRight") >= 0) {
                hashtable.put("OnRight", new Integer(Integer.parseInt(attribute.value)));
            } else if (attribute.key.indexOf("OnUp") >= 0) {
                hashtable.put("OnUp", new Integer(Integer.parseInt(attribute.value)));
            } else if (attribute.key.indexOf("OnDown") >= 0) {
                hashtable.put("OnDown", new Integer(Integer.parseInt(attribute.value)));
            } else {
                // Unknown keys are later assigned directly to the button's fields
                KeyValuePair attribute1 = new KeyValuePair();
                attribute1.key = attribute.key;
                attribute1.value = attribute.value;
                arraylist.add(attribute1);
            }
        } catch (NumberFormatException numberformatexception) {
            numberformatexception.printStackTrace();
        } catch (IllegalArgumentException illegalargumentexception) {
            illegalargumentexception.printStackTrace();
        } catch (SecurityException securityexception) {
            securityexception.printStackTrace();
        } catch (IllegalAccessException illegalaccessexception) {
            illegalaccessexception.printStackTrace();
        } catch (NoSuchFieldException nosuchfieldexception) {
            nosuchfieldexception.printStackTrace();
        } catch (ClassNotFoundException classnotfoundexception) {
            classnotfoundexception.printStackTrace();
        }
        return flag;
    }
    /**
     * Builds a background button from every attribute, starting at index 0. The false return of
     * addButtonAttribute is ignored here, so an empty text does not prevent creation. Unknown keys
     * are collected in arraylist but not applied. Returns null when the reflective call fails.
     */
    static Object createImageButton(ElementDescriptor elementdescriptor) {
        try {
            Hashtable hashtable = new Hashtable();
            ArrayList arraylist = new ArrayList();
            Class aclass[] = new Class[1];
            Object aobj[] = new Object[1];
            for (int j = 0; j < elementdescriptor.Attributes.length; j++)
                addButtonAttribute(hashtable, arraylist, elementdescriptor.Attributes[j]);
            Class class1 = hashtableClass;
            if (class1 == null)
                try {
                    class1 = Class.forName("java.util.Hashtable");
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
                }
            hashtableClass = class1;
            aclass[0] = class1;
            aobj[0] = hashtable;
            // CreateInstance must be declared with exactly one Hashtable parameter, because
            // getMethod matches parameter types exactly.
            Method method = findMethod(Class.forName("Menus.Buttons.ImageButton"), "CreateInstance", aclass);
            // The null receiver works because CreateInstance is called as a static method.
            return method.invoke(null, aobj);
        } catch (IllegalArgumentException illegalargumentexception) {
            illegalargumentexception.printStackTrace();
        } catch (ClassNotFoundException classnotfoundexception) {
            classnotfoundexception.printStackTrace();
        } catch (IllegalAccessException illegalaccessexception) {
            illegalaccessexception.printStackTrace();
        } catch (InvocationTargetException invocationtargetexception) {
            invocationtargetexception.printStackTrace();
        }
        return null;
    }
    /**
     * class1 is the button class, and aclass and aobj describe its single Hashtable argument. obj
     * is the temporary array, and i is the slot to fill. s, s1 and s2 are the button type, menu ID
     * and button ID used only in log messages. arraylist holds the unknown attributes to apply as
     * fields.
     */
    static void createButton(Class class1, Class aclass[], Object aobj[], Object obj, int i, String s, String s1, String s2, ArrayList arraylist) {
        try {
            Method method = findMethod(class1, "CreateInstance", aclass);
            Object obj1 = method.invoke(null, aobj);
            // Stored before the field assignments below, so the button stays in its slot even when
            // a later assignment throws.
            Array.set(obj, i, obj1);
            for (int j = 0; j < arraylist.size(); j++) {
                // Unknown attributes become values of public fields of the same name. They are
                // converted the same way as menu fields: String, int, float or boolean. Names with
                // no such field are ignored, and a value that does not parse stops the remaining
                // assignments for this button.
                Field field = findField(class1, ((KeyValuePair)arraylist.get(j)).key);
                if (field != null) {
                    Class class2 = field.getType();
                    Class class3 = stringClass;
                    if (class3 == null)
                        try {
                            class3 = Class.forName("java.lang.String");
                        } catch (ClassNotFoundException classnotfoundexception) {
                            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
                        }
                    stringClass = class3;
                    if (class2 == class3)
                        field.set(obj1, ((KeyValuePair)arraylist.get(j)).value);
                    else if (class2 == Integer.TYPE)
                        field.set(obj1, Integer.valueOf(((KeyValuePair)arraylist.get(j)).value));
                    else if (class2 == Float.TYPE)
                        field.set(obj1, Float.valueOf(((KeyValuePair)arraylist.get(j)).value));
                    else if (class2 == Boolean.TYPE)
                        field.set(obj1, Boolean.valueOf(((KeyValuePair)arraylist.get(j)).value));
                }
            }

        } catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
            Log.error(new StringBuffer().append("ArrayIndexOutOfBoundsException while calling CreatInstance for button: ").append(s2).append(" (type: ").append(s).append(") in Menu: ").append(s1).toString());
            arrayindexoutofboundsexception.printStackTrace();
        } catch (IllegalArgumentException illegalargumentexception) {
            Log.error(new StringBuffer().append("IllegalArgumentException while calling CreatInstance for button: ").append(s2).append(" (type: ").append(s).append(") in Menu: ").append(s1).toString());
            illegalargumentexception.printStackTrace();
        } catch (IllegalAccessException illegalaccessexception) {
            Log.error(new StringBuffer().append("IllegalAccessException while calling CreatInstance for button: ").append(s2).append(" (type: ").append(s).append(") in Menu: ").append(s1).toString());
            illegalaccessexception.printStackTrace();
        } catch (InvocationTargetException invocationtargetexception) {
            Log.error(new StringBuffer().append("InvocationTargetException while calling CreatInstance for button: ").append(s2).append(" (type: ").append(s).append(") in Menu: ").append(s1).toString());
            invocationtargetexception.printStackTrace();
        }
    }
}
