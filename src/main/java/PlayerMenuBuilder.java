/**
 * Builds the player's menu buttons into three containers: a main menu column, a two-part
 * feature-50 panel and a close/home bar. buildMenus is the entry point; its private builders
 * create each button through the public factory methods, place it at fixed coordinates and mark it
 * unfocusable. Each factory makes a DEFAULT_SKIN button, tags it with groups, applies a
 * SkinFactory skin set, stores a non-null public ID under the "ID" extra-info key, and adds the
 * button to the container when one is given. Labels are read from the StringTable when the buttons
 * are built.
 */
public class PlayerMenuBuilder {

    public static Button menu;

    
    public static void buildMenus(Menu rootMenu, ContainerField closeHomeMenu, ContainerField mainMenu, ContainerField hpmMenuLeft, ContainerField hpmMenuRight)
    {
        
        
        buildMainMenu(mainMenu);
        buildFeature50Menu(hpmMenuLeft,hpmMenuRight);
        buildCloseHomeMenu(closeHomeMenu);

        // Tags the left panel with the chapters group name under ADJ_LEFT and the right panel with
        // the control group name under ADJ_RIGHT. The control group is the one the hidden Link_50
        // button joins.
        hpmMenuLeft.getExtraInfo().put("ADJ_LEFT", "FEATURE_50_CHAPTERS_GROUP");
        hpmMenuRight.getExtraInfo().put("ADJ_RIGHT", "FEATURE_50_CONTROL_GROUP");

    }
    
    
    private static void buildMainMenu(ContainerField root)
    {
        // The linked button joins SCRIPT_BUTTON_100, the same group every createNavButton button
        // joins, so the link button and the Size and Exit buttons share it.
        Button b = createLinkedButton(  root,
                                      "Link_100",
                                      "linked_true",
                                      "SCRIPT_BUTTON_100","",
                                      "",
                                      0,0);
         ((Button) b).setFocusable(false);
         // Main menu buttons share x = 176 and stack down at y = 623, 773 and 880.
         b.setX(176);
         b.setY(623);


         b = createNavButton(  root,
                                       "SIZE",
                                       "size_bg",
                                        StringTable.getInstance().getString("Film Size100"),
                                       "",
                                       0,0);
          ((Button) b).setFocusable(false);
          b.setX(176);
          b.setY(773);

        b = createNavButton(root,
                            "Exit",
                            "button_bg",
                            StringTable.getInstance().getString("Exit"),
                            "",
              
                            0,0);
        ((Button) b).setFocusable(false);
        b.setX(176);
        b.setY(880);
        // Only Exit is set visible here; the other two are left as created.
        b.setVisible(true);

    }

    /**
     * Fills the left panel hpm with a hidden link button and five hidden action buttons, and the
     * right panel rpm with hidden Chapters and Bookmarks buttons. It then shows and unlocks both
     * panels.
     */
    private static void buildFeature50Menu(ContainerField hpm,ContainerField rpm)
    {
        Button b = createLinkedButton(  hpm,
                                      "Link_50",
                                      "linked_true",
                                      "FEATURE_50_CONTROL_GROUP","",
                                      "",
                                      0,0);
          ((Button) b).setFocusable(false);
          // Left-panel buttons share x = 484 and run down from y = 330 to 914, mostly about 100
          // apart (507, 608, 709, 809).
          b.setX(484);
          b.setY(330);
          b.setVisible(false);


          // Size and Exit get sized skins inside createFeatureButton, while Add, Edit and Delete
          // get chapter skins.
          b = createFeatureButton(  hpm,
                                       "FEATURE_50_SIZE_BUTTON",
                                       "size_bg",
                                        StringTable.getInstance().getString("Film Size50"),
                                       "",
                                       0,0);
           ((Button) b).setFocusable(false);
           b.setX(484);
           b.setY(507);
           b.setVisible(false);


        b = createFeatureButton(  hpm,
                                      "FEATURE_50_ADD_BUTTON",
                                      "add_bg",
                                       StringTable.getInstance().getString("Add Bookmark"),
                                      "",
                                      0,0);
          ((Button) b).setFocusable(false);
          b.setX(484);
          b.setY(608);
          b.setVisible(false);

        b = createFeatureButton(  hpm,
                                     "FEATURE_50_EDIT_BUTTON",
                                     "button_bg",
                                      StringTable.getInstance().getString("Edit Bookmark"),
                                     "",
                                     0,0);
         ((Button) b).setFocusable(false);
         b.setX(484);
         b.setY(709);
         b.setVisible(false);


        b = createFeatureButton(  hpm,
                                     "FEATURE_50_DELETE_BUTTON",
                                     "exit_bg",
                                      StringTable.getInstance().getString("Delete Bookmark"),
                                     "",
                                     0,0);
         ((Button) b).setFocusable(false);
         b.setX(484);
         b.setY(809);
         b.setVisible(false);

        b = createFeatureButton(  hpm,
                                      "FEATURE_50_EXIT_BUTTON",
                                      "button_bg",
                                       StringTable.getInstance().getString("Exit"),
                                      "",
                                      0,0);
          ((Button) b).setFocusable(false);
          b.setX(484);
          b.setY(914);
          b.setVisible(false);


         // Shows the container; the buttons added above remain hidden.
         hpm.setVisible(true);


//CHAPTER GROUP
        b = createGroupButton(rpm,
                              "FEATURE_50_CHAPTERS_BUTTON",
                              "chapter_bg",
                             StringTable.getInstance().getString("Chapters"),
                                "",
                                0,0);


            ((Button) b).setFocusable(false);
            // Right-panel buttons sit at x = 0, with Chapters at y = 163 and Bookmarks at y = 210.
            b.setX(0);
            b.setY(163);
            b.setVisible(false);


        // Uses the bookmark skin set, unlike Chapters, which gets the top-level chapter set.
        b = createNavGroupButton(rpm,
                                     "FEATURE_50_BOOKMARKS_BUTTON",
                                     "chapter_bg",
                                     StringTable.getInstance().getString("Bookmarks"),
                                     "",
                                     0,0);


            ((Button) b).setFocusable(false);
            b.setX(0);
            b.setY(210);
            b.setVisible(false);


        rpm.setVisible(true);


        // Adds the bookmarks group to the right container itself, not to its buttons.
        rpm.getIdentification().addGroup("BOOKMARKS_BUTTON_GROUP");
        // Both panels are unlocked only after all their buttons have been added.
        rpm.setLocked(false);
        hpm.setLocked(false);


    }


