// Stand-in for the AndEngine engine: a TMX object group with its properties and objects.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final TMXProperties mTMXObjectGroupProperties = new TMXProperties();
    private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

    public TMXProperties getTMXObjectGroupProperties() {
        return this.mTMXObjectGroupProperties;
    }

    public ArrayList<TMXObject> getTMXObjects() {
        return this.mTMXObjects;
    }
}
