import java.util.ArrayList;
import java.util.List;

/**
 * This action handler selects button(s)
 */
public class ButtonSelectAction2 extends Behavior {
	   
	private boolean indicatorsEnabled = false;
	private boolean indicatorsOnlyWhenNotPaused = false;
	/**
    * The name of the group of buttons to affect
    */
	private String targetGroup;
	private boolean useChapterNumber = false;
	/**
	 * whether to turn on SELECTED state
	 */
	private boolean markSelected = true;

   /**
    * Executes the action
    * @param ev The event being processed
    * @return The result of the action
    */
   public boolean execute(Event ev)
   {
      // The menu is looked up by the event's "ID" extra info first; the event source is used only
      // when that lookup yields null.
      Menu menu = (Menu)ObjectRegistry.getInstance().getObject((String)ev.getExtraInfo().get("ID"));
	   if(menu == null && ev.getSource() instanceof Menu)
		   menu = (Menu)ev.getSource();
	   
	   // Deselect currently selected button(s)
      if( menu != null )
      {
	      // Only an enabled current button is put back to NORMAL_STATE; a disabled one keeps its
	      // state.
	      if(menu.getCurrentButton() != null && menu.getCurrentButton().isEnabled())
	    	  menu.getCurrentButton().deactivate("NORMAL_STATE");
	      // select the 1st btn on the top left
	      menu.selectContainer((ContainerField)menu.getContainers().get(0));
	      // Every child is cast to StatefulGroup, so a menu child of another type throws
	      // ClassCastException.
	      ArrayList alBtnGroups = menu.getChildrenCopy();
	      for( int i = 0; i < alBtnGroups.size(); i++ )
			{
	         StatefulGroup btnGroup = (StatefulGroup)alBtnGroups.get(i);
	         if(btnGroup.isEnabled())
	        	 btnGroup.changeState("NORMAL_STATE", false);
			}
      }
              
      // With no children there is nothing to select, so the state change below is skipped
      // entirely.
      if( menu != null && menu.getChildrenCopy().size() > 0)
      {
         // Change our state to whichever group is requested
         int nCount = 0;
         int nBtnNo = 0;
         // Button numbers start at zero
         
         // Find the right group
         if( targetGroup != null && !targetGroup.trim().equals("") )
         {
            Identification groupID = new Identification();
            groupID.addGroup(targetGroup);				
            // Menu belongs to correct group
            if(menu.getIdentification().equals(groupID))
            {
               // The audio stream register doubles as the button number; nCount keeps the raw
               // value for the chapter match even after nBtnNo is clamped.
               nBtnNo = PlayerRegisters.getChapter(true);
               nCount = nBtnNo;
               // A register value past the last child falls back to the first button.
               if((menu.getChildrenCopy().size() - 1) < nBtnNo)
                  nBtnNo = 0;
              	   
               if(useChapterNumber){
            	   //get the buttons from this menu
            	   ArrayList al= collectButtons(menu);
            	   Component2 curBtn = null;
            	   if(al!= null){            		   
	            	   for(int i=0;i<al.size();i++){
	            		   Component2 btn =(Button)al.get(i);            		   
	            		   // Chapter numbers are compared as Integer objects, so a stored value of
	            		   // another numeric type never matches.
	            		   if(btn.getExtraInfo().get("CHAPTER_NUMBER")!=null && btn.getExtraInfo().get("CHAPTER_NUMBER").equals(new Integer(nCount))){
	            			   curBtn = btn;
	            			   break;
	            		   }
	            	   }
            	   }
            	   // If no button carries a matching CHAPTER_NUMBER, curBtn stays null and the
            	   // current container and clamped nBtnNo are kept.
            	   ContainerField parent = curBtn != null ? (ContainerField)curBtn.getParent() : (ContainerField)menu.getCurrentContainer();
            	   menu.setCurrentContainer(parent);           		   
            	   // nBtnNo becomes the button's index within its own container, not within the
            	   // whole menu.
            	   for(int p=0;p<parent.getChildrenCopy().size();p++){
            		   if(parent.getChildrenCopy().get(p).equals(curBtn)){
            			   nBtnNo = p;
            			   break;
            		   }            		   
            	   }
               }
               
            }        
         }
         
         StatefulGroup btnGroup = null;
    	   // nBtnNo must be a valid index in the current container, not just in the menu's
    	   // children list.
    	   btnGroup = (StatefulGroup)menu.getCurrentContainer().getChildrenCopy().get(
				nBtnNo);
         // A disabled target is replaced by the first enabled button anywhere in the menu; if none
         // is enabled, btnGroup becomes null and the next line throws.
         if( !btnGroup.isEnabled() )
         {
        	 btnGroup = findFirstEnabledButton(menu);
        	    menu.selectContainer((ContainerField)btnGroup.getParent());
         }
         
         // The previous button is reset only when the selection actually moves, so reselecting
         // keeps its state.
         if (menu.getCurrentButton() != btnGroup) {
				if (menu.getCurrentButton() != null && menu.getCurrentButton().isEnabled()) {
					menu.getCurrentButton().changeState(
							"NORMAL_STATE", false);
				}
			}
         
         menu.setCurrentButton(btnGroup);
         if( markSelected)
        	 btnGroup.changeState("SELECTED_STATE", false);
         
         // Linked containers get the child at the same index, so each must have at least nBtnNo +
         // 1 children.
         ArrayList al = menu.getCurrentContainer().getLinkedContainers();
         for(int i = 0;i<al.size();i++)
         {      
        	 ContainerField ctf = (ContainerField)al.get(i);
        	 StatefulGroup btn = (StatefulGroup)ctf.getChildrenCopy().get(nBtnNo);
        	 ctf.selectChild(btn,false);
        	 
         }
         List prevIndicators = menu.getCurrentContainer().getGroupMembers("PREV_INDIC");
         Component2 group = null;
         // Only the first PREV_INDIC member is used; it is hidden always, or only while not paused
         // when indicatorsOnlyWhenNotPaused is set.
         if( indicatorsEnabled && prevIndicators != null && prevIndicators.size() > 0 )
         {
            group = (Component2)prevIndicators.get(0);
            if( indicatorsOnlyWhenNotPaused )
            {
            if(!menu.isPaused( ))
            {
               group.setVisible(false);
            }
            }
            else if(!indicatorsOnlyWhenNotPaused)
            group.setVisible(false);
         }
         List nextIndicators = menu.getCurrentContainer().getGroupMembers("NEXT_INDIC");
         group = null;
         // Same rule as the previous indicator, but the first NEXT_INDIC member is shown rather
         // than hidden.
         if( indicatorsEnabled && nextIndicators != null && nextIndicators.size() > 0 )
         {
            group = (Component2)nextIndicators.get(0);
            if( indicatorsOnlyWhenNotPaused )
            {
            if(!menu.isPaused( ))
            {
            group.setVisible(true);
            }
            }
            else if(!indicatorsOnlyWhenNotPaused)
            group.setVisible(true);            
         }
     }
      
      // Never fails
      return this.successResult;
   }