    /**
     * Builds the close/home bar from two animated buttons. Each gets one extra group of its own,
     * CLOSE_GROUP_ID or PLAY_PL, on top of the factory's groups.
     */
    private static void buildCloseHomeMenu(ContainerField ghm)
    {
        Button b = createAnimatedButton( ghm,
                                       "close",
                                       "script_bg_1",
                                       "",
                                       0,0);

        ((Button) b).getIdentification().addGroup("CLOSE_GROUP_ID");
        ((Button) b).setFocusable(false);
        b.setX(26);
        b.setY(18);


        // Home stores "TMPL_Main Menu" under the ID key and passes height 50, where Close passes
        // 0.
        b = createAnimatedButton(ghm,
                                 "Home",
                                 "script_bg_1",
                                 "TMPL_Main Menu",
                                 0,50);
         ((Button) b).getIdentification().addGroup("PLAY_PL");
         ((Button) b).setFocusable(false);
         b.setX(91);
         b.setY(26);


    }

    /**
     * Unlike the other factories, this sets no label and tags the button with H_NAVI_GRP and
     * ANIMATED_CONTROL_GROUP instead of V_NAV_GRP.
     */
    private static Button createAnimatedButton(ContainerField root,
                                         String buttonName,
                                         String textureName,
                                         Object id,
                                         int width,int height)
    {
        Button b = new Button(null, buttonName, "DEFAULT_SKIN");
        b.getIdentification().addGroup("H_NAVI_GRP");


        b.getIdentification().addGroup("ANIMATED_CONTROL_GROUP");
        SkinFactory.buildDefaultSkin(b, textureName,width,height);

        // A null id leaves the ID entry unset.
        if(id != null)
        {
            b.getExtraInfo().put("ID", id);
        }
        // With a null root the button is returned without being attached to any container.
        if(root != null)
        {
            root.add(b);
        }

        return b;

    }


    /**
     * Button for the main menu column. It joins V_NAV_GRP and SCRIPT_BUTTON_100, shows id as its
     * label through setText2 and uses the sized skin set.
     */
    public static Button createNavButton(ContainerField root,
                                         String buttonName,
                                         String textureName,
                                         String id,
                                         Object      publicID,
                                         int width,int height)
    {
        Button b = new Button(null, buttonName, "DEFAULT_SKIN");
        b.getIdentification().addGroup("V_NAV_GRP");
        b.getIdentification().addGroup("SCRIPT_BUTTON_100");
        b.setText2(id);



        SkinFactory.buildSizedButtonSkins(b, textureName,width,height);

        if(publicID != null)
        {
            b.getExtraInfo().put("ID", publicID);
        }

        if(root != null)
        {
            root.add(b);
        }

        return b;

    }

