/*
 * Builds a panel's list of animation bindings from settings read through this.owner. Each
 * ItemBinding pairs a frame-type class with a PlayerEventInfo filter and one frame definition, and
 * is appended to this.children. The constructor and onReset both run buildActions, which fixes the
 * order: an optional initial binding, the opaque-start bindings, the vertical and horizontal
 * duration steps, an optional invisible-end binding, and then an optional default binding. The
 * frame-type classes are looked up by name with Class.forName on first use and kept in static
 * fields that every instance shares.
 */
import java.util.ArrayList;

public class BasePanel extends Stage {
    /**
     * Class cache filled on first use by each lookup site. A failed lookup is rethrown as
     * NoClassDefFoundError, so the cache is never set to anything but a loaded class.
     */
    static Class timeAnimClass;
    /**
     * Frame-type class for vertical duration steps, looked up lazily the same way.
     */
    static Class verticalAnimClass;
    /**
     * Frame-type class for horizontal duration steps, looked up lazily the same way.
     */
    static Class horizontalAnimClass;
    /**
     * Frame-type class for the opaque-start binding, looked up lazily the same way.
     */
    static Class opaqueAnimClass;

    public BasePanel(MenuContext context) {
        super(context);
        // buildActions reads this.owner, so it can run only after the superclass constructor.
        this.buildActions();
    }

    protected void buildActions() {
        // One filter is shared by the opaque-start and duration bindings, so all of them answer to
        // the same flags, the label MENU and the target.
        PlayerEventInfo menuFilter = this.createMenuFilter();
        // The order of these calls is the order of the bindings in children.
        this.addInitialAnimation();
        this.addOpaqueStart(menuFilter);
        this.addDurationAnimations(menuFilter);
        this.addInvisibleEndAction();
        this.addDefaultAnimation();
    }

