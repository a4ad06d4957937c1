package app.cards;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;

import android.view.View;

import com.welnonex.Daily;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumerologyCardsTest {

    @Test
    public void reopeningTheScreenKeepsOnlyTheNewLabelsForTheCaptions() throws Exception {
        offline();
        launch(Daily.class);
        Daily second = launch(Daily.class);
        assertEquals(11, NumerologyCards.cards.size());
        for (Object label : NumerologyCards.cards) {
            assertSame(second, ((View) label).getContext());
        }
    }
}
