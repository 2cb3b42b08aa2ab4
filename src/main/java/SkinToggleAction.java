/**
 * Moves a button between "ACTIVE_STATE" and "SELECTED_STATE" on events 37 and 39, and on event
 * 1001 swaps its skin between "DEFAULT_SKIN" and "CONTROL_SECONDARY_SKIN". The skin, read as the
 * string from the button's ItemProperties, decides the direction. Under DEFAULT_SKIN, 37 moves
 * toward ACTIVE_STATE and 39 toward SELECTED_STATE; under CONTROL_SECONDARY_SKIN the roles swap.
 * While ProjectController reports busy, any event is turned into event 1300 on the same button.
 * applySkinState can show "NORMAL_STATE" for delayMillis before the button is selected.
 */
public class SkinToggleAction extends Behavior {
    /**
     * Any value of 0 or less, including the default -1, skips the NORMAL_STATE pause.
     */
    private int delayMillis = -1;
    private String onCompleteTarget;

    public SkinToggleAction() {
    }

    public void setOnCompleteTarget(String target) {
        onCompleteTarget = target;
    }

    public boolean execute(Event event) {
        Button button = (Button) event.getSource();
        if (ProjectController.getInstance().isBusy()) {
            EventDispatcher.getInstance().dispatch(new Event(1300), button);
            return false;
        }

        String state = button.getStateName();
        String skinState = ((ItemProperties) button.getProperties()).getStringTwo();

        // Example: under DEFAULT_SKIN, a button in SELECTED_STATE moves to ACTIVE_STATE. A second
        // 37 then stops at that end and returns successResult without triggering or refreshing.
        if (event.getEventType() == 37) {
            if (state.equals("ACTIVE_STATE")) {
                if (skinState.equals("DEFAULT_SKIN")) {
                    return successResult;
                }
                button.applyState("SELECTED_STATE", true);
            } else if (state.equals("SELECTED_STATE")) {
                if (skinState.equals("CONTROL_SECONDARY_SKIN")) {
                    return successResult;
                }
                button.applyState("ACTIVE_STATE", true);
            }

            // Reached after a state change or when the state is neither of the two. These paths
            // return false rather than successResult.
            if (onCompleteTarget != null)
                UiManager.getInstance().trigger(onCompleteTarget);
            EventDispatcher.getInstance().refresh();
            return false;
        } else if (event.getEventType() == 39) {
            if (state.equals("ACTIVE_STATE")) {
                if (skinState.equals("CONTROL_SECONDARY_SKIN")) {
                    return successResult;
                }
                button.applyState("SELECTED_STATE", true);
            } else if (state.equals("SELECTED_STATE")) {
                if (skinState.equals("DEFAULT_SKIN")) {
                    return successResult;
                }
                button.applyState("ACTIVE_STATE", true);
            }

            if (onCompleteTarget != null)
                UiManager.getInstance().trigger(onCompleteTarget);
            EventDispatcher.getInstance().refresh();
            return false;
        }

        // On an ACTIVE_STATE button, 1001 flips the skin; on any other state the skin stays.
        // Either way the button ends in SELECTED_STATE. A skin outside the two leaves the button
        // untouched.
        if (event.getEventType() == 1001) {
            if (skinState.equals("DEFAULT_SKIN")) {
                if (state.equals("ACTIVE_STATE")) {
                    button.setSkin("CONTROL_SECONDARY_SKIN");
                    applySkinState(button);
                    return successResult;
                } else {
                    applySkinState(button);
                    return successResult;
                }
            } else if (skinState.equals("CONTROL_SECONDARY_SKIN")) {
                if (state.equals("ACTIVE_STATE")) {
                    button.setSkin("DEFAULT_SKIN");
                    applySkinState(button);
                    return successResult;
                } else {
                    applySkinState(button);
                    return successResult;
                }
            }
        }
        return successResult;
    }

    private void applySkinState(Button button) {
        // The pause runs on the calling thread, which blocks for delayMillis after NORMAL_STATE is
        // drawn.
        if (delayMillis > 0) {
            button.applyState("NORMAL_STATE", true);
            SceneManager.getInstance().redraw();
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the button is still selected below.
                e.printStackTrace();
            }
        }
        button.applyState("SELECTED_STATE", true);
        EventDispatcher.getInstance().refresh();
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }
}
