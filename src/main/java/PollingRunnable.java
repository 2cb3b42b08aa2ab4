/**
 * Runs an endless polling loop that moves the controller forward or backward according to the
 * owner's direction. Speed rises by one every 30 ms tick while the direction holds, and a change
 * of direction resets it to 10. Direction 0 stops movement and blocks on owner.lock until another
 * thread changes direction and notifies. All state lives in the shared PollingOwner fields.
 */
class PollingRunnable implements EventSource {
    final PollingOwner owner;

    PollingRunnable(PollingOwner owner) {
        this.owner = owner;
    }

    public void run() {
        do {
            try {
                if (owner.direction == 1) {
                    // Example: with a maxSpeed of 12, successive forward ticks after a change of
                    // direction give speeds 10, 11, 12, 12.
                    if (owner.lastDirection == owner.direction) {
                        owner.speed++;
                        if (owner.speed > PollingOwner.maxSpeed(owner))
                            owner.speed = PollingOwner.maxSpeed(owner);
                    } else {
                        owner.speed = 10;
                    }
                    // The stop branch resets speed but not lastDirection. Resuming in the same
                    // direction therefore starts at 11, not 10.
                    owner.lastDirection = owner.direction;
                    ControllerManager.getInstance().moveForward(owner.speed);
                } else if (owner.direction == -1) {
                    if (owner.lastDirection == owner.direction) {
                        owner.speed++;
                        if (owner.speed > PollingOwner.maxSpeed(owner))
                            owner.speed = PollingOwner.maxSpeed(owner);
                    } else {
                        owner.speed = 10;
                    }
                    owner.lastDirection = owner.direction;
                    ControllerManager.getInstance().moveBackward(owner.speed);
                } else {
                    synchronized (owner.lock) {
                        owner.speed = 10;
                        try {
                            // Direction is checked again after each wake-up, so a notify that
                            // leaves direction at 0 calls stopMoving and waits again.
                            while (owner.direction == 0) {
                                ControllerManager.getInstance().stopMoving();
                                owner.lock.wait();
                            }
                        }
                        catch (InterruptedException interruptedexception) {
                            interruptedexception.printStackTrace();
                        }
                    }
                }
                // Any exception, including an interrupted sleep, is printed and the loop carries
                // on; the loop has no exit.
                Thread.sleep(30L);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        } while (true);
    }

    /**
     * Delegates to the one-argument constructor and ignores the second argument.
     */
    PollingRunnable(PollingOwner owner, PollingRunnable unused) {
        this(owner);
    }
}
