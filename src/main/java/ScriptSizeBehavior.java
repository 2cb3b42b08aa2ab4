/*
 * Resizes the player video between full screen (1920x1080), half (960x540 at 803,91) and quarter
 * (480x270 at 1018,110), and swaps the script menu's visible groups to match. ModeState records 1
 * for full, 2 for half and 3 for quarter. execute picks the next size from a resize event on
 * SCRIPTMENU, which cycles the state, or else from the event's source button. Each switch pairs a
 * hide helper with a show helper, all reading the menu field that execute sets first. The back
 * button is child 1 of field 0, and the size button is child 1 of field 1.
 */
import java.awt.Rectangle;
import java.util.List;

/**
 * Switches the script menu between full, 50% and 25% video size.
 */
 
public class ScriptSizeBehavior extends Behavior {

  private String text;

  /**
   * Reloaded from the system scope at the start of each execute. Every helper and addImage work on
   * this value, so they act on the menu seen by the latest execute.
   */
  private Menu menu;

  /**
   * VIEW_TOP is 47 + 116 = 163, so a chapter group stays visible only when 163 <= y < 915.
   */
  private final int EDGE_TOP    = 47;
  private final int VIEW_TOP    = EDGE_TOP + 116;
  private final int VIEW_BOTTOM = 915;