    /**
     * Button for the feature-50 left panel. It also joins the group named by its container's ID,
     * so all buttons built into one container share that group.
     */
    public static Button createFeatureButton(ContainerField root,
                                            String buttonName,
                                            String textureName,
                                            String id,
                                            Object      publicID,
                                            int width,int height)
    {
        Button b = new Button(null, buttonName, "DEFAULT_SKIN");
        b.getIdentification().addGroup("V_NAV_GRP");
        // Reads root's ID before the null check further down, so root must not be null here.
        b.getIdentification().addGroup(root.getIdentification().getID());
        b.setText2(id);



        // the size and exit buttons use the sized skins, the rest the chapter skins
        if(buttonName.equals("FEATURE_50_SIZE_BUTTON") ||
           buttonName.equals("FEATURE_50_EXIT_BUTTON"))
        {
            SkinFactory.buildSizedButtonSkins(b, textureName,width,height);
        }
        else
        {
            // The name match is exact and case-sensitive: any other name, such as
            // FEATURE_50_ADD_BUTTON, gets the chapter skins.
            SkinFactory.buildChapterSkins(b, textureName,width,height);
        }


        if(publicID != null)
        {
            b.getExtraInfo().put("ID", publicID);
        }

        if(root != null)
        {
            root.add(b);
        }

        return b;

    }


    /**
     * Same tagging as createGroupButton and createNavGroupButton: NAVIGATION_BUTTON_GROUP,
     * V_NAV_GRP and the container's ID group. The three differ only in the SkinFactory set they
     * apply, here buildChapterButtonSet.
     */
    public static Button createNavigationButton(ContainerField root,
                                         String buttonName,
                                         String textureName,
                                         String id,
                                         Object      publicID,
                                         int width,int height)
    {
        Button b = new Button(null, buttonName, "DEFAULT_SKIN");
        b.getIdentification().addGroup("NAVIGATION_BUTTON_GROUP");
        b.getIdentification().addGroup("V_NAV_GRP");
        b.getIdentification().addGroup(root.getIdentification().getID());
        b.setText2(id);

        SkinFactory.buildChapterButtonSet(b, textureName,width,height);

        if(publicID != null)
        {
            b.getExtraInfo().put("ID", publicID);
        }

        
        if(root != null)
        {
            root.add(b);
        }

        return b;

    }

    /**
     * Used for the Chapters button and applies the top-level chapter skin set. Root must not be
     * null, because its ID is read first.
     */
    public static Button createGroupButton(ContainerField root,
                                                 String buttonName,
                                                 String textureName,
                                                 String id,
                                                 Object      publicID,
                                                 int width,int height)
    {
        Button b = new Button(null, buttonName, "DEFAULT_SKIN");
        b.getIdentification().addGroup("NAVIGATION_BUTTON_GROUP");
        b.getIdentification().addGroup("V_NAV_GRP");
        b.getIdentification().addGroup(root.getIdentification().getID());
        b.setText2(id);

        SkinFactory.buildChapterTopLevelButtonSet(b, textureName,width,height);

        if(publicID != null)
        {
            b.getExtraInfo().put("ID", publicID);
        }


        if(root != null)
        {
            root.add(b);
        }

        return b;

    }

    /**
     * Used for the Bookmarks button and applies the bookmark skin set. The same non-null root rule
     * applies as for the other container-group factories.
     */
    public static Button createNavGroupButton(ContainerField root,
                                         String buttonName,
                                         String textureName,
                                         String id,
                                         Object      publicID,
                                         int width,int height)
    {
        Button b = new Button(null, buttonName, "DEFAULT_SKIN");
        b.getIdentification().addGroup("NAVIGATION_BUTTON_GROUP");
        b.getIdentification().addGroup("V_NAV_GRP");
        b.getIdentification().addGroup(root.getIdentification().getID());
        b.setText2(id);

        SkinFactory.buildBookmarkButtonSet(b, textureName,width,height);

        if(publicID != null)
        {
            b.getExtraInfo().put("ID", publicID);
        }

        if(root != null)
        {
            root.add(b);
        }

        return b;

    }

    /**
     * Button whose group comes from the caller, marked as linked by the Linked_State extra-info
     * entry. It does not join its container's ID group.
     */
    public static Button createLinkedButton(ContainerField root,
                                              String buttonName,
                                              String textureName,
                                              String groupID,
                                              String id,
                                              Object      publicID,
                                              int width,int height)
    {
        Button b = new Button(null, buttonName, "DEFAULT_SKIN");
        b.getIdentification().addGroup("V_NAV_GRP");
        b.getIdentification().addGroup(groupID);
        b.getExtraInfo().put("Linked_State","Linked");
        b.setText2(id);



        // Both callers pass linked_true as the texture name.
        SkinFactory.buildLinkedUntrueSkins(b, textureName,width,height);


        if(publicID != null)
        {
            b.getExtraInfo().put("ID", publicID);
        }

        if(root != null)
        {
            root.add(b);
        }

        return b;

    }


}
