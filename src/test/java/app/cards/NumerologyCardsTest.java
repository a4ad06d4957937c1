/*
 * Robolectric tests of how NumerologyCards' static cards list survives a new screen. After two
 * launches of Daily, all 11 entries must belong to the second activity. After a rotation, with
 * time moved past the wave animation and the spaced-out labels, the container must hold exactly
 * the wave, 11 labels and 5 captions.
 */
package app.cards;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.welnonex.Daily;
import com.welnonex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.WavePathView;

@RunWith(RobolectricTestRunner.class)
public class NumerologyCardsTest {

    @Test
    public void reopeningTheScreenKeepsOnlyTheNewLabelsForTheCaptions() throws Exception {
        offline();
        launch(Daily.class);
        Daily second = launch(Daily.class);
        // Exactly 11 shows the first launch's labels were replaced, not added to.
        assertEquals(11, NumerologyCards.cards.size());
        for (Object label : NumerologyCards.cards) {
            assertSame(second, ((View) label).getContext());
        }
    }

    @Test
    public void turningThePhoneBeforeTheCaptionsShowAnchorsEachToItsOwnLabel() throws Exception {
        offline();
        ActivityController<Daily> daily = Robolectric.buildActivity(Daily.class).setup();
        // Moves time 1000 ms ahead so the rotation comes before the captions appear.
        idle(1000);
        Daily turned = daily.recreate().get();
        // Moves past the wave animation plus thirteen spacing steps before the children are
        // counted.
        idle(WavePathView.ANIMATION_DURATION + 13 * NumerologyCards.cardSpacing);
        ViewGroup container = turned.findViewById(R.id.container_card);
        assertEquals(1 + 11 + 5, container.getChildCount()); // the wave, its 11 labels and 5 captions
    }
}
