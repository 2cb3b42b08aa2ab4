/**
 * This class represents a Content entry.
 */
public class ContentEntry implements ContentItem
{
   public String ID;
   public String Content;
   public String LangInfoID;
   public String Encoding;
   public String Qualifier;
   
   /**
    * Returns the ID
    * 
    * @return The ID
    */
   public String getID()
   {
      return ID;
   }
   
   /**
    * Null when LangInfoID has no entry in the registry.
    */
   public LanguageEntry2 getLangInfo(){
	    return LanguageRegistry.GetLanguageInfo(LangInfoID);
   }
   
   public boolean IsAddedValue( )
   {
      return !IsDialogue( );
   }
   public boolean IsNormalDialogue( )
   {
      if( IsDialogue( ) && ("NONE".equals(Qualifier)) )
         return true;
      else
         return false;
   }
   public boolean IsDialogue( )
   {
      return "DIALOGUE".equals(Content);
   }
   
   public String getQualifier(){
	   return Qualifier;
   }
 
   public String getEncodingType(){
	   return Encoding;
   }
   
   public String getContentType(){
	   return Content;
   }
   /**
    * Does this ContentEntry have the same Content and LangInfo as another
    * 
    * @param other The other ContentEntry
    * @return true if it does
    */
   public boolean doMatchContentAndLang(ContentEntry other)
   {
      // Language codes are compared with ==; either side having no language info gives
      // false.
      if (this.getContentType().equals(other.getContentType()) 
    		  && this.getLangInfo() != null && other.getLangInfo() != null
    		  && this.getLangInfo().getLanguageCode() == other.getLangInfo().getLanguageCode())
    	  return true;
      else 
    	  return false;
      
   }
   
   /**
    * Does this ContentEntry have the same Content as another
    * 
    * @param other The other ContentEntry
    * @return true if it does
    */
   public boolean doMatchContent(ContentEntry other)
   {
      if (this.getContentType().equals(other.getContentType())) 
    	return true;    	
      else 
    	  return false;
   }
   
   /**
    * Returns true if this content does not depend on a language
    */ 
   public boolean isLanguageLess()
   {	     
      // No language - language less
      if(LangInfoID == null)
      {
         return true;
      }
      
      // Get the language
      LanguageEntry2 entry = LanguageRegistry.GetLanguageInfo(LangInfoID);
      // A missing registry entry or the "NONE" entry both count as language-less.
      if(entry == null || entry.ID.equals("NONE"))
      {
         return true;
      }
      
      // Trivia, for example has to be language independent
      if(Content != null && "TRIVIA".equals(Content))
         return true;
      
      // Not language less
      return false;
   }
   
   /**
    * Is this ContentEntry language the same as a language code
    * 
    * @param langCode The language code
    * @return true if it is
    */
   public boolean isOfLanguage(int langCode)
   {
      LanguageEntry2 entry = this.getLangInfo();
      if(entry != null && entry.getLanguageCode() == langCode)
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Returns true if the ID field matches
    * 
    * @param obj The other ContentEntry
    * @return true if it does
    */
   public boolean equals(Object obj)
   {
      // Equality rests on ID alone; an entry with a null ID equals nothing, not even itself.
      if(obj instanceof ContentEntry && obj != null && ID != null)
      {
         return ID.equals(((ContentEntry)obj).ID);
      }
      else
         return false;
   }
   
   public int hashCode()
   {
      return ID == null ? 0 : ID.hashCode();
   }
   
}//end class
