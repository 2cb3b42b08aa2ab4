/**
 * Returns the menu stack to its root page. It dispatches a 1009 event for the current menu and
 * stops any running source group or menu animation. It then walks from the top menu level down to
 * level 2, chaining one transition timer per level. If a root menu exists, it receives a 1012
 * event and a PlaylistSelectAction is run against the last timer; otherwise the top menu's scope
 * is closed and a 1400 event goes to the active playlist. The work runs between
 * AnimationThread.waitIfSuspended and Resume.
 */
public class BackToFirstPageAction extends SyncWaitAction {
   private static final int ROOT_PAGE_INDEX = 1;

   public boolean execute(Event event) throws CloneNotSupportedException {
      Menu menu = ScopeManager.getSystemScope().getMenuView();
      Event menuEvent = new Event(menu, 1009);
      EventDispatcher.getInstance().dispatch(menuEvent);
      AnimationThread.getInstance().waitIfSuspended();
      if (event.getSource() != null && event.getSource() instanceof StatefulGroup) {
         ((StatefulGroup)event.getSource()).stop();
      }

      if (menu.getActiveAnimation() != null && menu.getActiveAnimation().isRunning()) {
         menu.getActiveAnimation().stop();
      }

      Menu topMenu = null;
      int menuCount = ScopeManager.getSystemScope().menuCount();
      AbstractTimer timer = null;
      boolean chained = false;

      // Close every menu above the root, chaining one transition per level.
      for(int level = menuCount; level > 1; --level) {
         // Every level uses the action's stepId as its step.
         int step = this.stepId;
         Menu levelMenu = ScopeManager.getSystemScope().getMenuViewAt(level);
         // The top level gets no 1012 event; with three menus, level 3 is skipped and level 2 gets
         // one carrying its menu ID.
         if (levelMenu != null && level != menuCount) {
            Event pageEvent = new Event(levelMenu, 1012);
            pageEvent.getExtraInfo().put("ID", levelMenu.getIdentification().getID());
            EventDispatcher.getInstance().dispatch(pageEvent);
         }

         // topMenu is recorded on the first iteration and then passed to every later
         // createTransition call.
         if (level == menuCount) {
            step = this.stepId;
            topMenu = levelMenu;
         }

         // Each transition receives the timer made for the level above, so the timers form a
         // chain; the first call gets null.
         AbstractTimer nextTimer = AnimationFactory.createTransition(levelMenu, step, menuCount, level, timer, chained, topMenu);
         chained = false;
         timer = nextTimer;
      }

      Menu rootMenu = ScopeManager.getSystemScope().getMenuViewAt(1);
      Event followUp;
      if (rootMenu != null) {
         followUp = new Event(rootMenu, 1012);
         followUp.getExtraInfo().put("ID", rootMenu.getIdentification().getID());
         EventDispatcher.getInstance().dispatch(followUp);
         // The follow-up event's source is the last timer of the chain, which is null when only
         // one menu exists and the loop never ran.
         followUp = new Event(timer, 1003);
         EventDispatcher.getInstance().runAction(new PlaylistSelectAction(rootMenu), followUp, null);
         EventDispatcher.getInstance().setActionPending(true);
      } else {
         ScopeManager.getSystemScope();
         ScopeManager.closeScope(topMenu.getIdentification());
         followUp = new Event(rootMenu, 1400);
         Playlist2 actualPL = Project.getInstance().getActiveDisc().getActualPL();
         EventDispatcher.getInstance().dispatchToPlaylist(followUp, actualPL);
      }

      AnimationThread.getInstance().Resume();
      // When waitForSync is set, a short sleep is followed by a second suspend window in which the
      // original menu is redrawn.
      if (waitForSync) {
         try {
            Thread.sleep(30L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         AnimationThread.getInstance().waitIfSuspended();
         menu.redraw();
         AnimationThread.getInstance().Resume();
      }

      return successResult;
   }
}
