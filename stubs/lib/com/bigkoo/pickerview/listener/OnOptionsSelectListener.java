// Stand-in for the picker library's com.bigkoo.pickerview.listener.OnOptionsSelectListener, not served here.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the chosen index when the options picker is confirmed. The picker offers one list, so
 * options2 and options3 are always 0; v is the view the picker was shown for (null if none).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
