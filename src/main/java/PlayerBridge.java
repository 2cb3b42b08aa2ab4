public class PlayerBridge extends PlayerRegisters {

    /**
     * Sets a player status register.
     */
    public void setPSR(int id, int value) {
        // Both overloads forward to the inherited registers object; the masked form passes mask
        // through unchanged.
        registers.setPSR(id, value);
    }

    /**
     * Sets a player status register.
     */
    public void setPSR(int id, int mask, int value) {
        registers.setPSR(id, mask, value);
    }
}
