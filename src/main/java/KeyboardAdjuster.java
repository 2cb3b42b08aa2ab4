/**
 * Links the keyboard's keys and buttons to their up, down, left and right neighbours.
 */
public class KeyboardAdjuster {

   /**
    * Must run after KeyboardMenu's static rows and buttons exist, since every step dereferences
    * them; a later put with the same key on the same element replaces an earlier one.
    */
   public static void init() {

      // Vertical links column by column: each key in the upper row points ADJ_DOWN to the key at
      // the same index below, and that key points ADJ_UP back.
      KeyboardAdjuster.linkRows(KeyboardMenu.keyboardLine1, KeyboardMenu.keyboardLine2);
      KeyboardAdjuster.linkRows(KeyboardMenu.keyboardLine2, KeyboardMenu.keyboardLine3);
      KeyboardAdjuster.linkRows(KeyboardMenu.numLine1, KeyboardMenu.numLine2);
      KeyboardAdjuster.linkRows(KeyboardMenu.numLine2, KeyboardMenu.numLine3);
      // Below numLine3 the links join whole elements: numLine3 points down to numberRow, which
      // points down to clearButton, each with a matching ADJ_UP.
      KeyboardAdjuster.linkPair(KeyboardMenu.numLine3, KeyboardMenu.numberRow);
      KeyboardAdjuster.linkPair(KeyboardMenu.numberRow, KeyboardMenu.clearButton);

      // The backspace link targets the keyboardLine1 container, not one of its keys.
      KeyboardMenu.keyboardLine1
            .getExtraInfo()
            .put("ADJ_UP", KeyboardMenu.backspaceButton.getIdentification().getID());

      KeyboardMenu.backspaceButton
            .getExtraInfo()
            .put("ADJ_DOWN", KeyboardMenu.keyboardLine1.getIdentification().getID());

      // Index 0 of keyboardLine3 is the target of capsButton's ADJ_UP, while the container itself,
      // not that key, points ADJ_DOWN to capsButton.
      final Button btn14 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(0);
      KeyboardMenu.keyboardLine3
            .getExtraInfo()
            .put("ADJ_DOWN", KeyboardMenu.capsButton.getIdentification().getID());
      KeyboardMenu.capsButton.getExtraInfo().put("ADJ_UP", btn14.getIdentification().getID());

      // Indices 2 to 9 of keyboardLine3 point ADJ_DOWN to a wide button below (2-3 cancel, 4-7
      // space, 8-9 ok); each wide button points ADJ_UP only to the first key of its span.
      final Button btn16 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(2);
      btn16.getExtraInfo().put("ADJ_DOWN", KeyboardMenu.cancelButton.getIdentification().getID());
      KeyboardMenu.cancelButton.getExtraInfo().put("ADJ_UP", btn16.getIdentification().getID());

      final Button btn17 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(3);
      btn17.getExtraInfo().put("ADJ_DOWN", KeyboardMenu.cancelButton.getIdentification().getID());

      final Button btn18 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(4);
      btn18.getExtraInfo().put("ADJ_DOWN", KeyboardMenu.spaceButton.getIdentification().getID());
      KeyboardMenu.spaceButton.getExtraInfo().put("ADJ_UP", btn18.getIdentification().getID());

      final Button btn19 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(5);
      btn19.getExtraInfo().put("ADJ_DOWN", KeyboardMenu.spaceButton.getIdentification().getID());

      final Button btn20 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(6);
      btn20.getExtraInfo().put("ADJ_DOWN", KeyboardMenu.spaceButton.getIdentification().getID());

      final Button btn21 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(7);
      btn21.getExtraInfo().put("ADJ_DOWN", KeyboardMenu.spaceButton.getIdentification().getID());

      final Button btn22 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(8);
      btn22.getExtraInfo().put("ADJ_DOWN", KeyboardMenu.okButton.getIdentification().getID());
      KeyboardMenu.okButton.getExtraInfo().put("ADJ_UP", btn22.getIdentification().getID());

      final Button btn23 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(9);
      btn23.getExtraInfo().put("ADJ_DOWN", KeyboardMenu.okButton.getIdentification().getID());

      // Horizontal wrap-around: a row's last key points right to the first key of its paired row,
      // and that row's last key points right back to the first row's first key, closing a loop.
      Button btn;
      Button btn2;

      // Backspace sits between numLine1's last key and its first, so moving right from the last
      // key passes through backspace to the first.
      btn = (Button) KeyboardMenu.numLine1.getChildrenCopy().get(0);
      KeyboardMenu.backspaceButton.getExtraInfo().put("ADJ_RIGHT", btn.getIdentification().getID());
      btn.getExtraInfo().put("ADJ_LEFT", KeyboardMenu.backspaceButton.getIdentification().getID());

      // get(size() - 1) picks the last key, so the row must be non-empty.
      btn2 = (Button) KeyboardMenu.numLine1.getChildrenCopy().get(KeyboardMenu.numLine1.getChildrenCopy().size() -1);
      KeyboardMenu.backspaceButton.getExtraInfo().put("ADJ_LEFT", btn2.getIdentification().getID());
      btn2.getExtraInfo().put("ADJ_RIGHT", KeyboardMenu.backspaceButton.getIdentification().getID());

      // Pairs: keyboardLine1 with numLine2, keyboardLine2 with numLine3, keyboardLine3 with
      // numberRow, one row offset from the vertical links.
      btn = (Button) KeyboardMenu.keyboardLine1.getChildrenCopy().get(KeyboardMenu.keyboardLine1.getChildrenCopy().size() -1);
      btn2 = (Button) KeyboardMenu.numLine2.getChildrenCopy().get(0);
      btn.getExtraInfo().put("ADJ_RIGHT", btn2.getIdentification().getID());
      btn2.getExtraInfo().put("ADJ_LEFT", btn.getIdentification().getID());

      btn2 = (Button) KeyboardMenu.numLine2.getChildrenCopy().get(KeyboardMenu.numLine2.getChildrenCopy().size() -1);
      btn = (Button) KeyboardMenu.keyboardLine1.getChildrenCopy().get(0);
      btn2.getExtraInfo().put("ADJ_RIGHT", btn.getIdentification().getID());
      btn.getExtraInfo().put("ADJ_LEFT", btn2.getIdentification().getID());

      btn = (Button) KeyboardMenu.keyboardLine2.getChildrenCopy().get(KeyboardMenu.keyboardLine2.getChildrenCopy().size() -1);
      btn2 = (Button) KeyboardMenu.numLine3.getChildrenCopy().get(0);
      btn.getExtraInfo().put("ADJ_RIGHT", btn2.getIdentification().getID());
      btn2.getExtraInfo().put("ADJ_LEFT", btn.getIdentification().getID());

      btn2 = (Button) KeyboardMenu.numLine3.getChildrenCopy().get(KeyboardMenu.numLine3.getChildrenCopy().size() -1);
      btn = (Button) KeyboardMenu.keyboardLine2.getChildrenCopy().get(0);
      btn2.getExtraInfo().put("ADJ_RIGHT", btn.getIdentification().getID());
      btn.getExtraInfo().put("ADJ_LEFT", btn2.getIdentification().getID());

      btn2 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(KeyboardMenu.keyboardLine3.getChildrenCopy().size() -1);
      btn = (Button) KeyboardMenu.numberRow.getChildrenCopy().get(0);
      btn2.getExtraInfo().put("ADJ_RIGHT", btn.getIdentification().getID());
      btn.getExtraInfo().put("ADJ_LEFT", btn2.getIdentification().getID());

      btn = (Button) KeyboardMenu.numberRow.getChildrenCopy().get(KeyboardMenu.numberRow.getChildrenCopy().size() -1);
      btn2 = (Button) KeyboardMenu.keyboardLine3.getChildrenCopy().get(0);
      btn.getExtraInfo().put("ADJ_RIGHT", btn2.getIdentification().getID());
      btn2.getExtraInfo().put("ADJ_LEFT", btn.getIdentification().getID());

      // Moving right goes ok, clear, caps and moving left goes caps, clear, ok; ok gets no left
      // link and caps no right link here.
      KeyboardMenu.okButton.getExtraInfo().put("ADJ_RIGHT", KeyboardMenu.clearButton.getIdentification().getID());
      KeyboardMenu.clearButton.getExtraInfo().put("ADJ_LEFT", KeyboardMenu.okButton.getIdentification().getID());
      KeyboardMenu.capsButton.getExtraInfo().put("ADJ_LEFT", KeyboardMenu.clearButton.getIdentification().getID());
      KeyboardMenu.clearButton.getExtraInfo().put("ADJ_RIGHT", KeyboardMenu.capsButton.getIdentification().getID());
   }

   /**
    * Loops over p_row1's length, so p_row2 needs at least as many children; extra keys in p_row2
    * get no ADJ_UP. Every child must be a Button or the cast throws.
    */
   public static void linkRows(ContainerField p_row1, ContainerField p_row2) {

      for (int i = 0; i < p_row1.getChildrenCopy().size(); i++) {
         Button btn1 = (Button) p_row1.getChildrenCopy().get(i);
         Button btn2 = (Button) p_row2.getChildrenCopy().get(i);
         btn1.getExtraInfo().put("ADJ_DOWN", btn2.getIdentification().getID());
         btn2.getExtraInfo().put("ADJ_UP", btn1.getIdentification().getID());
      }
   }

   /**
    * Links whole elements rather than their children, using the same ADJ_DOWN and ADJ_UP keys.
    */
   public static void linkPair(StatefulGroup p_element1, StatefulGroup p_element2) {

      p_element1.getExtraInfo().put("ADJ_DOWN", p_element2.getIdentification().getID());
      p_element2.getExtraInfo().put("ADJ_UP", p_element1.getIdentification().getID());
   }
}