    private void addInitialAnimation() {
        PlayerEventInfo filter = new PlayerEventInfo();
        // Uses the same flags 1, 256 and 1024 as createMenuFilter. Only the label differs: it
        // comes from ANIM_STRT_INV instead of being MENU.
        filter.addFlag(1);

        filter.addFlag(256);
        filter.addFlag(1024);
        filter.setTarget((FloatFunction)this.owner.get("TIME_MANIPULATOR"));
        String label = (String)this.owner.get("ANIM_STRT_INV");
        // With no ANIM_STRT_INV setting, no binding is added.
        if (label != null) {
            filter.setLabel(label);
            ItemBinding binding = new ItemBinding();
            Class animClass = timeAnimClass;
            if (animClass == null) {
                try {
                    animClass = Class.forName("aed");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                timeAnimClass = animClass;
            }

            binding.setFrameTypeClass(animClass);
            binding.setBehaviour(filter);
            // new int[1] is zero-filled, so this frame carries the single value 0 with duration 0.
            binding.addFrameDef(2, new int[1], 0L);
            this.children.add(binding);
        }
    }

    /**
     * Runs last in buildActions. It matches addInitialAnimation except that its frame value is 1
     * instead of 0.
     */
    private void addDefaultAnimation() {
        PlayerEventInfo filter = new PlayerEventInfo();
        filter.addFlag(1);

        filter.addFlag(256);
        filter.addFlag(1024);
        filter.setTarget((FloatFunction)this.owner.get("TIME_MANIPULATOR"));
        String label = (String)this.owner.get("ANIM_STRT_INV");
        if (label != null) {
            filter.setLabel(label);
            ItemBinding binding = new ItemBinding();
            Class animClass = timeAnimClass;
            if (animClass == null) {
                try {
                    animClass = Class.forName("aed");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                timeAnimClass = animClass;
            }

            binding.setFrameTypeClass(animClass);
            binding.setBehaviour(filter);
            binding.addFrameDef(2, new int[]{1}, 0L);
            this.children.add(binding);
        }
    }

    protected void addDurationAnimations(PlayerEventInfo filter) {
        int stepType = 1;
        // Sets the step kind for every duration step: 1 unless ANIMATION_STEP_TYPE is set.
        Integer configuredStepType = (Integer)this.owner.get("ANIMATION_STEP_TYPE");
        if (configuredStepType != null) {
            stepType = configuredStepType;
        }

        // V_SHIFT is used only when V_DURATION is present, and then it must have a shape that
        // addAnimationSteps can pair with the durations.
        Object verticalDuration = this.owner.get("V_DURATION");
        Object verticalShift = this.owner.get("V_SHIFT");
        int currentStepType;
        Class animClass;
        if (verticalDuration != null) {
            currentStepType = stepType;
            animClass = verticalAnimClass;
            if (animClass == null) {
                try {
                    animClass = Class.forName("PositionAdapter");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                verticalAnimClass = animClass;
            }

            this.addAnimationSteps(filter, currentStepType, verticalDuration, verticalShift, animClass);
        }

        Object horizontalDuration = this.owner.get("H_DURATION");
        Object horizontalShift = this.owner.get("H_SHIFT");
        // Horizontal steps are appended after any vertical ones, with the same filter and step
        // kind.
        if (horizontalDuration != null) {
            currentStepType = stepType;
            animClass = horizontalAnimClass;
            if (animClass == null) {
                try {
                    animClass = Class.forName("ItemIndexControl");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                horizontalAnimClass = animClass;
            }

            this.addAnimationSteps(filter, currentStepType, horizontalDuration, horizontalShift, animClass);
        }

    }

    protected void addInvisibleEndAction() {
        Boolean invisibleEnd = (Boolean)this.owner.get("INVISIBLE_END");
        // Only an explicit TRUE adds the binding; null or false skip it.
        if (invisibleEnd != null && invisibleEnd) {
            PlayerEventInfo filter = new PlayerEventInfo();
            filter.addFlag(1);

            filter.addFlag(256);
            filter.addFlag(1024);
            // The label is MENU but, unlike in createMenuFilter, no target is set.
            filter.setLabel("MENU");
            ItemBinding binding = new ItemBinding();
            Class animClass = timeAnimClass;
            if (animClass == null) {
                try {
                    animClass = Class.forName("aed");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                timeAnimClass = animClass;
            }

            binding.setFrameTypeClass(animClass);
            binding.setBehaviour(filter);
            binding.addFrameDef(2, new int[1], 0L);
            this.children.add(binding);
        }

    }

    protected void addOpaqueStart(PlayerEventInfo filter) {
        Class animClass;
        ItemBinding binding;
        Boolean opaqueStart = (Boolean)this.owner.get("OPAQUE_START_STATE");
        // The opaque binding is added only when OPAQUE_START_STATE is TRUE, and always before the
        // time binding below.
        if (opaqueStart != null && opaqueStart) {
            binding = new ItemBinding();
            animClass = opaqueAnimClass;
            if (animClass == null) {
                try {
                    animClass = Class.forName("ahn");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                opaqueAnimClass = animClass;
            }

            binding.setFrameTypeClass(animClass);
            binding.setBehaviour(filter);
            // Frame value 255 with duration 0.
            binding.addFrameDef(2, new int[]{255}, 0L);
            this.children.add(binding);
        }

        // This binding with value 1 is added whether or not OPAQUE_START_STATE is set.
        binding = new ItemBinding();
        animClass = timeAnimClass;
        if (animClass == null) {
            try {
                animClass = Class.forName("aed");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            timeAnimClass = animClass;
        }

        binding.setFrameTypeClass(animClass);
        binding.setBehaviour(filter);
        binding.addFrameDef(2, new int[]{1}, 0L);
        this.children.add(binding);
        Object startAdapter = this.owner.get("ANIM_START_ADAPTER");
        Object startState = this.owner.get("ANIM_START_STATE");
        // Both settings must be present. The adapter must be a Class and the state an int[], or
        // the casts throw ClassCastException. The whole array becomes one frame definition of kind
        // 4.
        if (startAdapter != null && startState != null) {
            ItemBinding startBinding = new ItemBinding();
            startBinding.setFrameTypeClass((Class)startAdapter);
            startBinding.setBehaviour(filter);
            startBinding.addFrameDef(4, (int[])startState, 0L);
            this.children.add(startBinding);
        }

    }

    protected PlayerEventInfo createMenuFilter() {
        PlayerEventInfo filter = new PlayerEventInfo();
        filter.addFlag(1);

        filter.addFlag(256);
        filter.addFlag(1024);
        filter.setLabel("MENU");
        filter.setTarget((FloatFunction)this.owner.get("TIME_MANIPULATOR"));
        return filter;
    }

    /**
     * Accepts three shapes: a list of durations with shifts from a BaseComponent, a list of
     * durations with a list of shifts, or a single duration with a single shift. Example:
     * durations [100, 200] with shifts ["5", "10"] add two steps, shift 5 for 100 and then shift
     * 10 for 200.
     */
    private void addAnimationSteps(PlayerEventInfo filter, int stepType, Object durations, Object shifts, Class animClass) {
        long duration;
        if (durations instanceof ArrayList) {
            ArrayList durationList = (ArrayList)durations;
            int index;
            // A single computeRegions call supplies the shift for each index, so its array needs
            // at least as many entries as the duration list.
            if (shifts instanceof BaseComponent) {
                int[] shiftValues = ((BaseComponent)shifts).computeRegions();

                for(index = 0; index < durationList.size(); ++index) {
                    // Parsing through toString accepts Long, Integer or numeric String entries;
                    // anything else throws NumberFormatException.
                    long stepDuration = Long.parseLong(durationList.get(index).toString());
                    this.addAnimationStep(filter, stepType, shiftValues[index], stepDuration, animClass);
                }

                return;
            }

            // In this case shifts must be an ArrayList at least as long as the durations.
            ArrayList shiftList = (ArrayList)shifts;

            for(index = 0; index < durationList.size(); ++index) {
                duration = Long.parseLong(durationList.get(index).toString());
                this.addAnimationStep(filter, stepType, Integer.parseInt(shiftList.get(index).toString()), duration, animClass);
            }

            return;
        }

        // Scalar form: for example, duration "300" with shift "12" gives one binding with shift 12
        // that lasts 300.
        duration = Long.parseLong(durations.toString());
        this.addAnimationStep(filter, stepType, Integer.parseInt(shifts.toString()), duration, animClass);
    }

    /**
     * Each step gets its own binding, holding a single shift value.
     */
    private void addAnimationStep(PlayerEventInfo filter, int stepType, int shift, long duration, Class animClass) {
        ItemBinding binding = new ItemBinding();
        binding.setFrameTypeClass(animClass);
        binding.setBehaviour(filter);
        binding.addFrameDef(stepType, new int[]{shift}, duration);
        this.children.add(binding);
    }

    /**
     * Rebuilds by running the same sequence as the constructor.
     */
    public void onReset() {
        this.buildActions();
    }
}
