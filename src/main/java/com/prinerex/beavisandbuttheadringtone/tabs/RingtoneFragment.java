/*
 * Builds a vertical RecyclerView of ringtones and fills it through loadList, which reloads
 * everything from RingtoneUtils and, when isFromFavs is true, keeps only favorites. The list is
 * rebuilt when the view is created and again each time the pager marks the fragment visible, so
 * favorite changes made in the other tab show up on return.
 */
package com.prinerex.beavisandbuttheadringtone.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinerex.beavisandbuttheadringtone.Ringtone;
import com.prinerex.beavisandbuttheadringtone.RingtoneUtils;
import com.prinerex.beavisandbuttheadringtone.adaptr.RingtoneAdapter;

import java.util.ArrayList;

/**
 * The first tab: every bundled ringtone. The list is built again each time the tab is shown.
 */
public class RingtoneFragment extends Fragment {
    private RecyclerView recyclerView;
    boolean isFromFavs() {
        return false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadList();
        return recyclerView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while recyclerView is still null; the check
        // skips that early call.
        if (isVisibleToUser && recyclerView != null) loadList();
    }
    private void loadList() {
        ArrayList<Ringtone> ringtones = new RingtoneUtils().loadRingtones(getContext());
        if (isFromFavs()) ringtones.removeIf(ringtone -> !ringtone.isFavorite());
        recyclerView.setAdapter(new RingtoneAdapter(getContext(), ringtones, isFromFavs()));
    }
}
