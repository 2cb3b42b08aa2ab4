/**
 * Owner of the TimedItem start records.
 */
class ActiveFeature {
}
