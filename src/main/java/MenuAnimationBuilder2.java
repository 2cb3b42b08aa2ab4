/**
 * On reset, builds animation-track bindings from settings read from the owner map and appends them
 * to children. A menu group and a selector group are created first; the start bindings, the
 * selector animation and an optional invisible-end binding then target them. Adapter classes are
 * looked up by name once and kept in static fields. A missing class turns into
 * NoClassDefFoundError.
 */
public class MenuAnimationBuilder2 extends Stage {
   private PlayerEventInfo selectorGroup;
   static Class selectorAdapterClass;
   static Class visibilityAdapterClass;
   static Class opacityAdapterClass;

   public MenuAnimationBuilder2(MenuContext context) {
      super(context);
   }

   public void onReset() {
      this.buildAnimationTracks();
   }

   protected void buildAnimationTracks() {
      // createMenuGroup runs first because it also sets selectorGroup, which the start and
      // selector bindings use.
      PlayerEventInfo menuGroup = this.createMenuGroup();
      this.addStartAnimations(menuGroup);
      this.addSelectorAnimation(menuGroup);
      this.addInvisibleEnd();
   }

   protected void addSelectorAnimation(PlayerEventInfo menuGroup) {
      // ANIM_IMAGE_COUNT must be present; a missing value fails with a NullPointerException at the
      // unboxing below.
      Integer imageCount = (Integer)this.owner.get("ANIM_IMAGE_COUNT");
      // The per-image duration defaults to 60 when SELECTOR_DURATION is unset.
      int duration = 60;
      Integer durationSetting = (Integer)this.owner.get("SELECTOR_DURATION");
      if(durationSetting != null) {
         duration = durationSetting.intValue();
      }

      ItemBinding binding = new ItemBinding();
      Class adapterClass = selectorAdapterClass;
      if(adapterClass == null) {
         try {
            adapterClass = Class.forName("PlayerStateAdapter");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         selectorAdapterClass = adapterClass;
      }

      binding.setAdapterClass(adapterClass);
      binding.setBehaviour(this.selectorGroup);
      // Total length is the per-image duration times the image count, computed in long: 12 images
      // at 60 give 720.
      binding.addFrameDef(2, new int[]{imageCount.intValue()}, (long)duration * (long)imageCount.intValue());
      this.children.add(binding);
   }

   protected void addInvisibleEnd() {
      Boolean invisibleEnd = (Boolean)this.owner.get("INVISIBLE_END");
      if(invisibleEnd != null && invisibleEnd.booleanValue()) {
         // This group repeats the menu flags and label but gets no time target, unlike the one
         // built in createMenuGroup.
         PlayerEventInfo menuGroup = new PlayerEventInfo();
         menuGroup.addFlag(1);
         menuGroup.addFlag(256);
         menuGroup.addFlag(1024);
         menuGroup.setLabel("MENU");
         ItemBinding binding = new ItemBinding();
         Class adapterClass = visibilityAdapterClass;
         if(adapterClass == null) {
            try {
               adapterClass = Class.forName("aed");
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }

            visibilityAdapterClass = adapterClass;
         }

         binding.setAdapterClass(adapterClass);
         binding.setBehaviour(menuGroup);
         // new int[1] holds 0, where the start visibility binding uses 1.
         binding.addFrameDef(2, new int[1], 0L);
         this.children.add(binding);
      }
   }

   protected void addStartAnimations(PlayerEventInfo menuGroup) {
      Boolean opaqueStart = (Boolean)this.owner.get("OPAQUE_START_STATE");
      // The opacity binding, with value 255, is added only when OPAQUE_START_STATE is true.
      if(opaqueStart != null && opaqueStart.booleanValue()) {
         ItemBinding opacityBinding = new ItemBinding();
         Class opacityClass = opacityAdapterClass;
         if(opacityClass == null) {
            try {
               opacityClass = Class.forName("ahn");
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }

            opacityAdapterClass = opacityClass;
         }

         opacityBinding.setAdapterClass(opacityClass);
         opacityBinding.setBehaviour(menuGroup);
         opacityBinding.addFrameDef(2, new int[]{255}, 0L);
         this.children.add(opacityBinding);
      }

      // The visibility binding with value 1 is always added to the menu group.
      ItemBinding binding = new ItemBinding();
      Class visibilityClass = visibilityAdapterClass;
      if(visibilityClass == null) {
         try {
            visibilityClass = Class.forName("aed");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }

         visibilityAdapterClass = visibilityClass;
      }

      binding.setAdapterClass(visibilityClass);
      binding.setBehaviour(menuGroup);
      binding.addFrameDef(2, new int[]{1}, 0L);
      this.children.add(binding);
      Object startAdapter = this.owner.get("ANIM_START_ADAPTER");
      Object startState = this.owner.get("ANIM_START_STATE");
      // Both settings must be present; the adapter must be a Class and the state an int[], or the
      // casts throw ClassCastException.
      if(startAdapter != null && startState != null) {
         binding = new ItemBinding();
         binding.setAdapterClass((Class)startAdapter);
         binding.setBehaviour(menuGroup);
         binding.addFrameDef(4, (int[])startState, 0L);
         this.children.add(binding);
      }

      Object selectorAdapter = this.owner.get("SLCR_SRT_STATE_ADR");
      Object selectorState = this.owner.get("SELECTOR_START_STATE");
      // SELECTOR_START_STATE is only tested for presence; the binding itself carries no values.
      if(selectorAdapter != null && selectorState != null) {
         binding = new ItemBinding();
         binding.setAdapterClass((Class)selectorAdapter);
         binding.setBehaviour(this.selectorGroup);
         binding.addFrameDef(3, null, 0L);
         this.children.add(binding);
      }

   }

   protected PlayerEventInfo createMenuGroup() {
      PlayerEventInfo menuGroup = new PlayerEventInfo();
      menuGroup.addFlag(1);
      menuGroup.addFlag(256);
      menuGroup.addFlag(1024);
      menuGroup.setLabel("MENU");
      // Both groups get the same flags and the same TIME_MANIPULATOR target, which is null if that
      // setting is absent.
      menuGroup.setTarget((FloatFunction)this.owner.get("TIME_MANIPULATOR"));
      this.selectorGroup = new PlayerEventInfo();
      this.selectorGroup.addFlag(1);
      this.selectorGroup.addFlag(256);
      this.selectorGroup.addFlag(1024);
      this.selectorGroup.setLabel("SELECTOR_GROUP");
      FloatFunction timeManipulator = (FloatFunction)this.owner.get("TIME_MANIPULATOR");
      this.selectorGroup.setTarget(timeManipulator);
      return menuGroup;
   }
}
