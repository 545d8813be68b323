/*
 * Callback that adjusts one item view from its float scroll position.
 */
package com.lanmedor.core.customscrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    void transformItem(View item, float position);
}
