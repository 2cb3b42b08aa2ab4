/**
 * Represents a quest state- a copy of a snapshot and a state.
 * */
public class QuestState {
    private Event state = null;
    private Snapshot snapshot = null;
    private boolean quondam = false;

    public QuestState(Snapshot snapshot, Event state) {
        this.state = state;
        // The constructor keeps a copy made by Snapshot's copy constructor, while setSnapshot
        // below stores the reference it is given.
        this.snapshot = new Snapshot(snapshot); // keep a copy.
    }

    public Event getState() {
        return this.state;
    }

    public void setState(Event state) {
        this.state = state;
    }

    public Snapshot getSnapshot() {
        return this.snapshot;
    }

    /**
     * Returns the same object as getSnapshot.
     */
    public Snapshot getQuests() {
        return getSnapshot();
    }

    public void setSnapshot(Snapshot snapshot) {
        this.snapshot = snapshot;
    }
    public boolean equals(Object obj){
        QuestState other = (QuestState)obj;
        // Only the argument's quondam flag counts: with matching state and snapshot the result is
        // true unless other is quondam, and with any mismatch it is true only when other is
        // quondam.
        if (state.equals(other.state) && snapshot.equals(other.snapshot)){
            return other.isQuondam()?false:true;
        } else {
            return other.isQuondam();
        }
    }

    public String toString(){
        return "Quondam State :\n"+snapshot+"\n"+state;
    }

    public void setQuondam(boolean quondam) {
        this.quondam = quondam;
    }

    public boolean isQuondam() {
        return quondam;
    }
}
