/*
 * Holds a reply's numeric _value, plus a second value the app sets itself.
 */
package com.telnelor.module.games.jsondata;

/**
 * A reply carrying one number (_value), with a second one the app may set.
 */
public class BodyIntValue {
    public int _value;
    public int _value_2;

    public void setValue2(int value) {
        _value_2 = value;
    }
}