  /**
   * Resets the ModeState offset to 0 before any check, chooses the target size from the event, and
   * returns false on both paths after a dispatcher refresh.
   */
  public boolean execute(Event evt) {
  
    ModeState.getInstance().setOffset(0);
    menu = ScopeManager.getSystemScope().getMenuView();
    
    // A resize while SCRIPTMENU is shown cycles by state: 1 goes to half, 2 to quarter, and any
    // other value, such as 3, to full, which sets state 1 again. Every other event, including a
    // resize on another menu, is handled by its source's id.
    if ( evt.getEventType() == EventType.resize &&
        menu.getIdentification().getID().equals("SCRIPTMENU")) {
        if(ModeState.getInstance().getState() == 1) {
            // Every branch makes its changes between AnimationThread pause() and Resume().
            AnimationThread.getInstance().pause();
            // Set video clipping for 50% size
            PlayerController.getInstance().setVideoBounds(new Rectangle(803,  91, 960, 540));

            // hideMenuElements also hides the common images and the text area, but
            // showSize50Elements below shows both again, so the net change is hiding
            // SCRIPT_BUTTON_100.
            hideMenuElements();

            // Back button on mini menu
            Button backBtn = (Button)((ContainerField)menu.getFields().get(0)).getChildren().get(1);
            backBtn.unhighlight("NORMAL_STATE");

            // Size (100% | 50% | 25%) button on control button group
            ContainerField controlGroup = ((ContainerField)menu.getFields().get(1));
            Button sizeBtn = (Button)controlGroup.getChildren().get(1);

            // Set size (100% | 50% | 25%) button selected
            menu.setActiveField(controlGroup);
            menu.setActiveButton(sizeBtn);
            menu.highlight("SELECTED_STATE");
            
            showSize50Elements();
            
            // The text area is flagged as changed after each switch, whichever branch ran.
            menu.findObject("SCRIPT_TEXT_AREA_25").setChanged(true);
            
            ModeState.getInstance().setState(2);
            AnimationThread.getInstance().Resume();
        }
        else if(ModeState.getInstance().getState() == 2) {
            AnimationThread.getInstance().pause();
            // Set pip for 25% size
            PlayerController.getInstance().setVideoBounds(new Rectangle(1018, 110, 480, 270));
            ContainerField controlGroup = ((ContainerField)menu.getFields().get(1));

            Button resizeBtn = (Button)controlGroup.getChildren().get(1);
            // Writes the same RESIZE_BUTTON_STATE key on the control group's second child that the
            // FEATURE_50_SIZE_BUTTON path reads to choose its next size.
            resizeBtn.getExtraInfo().put("RESIZE_BUTTON_STATE", "RESIZE_BUTTON_25");
            // hideSize50Elements hides the common images, and showSize25Elements shows them again
            // 216 pixels higher.
            hideSize50Elements();
            showSize25Elements();
            
            menu.findObject("SCRIPT_TEXT_AREA_25").setChanged(true);
            
            ModeState.getInstance().setState(3);
            AnimationThread.getInstance().Resume();
        }
        else  {
          AnimationThread.getInstance().pause();
          // Set video full size
          PlayerController.getInstance().setVideoBounds(new Rectangle(   0,   0,1920, 1080));

            ContainerField controlGroup = ((ContainerField)menu.getFields().get(1));
            // The control group's selected child is read before any highlight changes and is
            // unhighlighted below. Here the back button is only highlighted, with no
            // setActiveField call.
            Button sizeBtn = (Button)controlGroup.getSelected();
            Button resizeBtn = (Button)controlGroup.getChildren().get(1);
            resizeBtn.getExtraInfo().put("RESIZE_BUTTON_STATE", "RESIZE_BUTTON_50");
            // hideSize25Elements hides the control and chapter groups and both arrows.
            // showFullSizeElements below moves the common images back down by 216.
            hideSize25Elements();

          menu.findObject("SCRIPT_TEXT_AREA_25").setChanged(true);
          
          // Unselect 25 % button
          sizeBtn.unhighlight("NORMAL_STATE");
          // Select Back Button
          Button backBtn = (Button)((ContainerField)menu.getFields().get(0)).getChildren().get(1);
          backBtn.highlight("SELECTED_STATE");
          showFullSizeElements();
          ModeState.getInstance().setState(1);
          AnimationThread.getInstance().Resume();
        }
        
        EventDispatcher.getInstance().refresh();
        return false;
    }
    else {
        // The ids are compared by value, so a match does not depend on both being the same String
        // instance.
        if("SIZE".equals(evt.getSource().getIdentification().getID())) {
            AnimationThread.getInstance().pause();
            // Set Pip for 50% size
            PlayerController.getInstance().setVideoBounds(new Rectangle(803,  91, 960, 540));

            hideMenuElements();
    
            // Back button on mini menu
            Button backBtn = (Button)((ContainerField)menu.getFields().get(0)).getChildren().get(1);
            backBtn.unhighlight("NORMAL_STATE");
    
            // Size (100% | 50% | 25%) button on control button group
            ContainerField controlGroup = ((ContainerField)menu.getFields().get(1));
            Button sizeBtn = (Button)controlGroup.getChildren().get(1);
    
            // Set size (100% | 50% | 25%) button selected
            menu.setActiveField(controlGroup);
            menu.setActiveButton(sizeBtn);
            menu.highlight("SELECTED_STATE");
            
            showSize50Elements();
            
            menu.findObject("SCRIPT_TEXT_AREA_25").setChanged(true);
            // SIZE always leads to half size, whatever the current state.
            ModeState.getInstance().setState(2);
            AnimationThread.getInstance().Resume();
        }
        else if ("FEATURE_50_SIZE_BUTTON".equals(evt.getSource().getIdentification().getID())) {
            // Any value other than RESIZE_BUTTON_25, including none, goes to quarter size. So
            // successive presses alternate: quarter, then full, then quarter again.
            if (!"RESIZE_BUTTON_25".equals(((Button)evt.getSource()).getExtraInfo().get("RESIZE_BUTTON_STATE"))) {
              AnimationThread.getInstance().pause();
              // Set pip for 25% size
              PlayerController.getInstance().setVideoBounds(new Rectangle(1018, 110, 480, 270));

              ((Button)evt.getSource()).getExtraInfo().put("RESIZE_BUTTON_STATE", "RESIZE_BUTTON_25");
              hideSize50Elements();
              showSize25Elements();
              
              menu.findObject("SCRIPT_TEXT_AREA_25").setChanged(true);
              ModeState.getInstance().setState(3);
              AnimationThread.getInstance().Resume();
            }
            else  {
              AnimationThread.getInstance().pause();
              // Set video full size
              PlayerController.getInstance().setVideoBounds(new Rectangle(   0,   0,1920, 1080));

              ContainerField controlGroup = ((ContainerField)menu.getFields().get(1));
              Button sizeBtn = (Button)controlGroup.getSelected();

              ((Button)evt.getSource()).getExtraInfo().put("RESIZE_BUTTON_STATE", "RESIZE_BUTTON_50");
              hideSize25Elements();

              menu.findObject("SCRIPT_TEXT_AREA_25").setChanged(true);
              // Unselect 25 % button
              sizeBtn.unhighlight("NORMAL_STATE");
              // Select Back Button
              controlGroup = ((ContainerField)menu.getFields().get(0));
              Button backBtn = (Button)controlGroup.getChildren().get(1);
              // Focus moves to the back button through the active field and active button, as the
              // SIZE path does for the size button.
              menu.setActiveField(controlGroup);
              menu.setActiveButton(backBtn);
              menu.highlight("SELECTED_STATE");
              showFullSizeElements();
              ModeState.getInstance().setState(1);
              AnimationThread.getInstance().Resume();
            }
        }
        
        // Also reached when the source matches neither id. Then nothing changes except the offset
        // reset and this refresh.
        EventDispatcher.getInstance().refresh();
        return false;
    }
  }

