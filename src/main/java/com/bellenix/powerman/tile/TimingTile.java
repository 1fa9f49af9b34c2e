/*
 * Declares an empty class with no fields or methods.
 */
package com.bellenix.powerman.tile;

public class TimingTile {
}
