/*
 * Gates a single load call on two conditions that can arrive in either order: the view being
 * created and the visibility hint. Both callbacks run the same check, and the loaded flag stops
 * repeats until onDestroyView clears both flags.
 */
package com.zennotor.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A fragment that loads its data only once the user sees it: {@link #onLazyLoad()} runs the first
 * time the fragment's view exists while it is visible (in a ViewPager, when its page is selected).
 * It runs again only for a new view, after the old one was destroyed.
 */
public class LazyFragment extends Fragment {

    private boolean viewCreated;
    private boolean loaded;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. In that case nothing happens here, and
        // onViewCreated makes the call instead.
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Reset together with the view, so a rebuilt view, which starts out empty, is loaded
        // again.
        loaded = false;
    }

    private void loadIfVisible() {
        if (viewCreated && !loaded && getUserVisibleHint()) {
            // Set before the call, so a visibility change during onLazyLoad cannot start a second
            // load.
            loaded = true;
            onLazyLoad();
        }
    }

    /**
     * Loads the fragment's data; fragments that show only what they were given leave it as is.
     */
    protected void onLazyLoad() {
    }
}
