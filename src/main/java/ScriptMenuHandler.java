/*
 * Switches the script menu between two modes kept in ModeState's index. The switch comes either
 * from a MODE_SWITCH event, where the current index picks the direction, or from a link button
 * press, where the button's Linked_State picks it. Entering mode 1 cancels the script movie's 1402
 * event, registers the sync movie's, reactivates controllers, hides the slider images and routes
 * code 39 to the script key handler. Entering mode 2 reverses this and hands codes 37, 38, 40, 39,
 * 2000038 and 2000040 back to the feature and system handlers. Both directions flip both link
 * buttons and end by restarting the sync movie and committing dispatcher changes.
 */
import java.util.ArrayList;

public class ScriptMenuHandler
  extends Behavior
{
    /**
     * Button returned to NORMAL_STATE on entering mode 2; on a mode switch it is the menu's
     * selected child, and on a button press it comes from the pressed link's container.
     */
    private Button selectedItem;
  /**
   * Re-read from the system scope at the start of every execute call.
   */
  private Menu scriptMenu;
  /**
   * Container field at index 1 of the script menu; its first child is a link button, and its
   * second child carries RESIZE_BUTTON_STATE.
   */
  private ContainerField secondaryLink;
  /**
   * Container field at index 0; a press from a source with ID Link_100 takes its selected child
   * from here.
   */
  private ContainerField primaryLink;
  /**
   * Raw list of the menu's container fields, fetched again before each switch into mode 1; index 0
   * and index 1 match primaryLink and secondaryLink.
   */
  private ArrayList menuButtons;

  
  /**
   * Precondition for the button path: the event source must be a Button, because it is cast
   * without a check. Returns successResult with no changes when the menu view is not SCRIPTMENU;
   * otherwise returns true, even when the button's Linked_State matches neither branch.
   */
  public boolean execute(Event paramEvent)
  {

    // The offset is reset even when the menu turns out not to be SCRIPTMENU and nothing else
    // happens.
    ModeState.getInstance().setOffset(0);
    scriptMenu = ScopeManager.getSystemScope().getMenuView();
    if (!scriptMenu.getIdentification().getID().equals("SCRIPTMENU")) {
      return successResult;
    }
    Log.info("in sync movie");

    // Any pending sync-movie 1402 event is cancelled and the playback rate set back to normal
    // before either mode is entered; both paths later schedule the event again with a delay of
    // 100.
    EventDispatcher.getInstance().cancel(
      AppContext.getInstance().syncMovie, new Event(AppContext.getInstance().syncMovie,
        1402));
    PlayerController.getInstance().setRate(1.0F);
    if (scriptMenu.getIdentification().getID().equals("SCRIPTMENU"))
    {
      // getContainerFields must hold at least two entries here, or get(1) throws.
      secondaryLink = ((ContainerField)scriptMenu.getContainerFields().get(1));
      primaryLink = ((ContainerField)scriptMenu.getContainerFields().get(0));


      // A mode switch toggles between linked (mode 1) and unlinked (mode 2) regardless of the source
      if (paramEvent.getEventType() == EventType.MODE_SWITCH)
      {
        // Index 2 leads to mode 1; any other value, such as 1 or 0, leads to mode 2.
        if (ModeState.getInstance().getIndex() == 2)
        {

          // The script movie's 1402 event is cancelled before the sync movie's is registered, so
          // the script movie stops receiving it in mode 1.
          EventDispatcher.getInstance().cancel(
            AppContext.getInstance().scriptMovie,
            new Event(AppContext.getInstance().scriptMovie,
              1402));
          EventDispatcher.getInstance().register(
            AppContext.getInstance().syncMovie,
            new Event(AppContext.getInstance().syncMovie,
              1402));
          // Both link buttons are flipped; toggleLinkState turns each UnLinked button Linked and
          // any other button UnLinked.
          menuButtons = scriptMenu.getContainerFields();
          toggleLinkState((Button)((ContainerField)menuButtons
            .get(1)).getChildrenCopy().get(0));
          toggleLinkState((Button)((ContainerField)menuButtons
            .get(0)).getChildrenCopy().get(0));


          SyncBarController.getInstance().stopTweens();
          ControllerManager.getInstance().resetControllers();
          ControllerManager.getInstance().setActive(true);
          SyncBarController.getInstance().animateBars();
          ModeState.getInstance().setIndex(1);
          // State 2 or 3 highlights the first child of container field 1, and any other state
          // highlights the first child of field 0; for example, state 3 selects field 1's button.
          if ((ModeState.getInstance().getState() == 2) ||
            (ModeState.getInstance().getState() == 3)) {
            ((Button)((ContainerField)menuButtons.get(1))
              .getChildrenCopy().get(0))
              .setState("SELECTED_STATE");

          }
          else {
            ((Button)((ContainerField)menuButtons.get(0))
              .getChildrenCopy().get(0))
              .setState("SELECTED_STATE");
          }
          // Both slider image groups are hidden in mode 1; entering mode 2 shows only
          // FEATURE_SLIDER_IMAGE again.
          for (int i = 0; i < scriptMenu.getItemsInGroup("FEATURE_SLIDER_IMAGE").size(); i++) {
            ((Component2)scriptMenu.getItemsInGroup("FEATURE_SLIDER_IMAGE")
              .get(i)).setVisible(false);
          }
          for (int i = 0; i < scriptMenu
            .getItemsInGroup("FEATURE_SLIDER_IMAGE_SELECTED")
            .size(); i++) {
            ((Component2)scriptMenu.getItemsInGroup(
              "FEATURE_SLIDER_IMAGE_SELECTED").get(i))
              .setVisible(false);
          }


          scriptMenu.getItem("SCRIPT_TEXT_AREA_25")
            .setScale(0.8F);


          // These seven removals mirror the seven registrations made on entering mode 2, which
          // leaves code 39 on the two targets free for the script key handler.
          EventDispatcher.getInstance().unregister(
            AppContext.getInstance().featureKeyHandler,
            new Event(37, "SYS_OBJECT"));
          EventDispatcher.getInstance().unregister(
            AppContext.getInstance().systemKeyHandler,
            new Event(2000038, "SYS_OBJECT"));
          EventDispatcher.getInstance().unregister(
            AppContext.getInstance().systemKeyHandler,
            new Event(2000040, "SYS_OBJECT"));
          EventDispatcher.getInstance().unregister(
            AppContext.getInstance().systemKeyHandler,
            new Event(38, "SYS_OBJECT"));
          EventDispatcher.getInstance().unregister(
            AppContext.getInstance().systemKeyHandler,
            new Event(40, "SYS_OBJECT"));
          EventDispatcher.getInstance().unregister(
            AppContext.getInstance().featureKeyHandler,
            new Event(39, "FEATURE_50_CONTROL_GROUP"));
          EventDispatcher.getInstance().unregister(
            AppContext.getInstance().featureKeyHandler,
            new Event(39, "SCRIPT_BUTTON_100"));

          // Registered after the feature handler's code-39 entries are removed, so the script key
          // handler takes over code 39 for FEATURE_50_CONTROL_GROUP and SCRIPT_BUTTON_100.
          EventDispatcher.getInstance().register(
            AppContext.getInstance().scriptKeyHandler,
            new Event(39, "FEATURE_50_CONTROL_GROUP"));
          EventDispatcher.getInstance().register(
            AppContext.getInstance().scriptKeyHandler,
            new Event(39, "SCRIPT_BUTTON_100"));
        }
        else
        {
          // Mode 2 registers the script movie's 1402 event with a null callback and then schedules
          // it with a delay of 100.
          EventDispatcher.getInstance().registerWithCallback(
            AppContext.getInstance().scriptMovie,
            new Event(AppContext.getInstance().scriptMovie,
              1402), null);
          EventDispatcher
            .getInstance()
            .schedule(
              100L,
              new Event(AppContext.getInstance().scriptMovie,
                1402));
          ModeState.getInstance().setIndex(2);
          ControllerManager.getInstance().deactivate();
          // The menu's selected child must be a Button for this cast to succeed.
          selectedItem = ((Button)scriptMenu.getSelectedChild());
          selectedItem.switchState("NORMAL_STATE");

          // Code 39 for both targets moves from the script key handler back to the feature key
          // handler, and the system handler gets back its four codes.
          EventDispatcher.getInstance().unregister(
            AppContext.getInstance().scriptKeyHandler,
            new Event(39, "FEATURE_50_CONTROL_GROUP"));
          EventDispatcher.getInstance().unregister(
            AppContext.getInstance().scriptKeyHandler,
            new Event(39, "SCRIPT_BUTTON_100"));

          EventDispatcher.getInstance().register(
            AppContext.getInstance().featureKeyHandler,
            new Event(37, "SYS_OBJECT"));
          EventDispatcher.getInstance().register(
            AppContext.getInstance().featureKeyHandler,
            new Event(39, "FEATURE_50_CONTROL_GROUP"));
          EventDispatcher.getInstance().register(
            AppContext.getInstance().featureKeyHandler,
            new Event(39, "SCRIPT_BUTTON_100"));

          EventDispatcher.getInstance().register(
            AppContext.getInstance().systemKeyHandler,
            new Event(2000038, "SYS_OBJECT"));
          EventDispatcher.getInstance().register(
            AppContext.getInstance().systemKeyHandler,
            new Event(2000040, "SYS_OBJECT"));
          EventDispatcher.getInstance().register(
            AppContext.getInstance().systemKeyHandler,
            new Event(38, "SYS_OBJECT"));
          EventDispatcher.getInstance().register(
            AppContext.getInstance().systemKeyHandler,
            new Event(40, "SYS_OBJECT"));


          toggleLinkState((Button)secondaryLink.getChildrenCopy()
            .get(0));
          toggleLinkState((Button)primaryLink.getChildrenCopy()
            .get(0));

          // Every FEATURE_SLIDER_IMAGE item is shown, and the item at index 1 is also positioned
          // according to the resize state.
          for (int i = 0; i < scriptMenu.getItemsInGroup("FEATURE_SLIDER_IMAGE")
            .size(); i++) {
            ((Component2)scriptMenu.getItemsInGroup("FEATURE_SLIDER_IMAGE")
              .get(i)).setVisible(true);
            // RESIZE_BUTTON_STATE is read from secondaryLink's second child, so that container
            // needs at least two children. Example: the value RESIZE_BUTTON_25 puts item 1 at x
            // 468, and any other value puts it at 691.
            if ("RESIZE_BUTTON_25".equals(((Button)secondaryLink.getChildrenCopy().get(1))
              .getExtraInfo().get("RESIZE_BUTTON_STATE")))
            {

              if (i == 1) {
                ((Component2)scriptMenu
                  .getItemsInGroup("FEATURE_SLIDER_IMAGE").get(i)).setX(468);
              }
            } else if (i == 1)
              ((Component2)scriptMenu
                .getItemsInGroup("FEATURE_SLIDER_IMAGE").get(i)).setX(691);
          }
        }
        // On a mode switch the sync movie is restarted and its 1402 event scheduled before commit;
        // the button path below commits first.
        AppContext.getInstance().syncMovie
          .restart();
        EventDispatcher.getInstance().schedule(100L,
          new Event(AppContext.getInstance().syncMovie, 1402));
        EventDispatcher.getInstance().commit();
        return true;
      }

      // Linked_State is compared by reference, so a branch runs only when the stored value is the
      // same String instance, such as the literals that toggleLinkState stores.
      if (((Button)paramEvent.getSource()).getExtraInfo().get(
        "Linked_State") == "UnLinked")
      {
        // Pressing an UnLinked button enters mode 1 with the same steps as the MODE_SWITCH path,
        // except that no link button is put into SELECTED_STATE.
        EventDispatcher.getInstance().cancel(
          AppContext.getInstance().scriptMovie,
          new Event(AppContext.getInstance().scriptMovie,
            1402));
        EventDispatcher.getInstance().register(
          AppContext.getInstance().syncMovie,
          new Event(AppContext.getInstance().syncMovie,
            1402));
        menuButtons = scriptMenu.getContainerFields();
        toggleLinkState((Button)((ContainerField)menuButtons
          .get(1)).getChildrenCopy().get(0));
        toggleLinkState((Button)((ContainerField)menuButtons
          .get(0)).getChildrenCopy().get(0));


        SyncBarController.getInstance().stopTweens();
        ControllerManager.getInstance().resetControllers();
        ControllerManager.getInstance().setActive(true);
        SyncBarController.getInstance().animateBars();
        ModeState.getInstance().setIndex(1);
        for (int i = 0; i < scriptMenu.getItemsInGroup("FEATURE_SLIDER_IMAGE").size(); i++) {
          ((Component2)scriptMenu.getItemsInGroup("FEATURE_SLIDER_IMAGE")
            .get(i)).setVisible(false);
        }
        for (int i = 0; i < scriptMenu
          .getItemsInGroup("FEATURE_SLIDER_IMAGE_SELECTED")
          .size(); i++) {
          ((Component2)scriptMenu.getItemsInGroup(
            "FEATURE_SLIDER_IMAGE_SELECTED").get(i))
            .setVisible(false);
        }
        scriptMenu.getItem("SCRIPT_TEXT_AREA_25")
          .setScale(0.8F);


        // The same seven removals as in the mode-switch path, which hand code 39 to the script key
        // handler below.
        EventDispatcher.getInstance().unregister(
          AppContext.getInstance().featureKeyHandler,
          new Event(37, "SYS_OBJECT"));
        EventDispatcher.getInstance().unregister(
          AppContext.getInstance().systemKeyHandler,
          new Event(2000038, "SYS_OBJECT"));
        EventDispatcher.getInstance().unregister(
          AppContext.getInstance().systemKeyHandler,
          new Event(2000040, "SYS_OBJECT"));
        EventDispatcher.getInstance().unregister(
          AppContext.getInstance().systemKeyHandler,
          new Event(38, "SYS_OBJECT"));
        EventDispatcher.getInstance().unregister(
          AppContext.getInstance().systemKeyHandler,
          new Event(40, "SYS_OBJECT"));
        EventDispatcher.getInstance().unregister(
          AppContext.getInstance().featureKeyHandler,
          new Event(39, "FEATURE_50_CONTROL_GROUP"));
        EventDispatcher.getInstance().unregister(
          AppContext.getInstance().featureKeyHandler,
          new Event(39, "SCRIPT_BUTTON_100"));

        EventDispatcher.getInstance().register(
          AppContext.getInstance().scriptKeyHandler,
          new Event(39, "FEATURE_50_CONTROL_GROUP"));
        EventDispatcher.getInstance().register(
          AppContext.getInstance().scriptKeyHandler,
          new Event(39, "SCRIPT_BUTTON_100"));

      }
      else if (((Button)paramEvent.getSource()).getExtraInfo().get(
        "Linked_State") == "Linked")
      {
        // Pressing a Linked button enters mode 2 as the MODE_SWITCH path does, but the button
        // whose selection is cleared comes from the pressed link's own container.
        EventDispatcher.getInstance().registerWithCallback(
          AppContext.getInstance().scriptMovie,
          new Event(AppContext.getInstance().scriptMovie,
            1402), null);
        EventDispatcher
          .getInstance()
          .schedule(
            100L,
            new Event(AppContext.getInstance().scriptMovie,
              1402));
        ModeState.getInstance().setIndex(2);
        ControllerManager.getInstance().deactivate();

        // A source with ID Link_100 clears primaryLink's selected child; a source with any other
        // ID clears the one selected in container field 1.
        if (paramEvent.getSource().getIdentification().getID()
          .equals("Link_100")) {
          selectedItem = ((Button)primaryLink.getSelectedChild());
        } else {
          selectedItem = ((Button)secondaryLink.getSelectedChild());
        }
        // Relies on the chosen container having a selected Button child.
        selectedItem.switchState("NORMAL_STATE");

        EventDispatcher.getInstance().unregister(
          AppContext.getInstance().scriptKeyHandler,
          new Event(39, "FEATURE_50_CONTROL_GROUP"));
        EventDispatcher.getInstance().unregister(
          AppContext.getInstance().scriptKeyHandler,
          new Event(39, "SCRIPT_BUTTON_100"));

        EventDispatcher.getInstance().register(
          AppContext.getInstance().featureKeyHandler,
          new Event(37, "SYS_OBJECT"));
        EventDispatcher.getInstance().register(
          AppContext.getInstance().featureKeyHandler,
          new Event(39, "FEATURE_50_CONTROL_GROUP"));
        EventDispatcher.getInstance().register(
          AppContext.getInstance().featureKeyHandler,
          new Event(39, "SCRIPT_BUTTON_100"));

        EventDispatcher.getInstance().register(
          AppContext.getInstance().systemKeyHandler,
          new Event(2000038, "SYS_OBJECT"));
        EventDispatcher.getInstance().register(
          AppContext.getInstance().systemKeyHandler,
          new Event(2000040, "SYS_OBJECT"));
        EventDispatcher.getInstance().register(
          AppContext.getInstance().systemKeyHandler,
          new Event(38, "SYS_OBJECT"));
        EventDispatcher.getInstance().register(
          AppContext.getInstance().systemKeyHandler,
          new Event(40, "SYS_OBJECT"));


        toggleLinkState((Button)secondaryLink.getChildrenCopy().get(0));
        toggleLinkState((Button)primaryLink.getChildrenCopy().get(0));

        for (int i = 0; i < scriptMenu.getItemsInGroup("FEATURE_SLIDER_IMAGE").size(); i++) {
          ((Component2)scriptMenu.getItemsInGroup("FEATURE_SLIDER_IMAGE").get(i))
            .setVisible(true);


          // As in the mode-switch path, item 1 goes to x 468 when secondaryLink's resize state is
          // RESIZE_BUTTON_25, and to 691 otherwise.
          if ("RESIZE_BUTTON_25".equals(((Button)secondaryLink.getChildrenCopy().get(1))
            .getExtraInfo().get("RESIZE_BUTTON_STATE")))
          {

            if (i == 1) {
              ((Component2)scriptMenu.getItemsInGroup("FEATURE_SLIDER_IMAGE")
                .get(i)).setX(468);
            }
          } else if (i == 1)
            ((Component2)scriptMenu.getItemsInGroup("FEATURE_SLIDER_IMAGE")
              .get(i)).setX(691);
        }
      }
      // Reached from both button branches and from a source whose Linked_State matches neither, so
      // the sync movie is restarted and rescheduled even when no mode changed.
      EventDispatcher.getInstance().commit();
      AppContext.getInstance().syncMovie.restart();
      EventDispatcher.getInstance().schedule(100L,
        new Event(AppContext.getInstance().syncMovie, 1402));
    }

    return true;
  }


  /**
   * Flips one button between Linked and UnLinked and recolours it to match; any value other than
   * the UnLinked literal becomes UnLinked.
   */
  private void toggleLinkState(Button paramButton)
  {
    if (paramButton.getExtraInfo().get("Linked_State") == "UnLinked")
    {
      paramButton.getExtraInfo().put("Linked_State", "Linked");
      paramButton.setColor(Colors.LINKED);
    }
    else {
      paramButton.getExtraInfo().put("Linked_State", "UnLinked");
      paramButton.setColor(Colors.UNLINKED);
    }
  }
}
