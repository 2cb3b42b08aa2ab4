/*
 * Handles a menu event by finding the button whose extra-info value under idKey equals a target ID
 * taken from the event or from fallbackId. It then returns the menu's current item to its normal
 * state and switches a button to the selected state. With wrapSelection on, the button after the
 * match is selected instead, unless requiredIdentifier matches the matched button's
 * identification. Every path returns successResult, including the early exits that change nothing.
 */
import java.util.List;

/**
 * Behavior that selects a button within a menu based on extra information from an event.
 */
public class ButtonSelector extends Behavior {

    private String idKey = "ID";
    private String fallbackId;
    private boolean useFallback = false;
    private boolean wrapSelection = true;
    private String requiredIdentifier = null;
    private boolean refreshOnSelect = false;

    @Override
    public boolean execute(Event event) {

        Menu menu = (Menu) event.getSource();
        if (menu == null) {
            return successResult;
        }
        List buttons = menu.findByType("BTN");
        StatefulGroup selectedButton = null;

        Object extraInfo = event.getExtraInfo().get(idKey);
        // With useFallback set, the event's value is ignored; otherwise fallbackId is used only
        // when the event has no entry under idKey.
        Object targetId = useFallback ? fallbackId :
                (extraInfo == null ? fallbackId : extraInfo);

        if (targetId == null) {
            return successResult;
        }
        // The index stays in scope after the loop because the wrap step below reuses it to pick
        // the neighbouring button.
        int i;
        for (i = 0; i < buttons.size(); i++) {
            StatefulGroup btn = (StatefulGroup) buttons.get(i);
            Object btnId = btn.getExtraInfo().get(idKey);
            // The first match wins; buttons with no value under idKey are skipped.
            if (btnId != null && btnId.equals(targetId)) {
                selectedButton = btn;
                break;
            }
        }
        if (selectedButton == null) {
            return successResult;
        }
        // Without a current item nothing is changed, so a menu with no selection gets none from
        // this call.
        StatefulGroup currentButton = menu.getSelectedItem();
        if (currentButton == null) {
            return successResult;
        }

        currentButton.setState("NORMAL_STATE");

        if (wrapSelection) {
            if (requiredIdentifier != null && selectedButton.getIdentification().matches(requiredIdentifier)) {
            } else {
                // Wraps past the end: with three buttons and the match at index 2, (2 + 1) % 3 = 0
                // selects the first button.
                selectedButton = (StatefulGroup) buttons.get((i + 1) % buttons.size());
            }
        }
        selectedButton.switchState("SELECTED_STATE");
        EventDispatcher.getInstance().refresh();

        if (refreshOnSelect) {
            // Relayout runs after the dispatcher refresh, and only when refreshOnSelect is set.
            ItemNavigator.relayoutItem(menu);
        }
        return successResult;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public void setFallbackId(String fallbackId) {
        this.fallbackId = fallbackId;
    }

    public void setWrapSelection(boolean wrapSelection) {
        this.wrapSelection = wrapSelection;
    }

    public void setRequiredIdentifier(String requiredIdentifier) {
        this.requiredIdentifier = requiredIdentifier;
    }

    public void setRefreshOnSelect(boolean refreshOnSelect) {
        this.refreshOnSelect = refreshOnSelect;
    }

    public void setUseFallback(boolean useFallback) {
        this.useFallback = useFallback;
    }
}
