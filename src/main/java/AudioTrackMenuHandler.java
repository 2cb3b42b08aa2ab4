import java.util.ArrayList;

/**
 * Marks the button in a menu whose ID matches the current audio stream as selected, and resets the
 * others to the default skin.
 */
public class AudioTrackMenuHandler extends Behavior
{
   private boolean useStreamProfile = false;
   private boolean resetStates = false;

   public AudioTrackMenuHandler()
   {
      super();
   }

   public boolean execute(Event event)
   {
      Menu m = null;
      Object data = null;
      ArrayList menuList = null;
      String currentAudioId = null;
      StatefulGroup current =null;
      StatefulGroup selected = null;

      // Get the current audio ID
      if ( useStreamProfile )   //-- is it a layout-local stream profile or not?
    {
         //-- Yes, use the stream profile on the Play List
         FeatureProfile sp = Project.getInstance().getActiveDisc().getActualPL().mStreamProfile;

         if ( sp != null )
         currentAudioId = sp.getCurrentAudioStreamID();
         else
         {
         currentAudioId = Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfile().getCurrentAudioStreamID();
         }
    }
      else
      {
         //-- no, use the disc-wide value
         currentAudioId = Project.getInstance().getActiveDisc().getDefaultFeatureStreamProfile().getCurrentAudioStreamID();
      }

      // With no current stream, nothing is changed.
      if (currentAudioId == null)
      {
         return successResult;
      }

      // Get the menu whose buttons are to be updated
      if ((event.getSource() instanceof Button) && (event.getSource() != null))
      {
         data = (Button) event.getSource();
         if (((Button) data).getExtraInfo().get("ID") != null)
          m = (Menu) ObjectRegistry.getInstance().getObject((String) (((Button) data).getExtraInfo().get("ID")));
      }
      else
      {
         if (event.getSource() instanceof Menu)
         {
         m = (Menu) event.getSource();
         }
         else
         return(successResult);
      }

      if (m == null)
      return(successResult);

      menuList = m.getChildrenCopy();
      if ( menuList != null && menuList.size() != 0)
      {
         for (int cntr = 0; cntr <  menuList.size(); ++cntr)
         {
            // The cast assumes every child is a Button; any other child type throws
            // ClassCastException.
            current =  (Button)menuList.get(cntr);
            if (current != null)
            {
               //-- Reset every button to the default skin
               current.setGroupName("DEFAULT_SKIN");
               if ( resetStates )
                  ((Button) menuList.get(cntr)).deactivate("NORMAL_STATE");
            }

            //-- Select the button whose ID matches the current audio stream
            if ( ((Button) menuList.get(cntr)).getExtraInfo().get("ID") != null)
            {
               if ( ((Button) menuList.get(cntr)).getExtraInfo().get("ID").equals( currentAudioId) )
               {
            // The old selection is demoted before the matching button is promoted, so only one
            // button keeps the selection skin.
            current =  m.getSelectedChild();
            selected = (Button)menuList.get(cntr);

            if (current != null)
            {
               //-- We found the current selection
               current.setGroupName("DEFAULT_SKIN");
               current.deactivate("NORMAL_STATE");
            }

            if (selected != null)
            {
               //-- We found the NEW selection, make it so!
               selected.setGroupName("SELECTION_SKIN");
                  selected.changeState("SELECTED_STATE", false);
                  m.setSelectedChild(selected);
                  // Remove followed by put keeps MENU_SELECTED_BUTTON pointing at the new
                  // selection.
                  m.getExtraInfo().remove("MENU_SELECTED_BUTTON");
                  m.getExtraInfo().put("MENU_SELECTED_BUTTON", selected);
            }               
            EventManager.getInstance().repaint();
               }
            }
         }
      }
      else
      {
         return(successResult);
      }

      return (successResult);

   }

    /** Sets a flag to indicate whether (true) or not (false) this menu should
    * restore its state to that indicated by its layout-local stream profile
    *
    * @param flag A boolean value, where true causes state restoration and
    * false does not
    */
   public void setUseStreamProfile(boolean flag)
   {
      this.useStreamProfile = flag;
   }

    /** Sets a flag to indicate whether (true) or not (false) this menu should
    * ensure that all contained buttons are deactivated before activating the
    * restored state indicated by the audio stream ID.
    *
    * @param flag A boolean value, where true resets all buttons to the normal
    * state prior to restoration and false does not
    */
   public void setResetStates(boolean flag)
   {
      this.resetStates = flag;
   }
}
