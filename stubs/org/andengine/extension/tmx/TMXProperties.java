// Stand-in for the AndEngine engine: the properties of a TMX map element, in file order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXProperties extends ArrayList<TMXProperty> {
}
