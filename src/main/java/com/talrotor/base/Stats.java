package com.talrotor.base;

/**
 * GameData declares a static field of this type; nothing uses it.
 */
public class Stats {
}
