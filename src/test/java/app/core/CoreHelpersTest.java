/*
 * Tests two app.core helpers: when EditRecord values count as equal, and how TweenState maps
 * progress through an optional interpolator. record builds an EditRecord by setting its fields
 * directly.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.animation.AccelerateInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {

    private static EditRecord record(int type, int from, int to) {
        EditRecord record = new EditRecord();
        record.type = type;
        record.from = from;
        record.to = to;
        return record;
    }

    @Test
    public void reversedNeighbouringMovesAreEqualButOtherReversedEditsAreNot() {
        // Type 8 with swapped neighbouring positions (3,4 and 4,3) is the same edit; positions two
        // apart, another type, or extra data keep the records unequal.
        assertEquals(record(8, 3, 4), record(8, 4, 3));
        assertNotEquals(record(8, 3, 5), record(8, 5, 3));
        assertNotEquals(record(1, 3, 4), record(1, 4, 3));
        EditRecord withData = record(1, 3, 4);
        withData.data = "x";
        assertNotEquals(withData, record(1, 3, 4));
    }

    @Test
    public void tweenStateIsLinearWithoutAnInterpolator() {
        TweenState linear = new TweenState(1, null, 100) { };
        TweenState accelerating = new TweenState(2, new AccelerateInterpolator(), 100) { };
        linear.setProgress(0.5f);
        accelerating.setProgress(0.5f);
        assertEquals(0.5f, linear.getInterpolatedValue(), 0f);
        // AccelerateInterpolator with its default factor returns t squared, so progress 0.5 gives
        // 0.25; with a null interpolator the value stays 0.5.
        assertEquals(0.25f, accelerating.getInterpolatedValue(), 1e-6f);
    }
}
