/*
 * Declares an empty abstract class that has no members of its own.
 */
package com.applovin.impl;

abstract class l1$a {
}
