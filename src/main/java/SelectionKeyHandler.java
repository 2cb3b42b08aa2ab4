/*
 * Moves the selection between the ContainerFields in items when an event of type 37 arrives on a
 * field's first child, or one of type 39 on its fifth. Type 37 moves to the previous field and
 * selects its child at index 4. Type 39 moves to the next field and selects its child at index 0.
 * Both directions wrap around the ends of items.
 */
import java.util.ArrayList;

public class SelectionKeyHandler extends Behavior {
   public Menu controller;
   public ArrayList items;

   public boolean execute(Event event) {
      int flatIndex = this.controller.getCurrentField().getSelectedIndex();
      // Made 1-based, so 1 means the first child and 5 the fifth.
      ++flatIndex;
      // If the current field is not in items this is -1. Type 37 then jumps to the last field and
      // type 39 to the first.
      int finger = this.items.indexOf(this.controller.getCurrentField());
      if (event.getEventType() == 37) {
         if (flatIndex == 1) {
            // From the first field, or one not found, the else path below wraps to the last field.
            if (finger > 0) {
               this.controller.getCurrentField().getSelectedChild().stop();
               this.controller.setCurrentField((ContainerField)this.items.get(finger - 1));
               this.controller.getCurrentField().getSelectedChild().deactivate("NORMAL_STATE");
               ((Button)this.controller.getCurrentField().getChildrenCopy().get(4)).setState("SELECTED_STATE");
               EventDispatcher.getInstance().refresh();
               UiManager.getInstance().playSound("ss_select");
               return false;
            }

            this.controller.getCurrentField().getSelectedChild().stop();
            this.controller.setCurrentField((ContainerField)this.items.get(this.items.size() - 1));
            this.controller.getCurrentField().getSelectedChild().deactivate("NORMAL_STATE");
            ((Button)this.controller.getCurrentField().getChildrenCopy().get(4)).setState("SELECTED_STATE");
            EventDispatcher.getInstance().refresh();
            UiManager.getInstance().playSound("ss_select");
            return false;
         }
      } else if (event.getEventType() == 39 && flatIndex == 5) {
         // On the last field, the code after this block wraps to the first field.
         if (finger < this.items.size() - 1) {
            this.controller.getCurrentField().getSelectedChild().stop();
            this.controller.setCurrentField((ContainerField)this.items.get(finger + 1));
            this.controller.getCurrentField().getSelectedChild().deactivate("NORMAL_STATE");
            ((Button)this.controller.getCurrentField().getChildrenCopy().get(0)).setState("SELECTED_STATE");
            EventDispatcher.getInstance().refresh();
            UiManager.getInstance().playSound("ss_select");
            return false;
         }

         this.controller.getCurrentField().getSelectedChild().stop();
         this.controller.setCurrentField((ContainerField)this.items.get(0));
         this.controller.getCurrentField().getSelectedChild().deactivate("NORMAL_STATE");
         ((Button)this.controller.getCurrentField().getChildrenCopy().get(0)).setState("SELECTED_STATE");
         EventDispatcher.getInstance().refresh();
         UiManager.getInstance().playSound("ss_select");
         return false;
      }

      // Reached for any other event type or child position, and for a type 37 event not on the
      // first child.
      return true;
   }
}