  public void setText(String text) {
    this.text = text;
  }
  
  /**
   * Hides every StatefulGroup of SCRIPT_BUTTON_100, every common image and the first
   * SCRIPT_TEXT_AREA_25 object. The casts assume those types.
   */
  private void hideMenuElements() {
      List backBtn   = menu.getObjectsByGroup("SCRIPT_BUTTON_100");
      List script    = menu.getObjectsByGroup("FEATURE_COMMON_IMAGES");
    
      for (int i = 0; i < backBtn.size(); i++){
        ((StatefulGroup)backBtn.get(i)).setVisible(false);
      }
      
      for (int i = 0; i < script.size(); i++){
          ((Component2)script.get(i)).setVisible(false);
      }
      
      // get(0) needs at least one object in SCRIPT_TEXT_AREA_25; an empty list throws
      // IndexOutOfBoundsException.
      Component2 scriptAr = (Component2)menu.getObjectsByGroup("SCRIPT_TEXT_AREA_25").get(0);
      scriptAr.setVisible(false);
  }
  
  /**
   * Restores the full-size layout: shows the 100% buttons and images, hides the quarter images,
   * clips the text block to the full-menu clipper group, and resets the size label and slider.
   */
  private void showFullSizeElements() {
      List backBtn   = menu.getObjectsByGroup("SCRIPT_BUTTON_100");
      List images100 = menu.getObjectsByGroup("SCRIPT_IMAGE_100");
      List common    = menu.getObjectsByGroup("FEATURE_COMMON_IMAGES");
      List images25  = menu.getObjectsByGroup("SCRIPT_IMAGE_25");
    
      for (int i = 0; i < backBtn.size(); i++){
        ((StatefulGroup)backBtn.get(i)).setVisible(true);
      }
      
      for (int i = 0; i < common.size(); i++){
          Component2 pom = ((Component2)common.get(i));
          Component2 scriptArrow = ((Component2)menu.getObjectsByGroup("FEATURE_COMMON_IMAGES").get(i));
          // Moves each common image 216 pixels down, undoing the 216 subtracted by
          // showSize25Elements. For example, y 84 at quarter size returns to 300.
          pom.setY(scriptArrow.getY() + 216);
          pom.setVisible(true);
      }

      StatefulGroup f = menu.getGroup("FULL_MENU_DYNAMIC_CLIPPER_GROUP");

      // Activating Text Block
      ClipperWrapper c = new ClipperWrapper(f); 

      Component2 pom = (Component2)menu.getObjectsByGroup("SCRIPT_TEXT_BLOCK_GROUP").get(0);
      // Replaces the RectangleBounds clipper that showSize25Elements set on the text block.
      pom.setClipper(c);
      for (int i = 0; i < images100.size(); i++){
        ((Component2)images100.get(i)).setVisible(true);
      }
      
      for (int i = 0; i < images25.size(); i++){
        ((Component2)images25.get(i)).setVisible(false);
      }

      // Size (100% | 50% | 25%) button on control button group
      ContainerField controlGroup = ((ContainerField)menu.getFields().get(1));
      Button sizeBtn = (Button)controlGroup.getChildren().get(1);
      sizeBtn.setLabel("FILM SIZE - 50%");
      
      Component2 slider = ((Component2)menu.getObjectsByGroup("FEATURE_SLIDER_IMAGE").get(1));
      // Full size puts slider image 1 at y 691 (216 + 475), and quarter size puts it at 468 (240 +
      // 228).
      slider.setY(216 + 475);

  }
  
