/**
 * A Node carrying an order value and a string label.
 */
class TaggedValue extends Node {
  String label;

  TaggedValue(int order, String r) {
    super(order);
    label=r;
  }

}
