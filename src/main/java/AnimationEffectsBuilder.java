/**
 * Fills the inherited children list with ItemBinding animation steps and picks one of two
 * sequences by whether owner has a FOX_ANIM_RIGHTLEFT entry. Each step pairs a PlayerEventInfo
 * with a frame-type class loaded by name and with a frame definition. The PlayerEventInfo holds
 * numeric flags and usually the effect label. The frame definition's first argument is 2 in the
 * two three-step sequences and 4 in the two four-step ones. direction, duration and effectName are
 * read only while steps are created, so the setters must run before buildActions or onReset.
 * Loaded classes are cached in static fields shared by all instances.
 */
public class AnimationEffectsBuilder extends BasePanel {
    /**
     * Used as the single frame value of the rotation steps and passed to ScaledSizer or
     * PercentageOffsetCalculator; it stays 0 if never set.
     */
    private int direction;
    /**
     * Set as the label of every step except the last one of each sequence, which gets no label.
     */
    private String effectName;
    /**
     * Only the middle step of the three-step sequences uses this time; every other frame
     * definition is given 0.
     */
    private long duration;

    /**
     * super.buildActions runs first. Then seven bindings are appended: four from
     * addVerticalEffects or addFadeEffects, followed by three from addRightLeftEffects or
     * addDefaultEffects.
     */
    protected void buildActions() {
        super.buildActions();
        // Only the presence of the entry matters; its value is never read.
        if (owner.get("FOX_ANIM_RIGHTLEFT")!=null) {
           addVerticalEffects();
           addRightLeftEffects();
        }
        else {
           addFadeEffects();
           addDefaultEffects();
        }
    }
    /**
     * Nothing is built here; steps appear only when buildActions runs.
     */
    public AnimationEffectsBuilder(MenuContext owner) {
        super(owner);
    }

public void setDirection(int direction){
    this.direction=direction;
}
public void setDuration(long duration){
  this.duration=duration;
}
public void setEffectName(String name){
   this.effectName=name;
}

// frame type classes, loaded by name on first use
static Class transparencyEffectClass=null;
/**
 * Each cache starts null and is filled on first use by the method that needs it.
 * translationEffectClass, rotationEffectClass and slideEffectClass are loaded under the same name
 * but filled independently, so one can still be null while another is set.
 */
static Class translationEffectClass=null;
static Class rotationEffectClass=null;
static Class pivotEffectClass=null;
static Class flipEffectClass=null;
static Class slideEffectClass=null;

