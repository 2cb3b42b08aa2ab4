/*
 * Scene-selection menu in the group SCENE_SELECTION_MENU_GROUP that owns an optional images layer,
 * a bookmarks container and an optional TimeSlider. Both constructors run the same setup, which
 * registers the layer with imageComponents and the container with containerFields. The slider goes
 * into none of the base menu's lists; the overridden attach, detach and getChildren handle it by
 * hand after the superclass work. Several getters are second names for the same three fields.
 */
import java.util.ArrayList;
import java.util.Hashtable;

public class SceneState extends Menu {
   protected LayeredComponent scenesImages;
   protected Hashtable lookup;
   protected TimeSlider extraGroup;
   protected ContainerField bookmarks;

   public SceneState(Component2 parent, String name, String imagePath) {
      super(parent, name);
      this.initMenu(name, imagePath);
   }

   public SceneState(String name, String imagePath) {
      super(name);
      this.initMenu(name, imagePath);
   }

   private void initMenu(String name, String imagePath) {
      this.id.setGroupName("SCENE_SELECTION_MENU_GROUP");
      // A null path is not equal to the empty string, so it still creates the layer; only an empty
      // path leaves scenesImages null.
      if(!"".equals(imagePath)) {
         this.scenesImages = new LayeredComponent(this, new StringBuffer(String.valueOf(name)).append("Scenes Images").toString(), imagePath);
         this.imageComponents.add(this.scenesImages);
      }

      this.bookmarks = new ContainerField(this, new StringBuffer(String.valueOf(name)).append("Bookmarks").toString());
      this.containerFields.add(this.bookmarks);
   }

   public void attachElements() {
      super.attachElements();
      if(this.extraGroup != null) {
         // The slider is given this menu as its parent again on every attach.
         this.extraGroup.setParentElement(this);
         this.extraGroup.attachElements();
      }

   }

   public void detachElements() {
      super.detachElements();
      if(this.extraGroup != null) {
         this.extraGroup.detachElements();
      }

   }

   public ArrayList getChildren() {
      // Copied, so adding the slider leaves the list from the superclass unchanged.
      ArrayList children = new ArrayList(super.getChildren());
      if(this.extraGroup != null) {
         children.add(this.extraGroup);
      }

      return children;
   }

   public LayeredComponent getScenesImages() {
      return this.scenesImages;
   }

   public LayeredComponent getBookmarkComponent() {
      // Returns the images layer, not the bookmarks container.
      return getScenesImages();
   }

   /**
    * The images layer shows the picture of a chapter; it is null when the menu has none.
    */
   public LayeredComponent getChapterView() {
      return getScenesImages();
   }

   public void setScenesImages(LayeredComponent scenesImages) {
      this.scenesImages = scenesImages;
      // A null argument fails here with a NullPointerException.
      this.scenesImages.setParentElement(this);
      this.imageComponents.add(this.scenesImages);
   }

   public TimeSlider getExtraGroup() {
      return this.extraGroup;
   }

   public TimeSlider getTimeline() {
      return getExtraGroup();
   }

   public void setExtraGroup(TimeSlider extraGroup) {
      this.extraGroup = extraGroup;
      // The slider is only parented here; attach, detach and getChildren pick it up from the
      // field.
      this.extraGroup.setParentElement(this);
   }

   public ContainerField getBookmarks() {
      return this.bookmarks;
   }

   public ContainerField getButtonContainer() {
      // Same container as getBookmarks.
      return getBookmarks();
   }
}
