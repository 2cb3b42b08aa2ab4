/**
 * One step of CloseMenuAction: the menu to close (null: the current one) and the button the close
 * event is dispatched from.
 */
class CloseStep {
    Menu menu;
    Button button;
    /**
     * owner is fixed; menu and button may change.
     */
    final CloseMenuAction owner;

    CloseStep(CloseMenuAction owner, Menu menu, Button button) {
        this.owner = owner;
        this.menu = menu;
        this.button = button;
    }
}
