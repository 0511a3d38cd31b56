// Stand-in for the AndEngine engine: the base entity (anchor-centre geometry, children, update handlers, modifiers).
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

/**
 * Position is the centre, y points up, and a child's position is measured from its parent's
 * bottom-left corner. To the parent, a local point is scaled about the scale centre, then rotated
 * (clockwise, in degrees) about the rotation centre, then moved so the centre lands on the position.
 * Both centres are fractions (0..1) of the size.
 */
public class Entity implements IEntity {
    private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
        @Override
        public int compare(IEntity pA, IEntity pB) {
            return Integer.compare(pA.getZIndex(), pB.getZIndex());
        }
    };

    private float mX;
    private float mY;
    private float mWidth;
    private float mHeight;

    private float mRotation;
    private float mRotationCenterX = 0.5f;
    private float mRotationCenterY = 0.5f;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mScaleCenterX = 0.5f;
    private float mScaleCenterY = 0.5f;

    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;

    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private boolean mCullingEnabled;
    private boolean mDisposed;
    private int mZIndex;

    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0, 0, 0);
    }

    public Entity(final float pX, final float pY) {
        this(pX, pY, 0, 0);
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mX = pX;
        this.mY = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    // ---- Position and size ----

    @Override
    public float getX() {
        return this.mX;
    }

    @Override
    public float getY() {
        return this.mY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    public void setSize(final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    // ---- Rotation and scale ----

    @Override
    public float getRotation() {
        return this.mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        this.mRotation = pRotation;
    }

    @Override
    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        this.mRotationCenterX = pRotationCenterX;
        this.mRotationCenterY = pRotationCenterY;
    }

    @Override
    public float getScaleX() {
        return this.mScaleX;
    }

    public void setScale(final float pScale) {
        this.mScaleX = pScale;
        this.mScaleY = pScale;
    }

    @Override
    public void setScale(final float pScaleX, final float pScaleY) {
        this.mScaleX = pScaleX;
        this.mScaleY = pScaleY;
    }

    public void setScaleX(final float pScaleX) {
        this.mScaleX = pScaleX;
    }

    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        this.mScaleCenterX = pScaleCenterX;
        this.mScaleCenterY = pScaleCenterY;
    }

    // ---- Flags ----

    @Override
    public boolean isVisible() {
        return this.mVisible;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    public boolean isIgnoreUpdate() {
        return this.mIgnoreUpdate;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        this.mIgnoreUpdate = pIgnoreUpdate;
    }

    public void setCullingEnabled(final boolean pCullingEnabled) {
        this.mCullingEnabled = pCullingEnabled;
    }

    public void dispose() {
        // A second call just sets the flag again; AndEngine throws AlreadyDisposedException
        // instead.
        this.mDisposed = true;
    }

    // ---- Colour ----

    public float getAlpha() {
        return this.mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    public void setColor(final Color pColor) {
        this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        this.setColor(pRed, pGreen, pBlue);
        this.setAlpha(pAlpha);
    }

    // ---- Children ----

    @Override
    public int getZIndex() {
        return this.mZIndex;
    }

    public void setZIndex(final int pZIndex) {
        this.mZIndex = pZIndex;
    }

    @Override
    public IEntity getParent() {
        return this.mParent;
    }

    @Override
    public void setParent(final IEntity pParent) {
        this.mParent = pParent;
    }

    public int getChildCount() {
        return this.mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    /** @throws IllegalStateException when the entity already has a parent. */
    @Override
    public void attachChild(final IEntity pEntity) {
        if (pEntity.getParent() != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        this.mChildren.add(pEntity);
        pEntity.setParent(this);
        pEntity.onAttached();
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (!this.mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        pEntity.onDetached();
        return true;
    }

    public void detachChildren() {
        final IEntity[] children = this.mChildren.toArray(new IEntity[0]);
        this.mChildren.clear();
        for (final IEntity child : children) {
            child.setParent(null);
            child.onDetached();
        }
    }

    public boolean detachSelf() {
        final IEntity parent = this.mParent;
        return parent != null && parent.detachChild(this);
    }

    /** Orders the children by z-index; equal z-indices keep their attach order. */
    public void sortChildren() {
        this.mChildren.sort(Z_INDEX_COMPARATOR);
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }

    // ---- Update ----

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return this.mUpdateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        this.mUpdateHandlers.clear();
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    /** Drops every modifier; none of them reports finished. */
    public void clearEntityModifiers() {
        this.mEntityModifiers.clear();
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!this.mIgnoreUpdate) {
            this.onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * Runs the update handlers, then the entity modifiers (dropping finished ones), then the
     * children. Each runs only while it is still registered (attached) at its turn.
     */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (!this.mUpdateHandlers.isEmpty()) {
            for (final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
                if (this.mUpdateHandlers.contains(handler)) {
                    handler.onUpdate(pSecondsElapsed);
                }
            }
        }
        if (!this.mEntityModifiers.isEmpty()) {
            for (final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
                if (this.mEntityModifiers.contains(modifier)) {
                    modifier.onUpdate(pSecondsElapsed, this);
                    if (modifier.isFinished()) {
                        this.mEntityModifiers.remove(modifier);
                    }
                }
            }
        }
        if (!this.mChildren.isEmpty()) {
            for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
                if (child.getParent() == this) {
                    child.onUpdate(pSecondsElapsed);
                }
            }
        }
    }

    /**
     * Back to a fresh state for reuse: visible, updated, unrotated, unscaled, white; modifiers and
     * update handlers restart; children are reset too. Position, size and parent stay.
     */
    @Override
    public void reset() {
        this.mVisible = true;
        this.mIgnoreUpdate = false;
        this.mRotation = 0;
        this.mScaleX = 1;
        this.mScaleY = 1;
        this.mRed = 1;
        this.mGreen = 1;
        this.mBlue = 1;
        this.mAlpha = 1;
        for (final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
            modifier.reset();
        }
        for (final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            handler.reset();
        }
        for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
            child.reset();
        }
    }

    // ---- Coordinates ----

    @Override
    public float[] getSceneCenterCoordinates() {
        return this.convertLocalToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f);
    }

    /** (pX, pY) is measured from this entity's bottom-left corner. */
    @Override
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        final float[] inParent = this.convertLocalToParentCoordinates(pX, pY);
        final IEntity parent = this.mParent;
        return parent == null ? inParent : parent.convertLocalToSceneCoordinates(inParent[0], inParent[1]);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final IEntity parent = this.mParent;
        final float[] inParent = parent == null ? new float[] { pX, pY } : parent.convertSceneToLocalCoordinates(pX, pY);
        return this.convertParentToLocalCoordinates(inParent[0], inParent[1]);
    }

    private float[] convertLocalToParentCoordinates(final float pX, final float pY) {
        final float w = this.mWidth;
        final float h = this.mHeight;
        float x = pX;
        float y = pY;
        if (this.mScaleX != 1 || this.mScaleY != 1) {
            final float cx = this.mScaleCenterX * w;
            final float cy = this.mScaleCenterY * h;
            x = cx + (x - cx) * this.mScaleX;
            y = cy + (y - cy) * this.mScaleY;
        }
        final float[] p = this.rotateClockwise(x, y, this.mRotation);
        return new float[] { p[0] + this.mX - w * 0.5f, p[1] + this.mY - h * 0.5f };
    }

    private float[] convertParentToLocalCoordinates(final float pX, final float pY) {
        final float w = this.mWidth;
        final float h = this.mHeight;
        float x = pX - (this.mX - w * 0.5f);
        float y = pY - (this.mY - h * 0.5f);
        final float[] p = this.rotateClockwise(x, y, -this.mRotation);
        x = p[0];
        y = p[1];
        if (this.mScaleX != 1 || this.mScaleY != 1) {
            final float cx = this.mScaleCenterX * w;
            final float cy = this.mScaleCenterY * h;
            x = cx + (x - cx) / this.mScaleX;
            y = cy + (y - cy) / this.mScaleY;
        }
        return new float[] { x, y };
    }

    /** The local point turned clockwise by the given degrees about the rotation centre. */
    private float[] rotateClockwise(final float pX, final float pY, final float pDegrees) {
        if (pDegrees == 0) {
            return new float[] { pX, pY };
        }
        final float cx = this.mRotationCenterX * this.mWidth;
        final float cy = this.mRotationCenterY * this.mHeight;
        final double rad = Math.toRadians(pDegrees);
        final float cos = (float) Math.cos(rad);
        final float sin = (float) Math.sin(rad);
        final float dx = pX - cx;
        final float dy = pY - cy;
        return new float[] { cx + dx * cos + dy * sin, cy - dx * sin + dy * cos };
    }
}