    /**
     * Adds three steps with first frame argument 2: a transparency step at value 1 with time 0, a
     * translation step to 255 over duration, and a closing transparency step at 1. The closing
     * step swaps flag 256 for 4096 and carries no label. The first and last steps also add flag
     * 1024.
     */
    private void addRightLeftEffects() {
        {//starting transparency - to - opaque effect
            PlayerEventInfo pei = new PlayerEventInfo();
            pei.addFlag(2);
            pei.addFlag(256);
            pei.addFlag(16);
            pei.addFlag(1024);
            pei.setLabel(effectName);

            ItemBinding fti = new ItemBinding();
            {
                // The cached class is read into a local, loaded with Class.forName only when null,
                // then stored. A ClassNotFoundException is rethrown as NoClassDefFoundError, an
                // Error that ordinary Exception handlers do not catch.
                Class local = transparencyEffectClass;
                if (local == null) {
                    try {
                        local = Class.forName("aed");
                    } catch (ClassNotFoundException cnfe) {
                        throw new NoClassDefFoundError(cnfe.getMessage());
                    }
                    transparencyEffectClass = local;
                }
                fti.setFrameTypeClass(local);
            }
            fti.setBehaviour(pei);
            // The value array {1} with time 0 sets the starting value.
            fti.addFrameDef(2, new int[] {1}, 0);
            children.add(fti);
        }
        {//right->left translation effect
            PlayerEventInfo pei1 = new PlayerEventInfo();
            pei1.addFlag(2);
            pei1.addFlag(256);
            pei1.addFlag(16);
            pei1.setLabel(effectName);

            ItemBinding fti1 = new ItemBinding();
            {
                Class local = translationEffectClass;
                if (local == null) {
                    try {
                        local = Class.forName("ahn");
                    } catch (ClassNotFoundException cnfe) {
                        throw new NoClassDefFoundError(cnfe.getMessage());
                    }
                    translationEffectClass = local;
                }
                fti1.setFrameTypeClass(local);
            }
            fti1.setBehaviour(pei1);
            // If duration was never set, this move to 255 is given a time of 0.
            fti1.addFrameDef(2, new int[] {255}, duration);
            children.add(fti1);
        }
                {//final opaque value + default
                    // Same as the first step but with flag 4096 in place of 256 and no label,
                    // closing the sequence.
                    PlayerEventInfo pei3 = new PlayerEventInfo();
                    pei3.addFlag(2);
                    pei3.addFlag(4096);
                    pei3.addFlag(16);
                    pei3.addFlag(1024);

                    ItemBinding fti3 = new ItemBinding();
                    {
                        Class local = transparencyEffectClass;
                        if (local == null) {
                            try {
                                local = Class.forName("aed");
                            } catch (ClassNotFoundException cnfe) {
                                throw new NoClassDefFoundError(cnfe.getMessage());
                            }
                            transparencyEffectClass = local;
                        }
                        fti3.setFrameTypeClass(local);
                    }
                    fti3.setBehaviour(pei3);
                    fti3.addFrameDef(2, new int[] {1}, 0);
                    children.add(fti3);
                }


    }