   /**
    * Scans containers in order and each container's children in order; returns null when nothing
    * is enabled.
    */
   private StatefulGroup findFirstEnabledButton(Menu menuView)
	{
		// find first enabled button
		ArrayList grps = menuView.getContainers();
		for(int i=0;i<grps.size(); i++)
		{
			ContainerField ctf = (ContainerField) grps.get(i);
			ArrayList thisRowBtns = ctf.getChildrenCopy(); 
			for(int j=0;j<thisRowBtns.size(); j++){
				StatefulGroup btn = (StatefulGroup)thisRowBtns.get(j);
				if(btn.isEnabled()){
					return btn;					
				}				
			}
		}
		return null;
	}

	/**
    * Returns true if indicators are turned on
    * @return true if indicators are turned on
    */
   public boolean isIndicatorsEnabled()
   {
      return indicatorsEnabled;
   }

   /**
    * Set to true to turn indicators on
    * @param newIndicatorsEnabled true to turn indicators on
    */
   public void setIndicatorsEnabled(boolean newIndicatorsEnabled)
   {
      indicatorsEnabled = newIndicatorsEnabled;
   }
   
   /**
    * Get the group name of the group to use
    * @return The group name
    */
   public String getTargetGroup()
   {
      return targetGroup;
   }
    
   /**
    * Set the target group
    * @param newTargetGroup The group name
    */
   public void setTargetGroup(String newTargetGroup)
   {
      targetGroup = newTargetGroup;
   }

   /**
    * Gets whether we should turn on SELECTED state
    * @return true to turn on SELECTED state, false otherwise
    */
   public boolean isMarkSelected()
   {
      return markSelected;
   }

   /**
    * Sets whether we should turn on SELECTED state
    * @param newMarkSelected true to turn on SELECTED state, false otherwise
    */
   public void setMarkSelected(boolean newMarkSelected)
   {
      markSelected = newMarkSelected;
   }

   public boolean isIndicatorsOnlyWhenNotPaused() {
	return indicatorsOnlyWhenNotPaused;
   }

   public void setIndicatorsOnlyWhenNotPaused(boolean indicatorsOnlyWhenNotPaused) {
	this.indicatorsOnlyWhenNotPaused = indicatorsOnlyWhenNotPaused;
   }
   //collects all the Buttons from a menu
   private ArrayList collectButtons(Menu menu){
	   ArrayList al = new ArrayList();   
	   for (int i = 0; i < menu.getContainers().size(); i++) {
		   ContainerField ct = (ContainerField) menu.getContainers().get(i);
		   if (ct.getChildrenCopy() != null
				&& ct.getChildrenCopy().size() > 0) {
			   al.addAll(ct.getChildrenCopy());
		   }
	   }
	   return al;
   }

   public void setUseChapterNumber(boolean value){
	   this.useChapterNumber = value;
   }
}
