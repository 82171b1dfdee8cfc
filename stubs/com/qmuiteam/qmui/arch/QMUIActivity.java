package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI arch's QMUIActivity: an AppCompatActivity. The app's base activity overrides
 * onCreate, finish, onActivityResult and onDestroy and needs nothing more from it.
 */
public abstract class QMUIActivity extends AppCompatActivity {
}
