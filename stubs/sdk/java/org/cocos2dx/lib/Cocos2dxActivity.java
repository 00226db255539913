// Stand-in for the Cocos2d-x engine's Cocos2dxActivity, which can't be had here:
// a plain Activity for the game's activity to extend.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
