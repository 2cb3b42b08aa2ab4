/* Stand-in for the BD-J platform (javax.tv.service): something that can be selected and presented (a Title). */
package javax.tv.service;

public interface Service {
}
