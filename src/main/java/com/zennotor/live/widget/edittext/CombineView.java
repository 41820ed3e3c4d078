/*
 * Lets a view give HQScrollView the id of the view to scroll to.
 */
package com.zennotor.live.widget.edittext;

import android.support.annotation.IdRes;

public interface CombineView {
  @IdRes
  int getCombinedViewId();
}