    /**
     * Adds four steps with first frame argument 4: a rotation step by direction, a pivot step
     * whose values come from a ScaledSizer, then two transparency steps with value 0. The last
     * step uses flag 4096 and has no label.
     */
    private void addVerticalEffects() {

            {//starting rotation effect
                PlayerEventInfo pei = new PlayerEventInfo();
                pei.addFlag(2);
                pei.addFlag(256);
                pei.addFlag(16);
                pei.setLabel(effectName);

                ItemBinding fti = new ItemBinding();
                {
                    Class local = rotationEffectClass;
                    if (local == null) {
                        try {
                            local = Class.forName("ahn");
                        } catch (ClassNotFoundException cnfe) {
                            throw new NoClassDefFoundError(cnfe.getMessage());
                        }
                        rotationEffectClass = local;
                    }
                    fti.setFrameTypeClass(local);
                }
                fti.setBehaviour(pei);
                // direction is wrapped as a one-element value array.
                fti.addFrameDef(4, new int[] {direction}, 0);
                children.add(fti);
            }
                   {
                        PlayerEventInfo pei2= new PlayerEventInfo();
                        pei2.addFlag(2);
                        pei2.addFlag(256);
                        pei2.addFlag(16);
                        pei2.setLabel(effectName);

                        ItemBinding fti2=new ItemBinding();
                        {// pivot effect
                            Class local = pivotEffectClass;
                            if (local == null) {
                                try {
                                    // pivotEffectClass is filled only here.
                                    local = Class.forName("PositionHolder");
                                } catch (ClassNotFoundException cnfe) {
                                    throw new NoClassDefFoundError(cnfe.getMessage());
                                }
                                pivotEffectClass = local;
                            }
                            fti2.setFrameTypeClass(local);
                        }
                        fti2.setBehaviour(pei2);
                        // The five-argument overload passes null value arrays, and the ScaledSizer
                        // built from direction supplies the frame values.
                        fti2.addFrameDef(4, null, 0,null,new ScaledSizer(direction));
                        children.add(fti2);
                  }
                    {
                        PlayerEventInfo pei3 = new PlayerEventInfo();
                        pei3.addFlag(2);
                        pei3.addFlag(256);
                        pei3.addFlag(16);
                        pei3.setLabel(effectName);

                        ItemBinding fti3 = new ItemBinding();
                        {
                            Class local = transparencyEffectClass;
                            if (local == null) {
                                try {
                                    local = Class.forName("aed");
                                } catch (ClassNotFoundException cnfe) {
                                    throw new NoClassDefFoundError(cnfe.getMessage());
                                }
                                transparencyEffectClass = local;
                            }
                            fti3.setFrameTypeClass(local);
                        }
                        fti3.setBehaviour(pei3);
                        // new int[1] is a one-element array holding 0.
                        fti3.addFrameDef(4, new int[1],0);
                        children.add(fti3);
                    }

                {//final opaque value+ default
                    PlayerEventInfo pei3 = new PlayerEventInfo();
                    pei3.addFlag(2);
                    // 4096 takes the place of 256 in the closing step of every sequence.
                    pei3.addFlag(4096);
                    pei3.addFlag(16);

                    ItemBinding fti3 = new ItemBinding();
                    {
                        Class local = transparencyEffectClass;
                        if (local == null) {
                            try {
                                local = Class.forName("aed");
                            } catch (ClassNotFoundException cnfe) {
                                throw new NoClassDefFoundError(cnfe.getMessage());
                            }
                            transparencyEffectClass = local;
                        }
                        fti3.setFrameTypeClass(local);
                    }
                    fti3.setBehaviour(pei3);
                    fti3.addFrameDef(4, new int[1], 0);
                    children.add(fti3);

                }
   }
    /**
     * Same four-step shape as addVerticalEffects, except that the second step uses the class
     * cached in flipEffectClass with a PercentageOffsetCalculator built from direction.
     */
    private void addFadeEffects() {
        {
            PlayerEventInfo pei = new PlayerEventInfo();
            pei.addFlag(2);
            pei.addFlag(256);
            pei.addFlag(16);
            pei.setLabel(effectName);
            ItemBinding fti = new ItemBinding();
            {
                Class local = rotationEffectClass;
                if (local == null) {
                    try {
                        local = Class.forName("ahn");
                    } catch (ClassNotFoundException cnfe) {
                        throw new NoClassDefFoundError(cnfe.getMessage());
                    }
                    rotationEffectClass = local;
                }
                fti.setFrameTypeClass(local);
            }
            fti.setBehaviour(pei);
            fti.addFrameDef(4, new int[] {direction}, 0);
            children.add(fti);
        }
        {
            PlayerEventInfo pei1 = new PlayerEventInfo();
            pei1.addFlag(2);
            pei1.addFlag(256);
            pei1.addFlag(16);
            pei1.setLabel(effectName);

            ItemBinding fti1 = new ItemBinding();
            {
                // flipEffectClass is filled only here.
                Class local = flipEffectClass;//flip effect
                if (local == null) {
                    try {
                        local = Class.forName("PositionAdapter");
                    } catch (ClassNotFoundException cnfe) {
                        throw new NoClassDefFoundError(cnfe.getMessage());
                    }
                    flipEffectClass = local;
                }
                fti1.setFrameTypeClass(local);
            }
            fti1.setBehaviour(pei1);
            // As in the pivot step, the frame values come from the calculator rather than from an
            // array.
            fti1.addFrameDef(4, null, 0,null,new PercentageOffsetCalculator(direction));
            children.add(fti1);
        }


                {
                    PlayerEventInfo pei3 = new PlayerEventInfo();
                    pei3.addFlag(2);
                    pei3.addFlag(256);
                    pei3.addFlag(16);
                    pei3.setLabel(effectName);

                    ItemBinding fti3 = new ItemBinding();
                    {
                        Class local = transparencyEffectClass;
                        if (local == null) {
                            try {
                                local = Class.forName("aed");
                            } catch (ClassNotFoundException cnfe) {
                                throw new NoClassDefFoundError(cnfe.getMessage());
                            }
                            transparencyEffectClass = local;
                        }
                        fti3.setFrameTypeClass(local);
                    }
                    fti3.setBehaviour(pei3);
                    fti3.addFrameDef(4, new int[1], 0);
                    children.add(fti3);
                }

                {//final opaque value + default
                    PlayerEventInfo pei3 = new PlayerEventInfo();
                    pei3.addFlag(2);
                    pei3.addFlag(4096);
                    pei3.addFlag(16);

                    ItemBinding fti3 = new ItemBinding();
                    {
                        Class local = transparencyEffectClass;
                        if (local == null) {
                            try {
                                local = Class.forName("aed");
                            } catch (ClassNotFoundException cnfe) {
                                throw new NoClassDefFoundError(cnfe.getMessage());
                            }
                            transparencyEffectClass = local;
                        }
                        fti3.setFrameTypeClass(local);
                    }
                    fti3.setBehaviour(pei3);
                    fti3.addFrameDef(4, new int[1], 0);
                    children.add(fti3);
                }

    }
    /**
     * Mirrors addRightLeftEffects step for step, except that the middle step takes its class
     * through slideEffectClass.
     */
    private void addDefaultEffects(){

            {//starting transparency - to - opaque effect
                PlayerEventInfo pei = new PlayerEventInfo();
                pei.addFlag(2);
                pei.addFlag(256);
                pei.addFlag(16);
                pei.addFlag(1024);
                pei.setLabel(effectName);

                ItemBinding fti = new ItemBinding();
                {
                    Class local = transparencyEffectClass;
                    if (local == null) {
                        try {
                            local = Class.forName("aed");
                        } catch (ClassNotFoundException cnfe) {
                            throw new NoClassDefFoundError(cnfe.getMessage());
                        }
                        transparencyEffectClass = local;
                    }
                    fti.setFrameTypeClass(local);
                }
                fti.setBehaviour(pei);
                fti.addFrameDef(2, new int[] {1}, 0);
                children.add(fti);
            }
            {//bottom->top translation effect
                PlayerEventInfo pei1 = new PlayerEventInfo();
                pei1.addFlag(2);
                pei1.addFlag(256);
                pei1.addFlag(16);
                pei1.setLabel(effectName);

                ItemBinding fti1 = new ItemBinding();
                {
                    // Cached apart from translationEffectClass even though both are loaded under
                    // the same name.
                    Class local = slideEffectClass;//slide effect
                    if (local == null) {
                        try {
                            local = Class.forName("ahn");
                        } catch (ClassNotFoundException cnfe) {
                            throw new NoClassDefFoundError(cnfe.getMessage());
                        }
                        slideEffectClass = local;
                    }
                    fti1.setFrameTypeClass(local);
                }
                fti1.setBehaviour(pei1);
                // Only this step and the matching one in addRightLeftEffects use duration.
                fti1.addFrameDef(2, new int[] {255}, duration);
                children.add(fti1);
            }

            {//final opaque value + default
                PlayerEventInfo pei3 = new PlayerEventInfo();
                pei3.addFlag(2);
                pei3.addFlag(4096);
                pei3.addFlag(16);
                pei3.addFlag(1024);

                ItemBinding fti3 = new ItemBinding();
                {
                    Class local = transparencyEffectClass;
                    if (local == null) {
                        try {
                            local = Class.forName("aed");
                        } catch (ClassNotFoundException cnfe) {
                            throw new NoClassDefFoundError(cnfe.getMessage());
                        }
                        transparencyEffectClass = local;
                    }
                    fti3.setFrameTypeClass(local);
                }
                fti3.setBehaviour(pei3);
                fti3.addFrameDef(2, new int[] {1}, 0);
                children.add(fti3);
            }


    }
    /**
     * Rebuilds through buildActions, so the new steps use the current direction, duration and
     * effect name.
     */
    public void onReset() {
        buildActions();
    }
}
