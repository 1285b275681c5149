/*
 * Declares an empty abstract class that has no members or behavior.
 */
package net.quaretor.discovery;

public abstract class AccessTag {
}