  /**
   * Shows the control and chapter groups, the common images, the 50% image and the text area, then
   * sets the size button's state texts and label for 50%.
   */
  private void showSize50Elements() {
    List controlGroup  = menu.getObjectsByGroup("FEATURE_50_CONTROL_GROUP");
    List chaptersGroup = menu.getObjectsByGroup("FEATURE_50_CHAPTERS_GROUP");
    List common        = menu.getObjectsByGroup("FEATURE_COMMON_IMAGES");


    for (int i = 0; i < controlGroup.size(); i++) {
        ((StatefulGroup)controlGroup.get(i)).setVisible(true);
    }

    boolean up   = false;
    boolean down = false;
    StatefulGroup chapGroup;
    for (int i = 0; i < chaptersGroup.size(); i++) {
    	chapGroup = (StatefulGroup)chaptersGroup.get(i);
    	chapGroup.setVisible(true);

        if(chapGroup.getExtraInfo().get("CHAPTER_BUTTON_STATE") ==
           "CHAPTER_BUTTON_COLLAPSED") {
        	chapGroup.selectGroupById(Colors.collapsed);
        }

        // Chapters outside the visible area are hidden
        if(chapGroup.getY() < VIEW_TOP) {
            up = true;
            chapGroup.setVisible(false);
          }
          // Example: a group at y 150 is hidden and sets up, one at y 915 is hidden and sets down,
          // and one at y 163 stays visible. Each flag turns its arrow on after the loop.
          if(chapGroup.getY() >= VIEW_BOTTOM) {
            down = true;
            chapGroup.setVisible(false);
        }
    }
    

    // The arrows are only shown here; hideSize25Elements is what hides both.
    if(down) {
      ((Component2)menu.getObjectsByGroup("FEATURE_ARROW_DOWN_IMAGE").get(0)).setVisible(true);
    }

    if(up) {
      ((Component2)menu.getObjectsByGroup("FEATURE_ARROW_UP_IMAGE").get(0)).setVisible(true);
    }

    for (int i = 0; i < common.size(); i++){
        Component2 pom = ((Component2)common.get(i));
    	pom.setY(pom.getY());
    	pom.setVisible(true);
    }
    
    ((Component2)menu.getObjectsByGroup("FEATURE_50_IMAGE").get(0)).setVisible(true);
    ((Component2)menu.getObjectsByGroup("SCRIPT_TEXT_AREA_25").get(0)).setVisible(true);
    // Size (100% | 50% | 25%) button on control button group
    Button sizeBtn = (Button)((ContainerField)menu.getFields().get(1)).getChildren().get(1);
    sizeBtn.setStateText("size_button_selected", "FILM SIZE - 50%");
    sizeBtn.setStateText("size_button_normal", "FILM SIZE - 50%");
    sizeBtn.setLabel(StringTable.getInstance().getString("Film Size50"));
  }
  
  /**
   * Adds an image to the menu of the latest execute, so execute must have run first. The image
   * joins group cl and its visibility comes from sel.
   */
  public void addImage(int x, int y, String img, String cl, boolean sel, boolean v){
    BaseComponent2 c = new BaseComponent2(null, img);
    c.setX(x);
    c.setY(y);
    c.getIdentification().addGroup(cl);
    menu.add(c);
    c.setVisible(sel);
  }
  
  /**
   * Hides the 50% image, the common images and the 100% images before the quarter layout is shown.
   */
  private void hideSize50Elements() {
    List common    = menu.getObjectsByGroup("FEATURE_COMMON_IMAGES");
    List images100 = menu.getObjectsByGroup("SCRIPT_IMAGE_100");
    List images50  = menu.getObjectsByGroup("FEATURE_50_IMAGE");
    
    for (int i = 0; i < images50.size(); i++){
      ((Component2)images50.get(i)).setVisible(false);
    }
    for (int i = 0; i < common.size(); i++){
      ((Component2)common.get(i)).setVisible(false);
    }
    for (int i = 0; i < images100.size(); i++){
      ((Component2)images100.get(i)).setVisible(false);
    }
  }
  
