/*
 * Shape whose measure is another shape's measure plus a fixed offset, never below zero. Nested
 * offsets are merged when the shape is built, so the stored shape is never itself an OffsetShape,
 * and equals and hashCode compare that innermost shape and the summed offset.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements Shape {

    public final Shape shape;

    public final float offset;

    public OffsetShape(float offset, Shape shape) {
        // Unwraps chains of any depth: OffsetShape(2, OffsetShape(3, s)) stores s with offset 5.
        while (shape instanceof OffsetShape) {
            OffsetShape offsetShape = (OffsetShape) shape;
            shape = offsetShape.shape;
            offset += offsetShape.offset;
        }
        this.shape = shape;
        this.offset = offset;
    }

    @Override
    public float measure(RectF rectF) {
        // Example: an inner measure of 4 with offset -6 gives -2, which is clamped to 0.
        return Math.max(0.0f, this.shape.measure(rectF) + this.offset);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OffsetShape)) {
            return false;
        }
        OffsetShape offsetShape = (OffsetShape) object;
        return !this.shape.equals(offsetShape.shape) ? false : this.offset == offsetShape.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.shape, this.offset});
    }
}
