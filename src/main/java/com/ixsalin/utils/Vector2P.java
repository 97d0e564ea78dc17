/*
 * Pairs two Vector2 points, keeping the given references as they are.
 */
package com.ixsalin.utils;

import com.badlogic.gdx.math.Vector2;

public class Vector2P {

    public Vector2 p1, p2;

    public Vector2P(Vector2 p1, Vector2 p2) {
        this.p1 = p1;
        this.p2 = p2;
    }
}
