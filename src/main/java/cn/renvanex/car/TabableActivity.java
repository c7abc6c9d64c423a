/*
 * Activity base that holds a private, raw-typed, insertion-ordered map and adds nothing more.
 */
package cn.renvanex.car;

import android.app.Activity;

import java.util.LinkedHashMap;

public abstract class TabableActivity extends Activity {
    
    private LinkedHashMap tabs = new LinkedHashMap();
    
}
