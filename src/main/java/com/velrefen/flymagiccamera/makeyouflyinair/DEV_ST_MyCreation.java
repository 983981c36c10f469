package com.velrefen.flymagiccamera.makeyouflyinair;

import android.app.Activity;

// The creations list; nothing says what it holds, so it opens empty.
public class DEV_ST_MyCreation extends Activity {
}