  private void showSize25Elements() {           
      List images25Feat = menu.getObjectsByGroup("FEATURE_25_IMAGE");
      List images25     = menu.getObjectsByGroup("SCRIPT_IMAGE_25");
      List common       = menu.getObjectsByGroup("FEATURE_COMMON_IMAGES");
      
      // The text block is clipped to 932 x 536 at (812, 466), and the text area to a larger 1100 x
      // 750 from the same corner. The controller's text bounds use the smaller rectangle.
      Rectangle scriptRect = new Rectangle(812, 466, 932, 536);
      Rectangle scriptRect2 = new Rectangle(812, 466, 1100, 750);
      ControllerManager.getInstance().setTextBounds(scriptRect);
      Component2 scriptAr = (Component2)menu.getObjectsByGroup("SCRIPT_TEXT_AREA_25").get(0);
      scriptAr.setClipper(new RectangleBounds(scriptRect2));
      Component2 pom = (Component2)menu.getObjectsByGroup("SCRIPT_TEXT_BLOCK_GROUP").get(0);
      pom.setClipper(new RectangleBounds(scriptRect));
      
      scriptAr.setVisible(true);

      Component2 slider = ((Component2)menu.getObjectsByGroup("FEATURE_SLIDER_IMAGE").get(1));
      slider.setY(240 + 228);
      
      for (int i = 0; i < images25Feat.size(); i++){
          ((Component2)images25Feat.get(i)).setVisible(true);
      }
      
      // Shifts each common image 216 pixels up; for example, y 300 becomes 84.
      for (int i = 0; i < common.size(); i++){
          ((Component2)common.get(i)).setY(((Component2)common.get(i)).getY() - 216);
          ((Component2)common.get(i)).setVisible(true);
      }
      
      for (int i = 0; i < images25.size(); i++){
          ((Component2)images25.get(i)).setVisible(true);
      }
      
      // Size (100% | 50% | 25%) button on control button group
      Button sizeBtn = (Button)((ContainerField)menu.getFields().get(1)).getChildren().get(1);
      sizeBtn.setStateText("size_button_selected", "FILM SIZE - 25%");
      sizeBtn.setStateText("size_button_normal", "FILM SIZE - 25%");
      sizeBtn.setLabel(StringTable.getInstance().getString("Film Size25"));
  }
  
  /**
   * Hides the 25% images, the common images, the control and chapter groups and both arrows. Each
   * arrow group must hold at least one object for its get(0).
   */
  private void hideSize25Elements() {
      List images25Feat = menu.getObjectsByGroup("FEATURE_25_IMAGE");
      List images25     = menu.getObjectsByGroup("SCRIPT_IMAGE_25");
      List common       = menu.getObjectsByGroup("FEATURE_COMMON_IMAGES");
      List controlGroup     = menu.getObjectsByGroup("FEATURE_50_CONTROL_GROUP");
      List chaptersGroup     = menu.getObjectsByGroup("FEATURE_50_CHAPTERS_GROUP");
      
      for (int i = 0; i < images25Feat.size(); i++){
          ((Component2)images25Feat.get(i)).setVisible(false);
      }
      
      for (int i = 0; i < common.size(); i++){
          ((Component2)common.get(i)).setVisible(false);
      }
      
      for (int i = 0; i < controlGroup.size(); i++){
          ((StatefulGroup)controlGroup.get(i)).setVisible(false);
      }
      
      for (int i = 0; i < chaptersGroup.size(); i++){
          ((StatefulGroup)chaptersGroup.get(i)).setVisible(false);
      }
      
      for (int i = 0; i < images25.size(); i++){
        ((Component2)images25.get(i)).setVisible(false);
      }
      
      ((Component2)menu.getObjectsByGroup("FEATURE_ARROW_UP_IMAGE").get(0)).setVisible(false);
      ((Component2)menu.getObjectsByGroup("FEATURE_ARROW_DOWN_IMAGE").get(0)).setVisible(false);
      
  }
}
