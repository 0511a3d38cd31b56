// Stand-in for the AndEngine engine: horizontal text alignment.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
    LEFT, CENTER
}
