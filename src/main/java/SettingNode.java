/**
 * Tree node for a setting: a string key, value and type, plus child nodes in item.
 */
public class SettingNode implements ContentItem{
        
          public String key;
            
         public String value;
         
         public String type;
         
         public SettingNode[] item;
}
