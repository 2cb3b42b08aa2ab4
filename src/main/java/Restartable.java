/**
 * Marks an object whose work can be started again by calling restart.
 */
public interface Restartable {

    public void restart();

}
