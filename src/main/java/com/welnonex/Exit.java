package com.welnonex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened on a fresh task by a double back press; ends the app at once.
 */
public class Exit extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishAndRemoveTask also takes the task out of recents.
        finishAndRemoveTask();
    }
}
