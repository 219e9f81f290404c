/*
 * Stand-in for the Qihoo 360 game SDK's activity that hosts its dialogs: only named in the intents sent to Matrix.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
