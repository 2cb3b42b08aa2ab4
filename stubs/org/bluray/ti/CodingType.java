/* Stand-in for the BD-J platform (org.bluray.ti): the coding of a stream (e.g. of a subtitle). */
package org.bluray.ti;

public class CodingType {
}
