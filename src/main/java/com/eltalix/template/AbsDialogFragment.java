/*
 * DialogFragment that calls MusicController.lock on attach and unlock on detach, but only when
 * shouldLock returns true. The default is false, so neither call happens unless a subclass
 * overrides it.
 */
package com.eltalix.template;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import util.MusicController;

public class AbsDialogFragment extends DialogFragment {
    private boolean lockEnabled =true;

    public boolean shouldLock() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (shouldLock()) {
            MusicController.lock(getActivity());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unlocking also requires lockEnabled, which starts as true.
        if (shouldLock() && lockEnabled) {
            MusicController.unlock(getActivity());
        }
    }
}
