// Stand-in for the AndEngine engine: an object of a TMX object group (position, size, properties).
package org.andengine.extension.tmx;

public class TMXObject {
    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;
    private final TMXProperties mTMXObjectProperties = new TMXProperties();

    /**
     * Plain numbers here; AndEngine reads XML attributes and also keeps name and type.
     */
    public TMXObject(final int pX, final int pY, final int pWidth, final int pHeight) {
        this.mX = pX;
        this.mY = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public int getX() {
        return this.mX;
    }

    public int getY() {
        return this.mY;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public TMXProperties getTMXObjectProperties() {
        return this.mTMXObjectProperties;
    }
}
