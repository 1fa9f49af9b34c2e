package com.mg.movie.tile.base;

/**
 * How a Tile enters or leaves the screen.
 */
public enum AnimSwitchEnum {
    /**
     * 从右向左
     */
    RightToLift,
    /**
     * 从左向右
     */
    LeftToRight
}
