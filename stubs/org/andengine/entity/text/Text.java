// Stand-in for the AndEngine engine: a text line; its width follows its character count and the font size.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Width = characters * font size * 0.5, height = font size. The text holds at most its capacity of
 * characters (the longer of the first text and the given maximum); longer texts are cut to it.
 */
public class Text extends Shape {
    private final Font mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;
    private HorizontalAlign mHorizontalAlign = HorizontalAlign.LEFT;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, widthOf(pFont, pText.length()), sizeOf(pFont));
        this.mFont = pFont;
        this.mCharactersMaximum = Math.max(pText.length(), pCharactersMaximum);
        this.mText = pText;
    }

    public CharSequence getText() {
        return this.mText;
    }

    public void setText(final CharSequence pText) {
        // A text longer than the capacity is cut to it here, where AndEngine's Text throws
        // OutOfCharactersException.
        this.mText = pText.length() > this.mCharactersMaximum ? pText.subSequence(0, this.mCharactersMaximum) : pText;
        this.setSize(widthOf(this.mFont, this.mText.length()), sizeOf(this.mFont));
    }

    public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
        this.mHorizontalAlign = pHorizontalAlign;
    }

    private static float sizeOf(final Font pFont) {
        return pFont == null ? 0 : pFont.getSize();
    }

    private static float widthOf(final Font pFont, final int pCharacterCount) {
        // AndEngine's Text measures the width from the font's glyphs, not as half the font size
        // per character.
        return pCharacterCount * sizeOf(pFont) * 0.5f;
    }
}
