/**
 * A Node created with the constant 40 that stores a preferred frequency.
 */
class RateEvent2 extends Node {
    double preferredFrequency;
    
    RateEvent2(double preferredFrequency) {
        super(40);
        
        this.preferredFrequency = preferredFrequency;
    }
}
