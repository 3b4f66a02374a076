/*
 * Checks which arguments the matcher accepts: only a pair holding that very instance with an
 * intent of the same action and matching extras.
 */
package com.startapp.sdk.g.b;

import android.content.Intent;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MatcherTest {
    @Test
    public void matcherAcceptsOnlyItsOwnPairWithActionAndExtras() {
        // The map holds the text "5" while the intent carries the int 5, and that pair is still
        // expected to match.
        e_2 matcher = new e_2("show", Collections.singletonMap("count", "5"));
        Intent intent = new Intent("show").putExtra("count", 5);
        assertTrue(matcher.a(Pair.create(matcher, intent)));
        // An equal but separate matcher is rejected, so identity counts, not equal contents.
        assertFalse(matcher.a(Pair.create(new e_2("show", Collections.singletonMap("count", "5")), intent)));
        assertFalse(matcher.a(Pair.create(matcher, new Intent("hide").putExtra("count", 5))));
        assertFalse(matcher.a(Pair.create(matcher, new Intent("show").putExtra("count", 6))));
        assertFalse(matcher.a(Pair.create(matcher, new Intent("show"))));
        // A bare intent, not wrapped in a pair, is rejected.
        assertFalse(matcher.a(intent));
    }
}
