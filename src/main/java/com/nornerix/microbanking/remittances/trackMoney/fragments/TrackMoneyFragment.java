/*
 * Builds the two-tab body of the tracking screen. Once its view exists, it fills a view pager with
 * a sent-money page and a received-money page. It then links the tab strip to that pager, so the
 * tab titles come from the pager's adapter.
 */
package com.nornerix.microbanking.remittances.trackMoney.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.FragmentTrackMoneyBinding;
import com.nornerix.microbanking.mbankdetails.adapter.ViewPagerAdapter;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

public class TrackMoneyFragment extends Fragment {

    FragmentTrackMoneyBinding binding;
    private DaoSession daoSession;

    private TmkSharedPreferences preferences;

    public TrackMoneyFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     * The parameters are not used.
     */
    public static TrackMoneyFragment newInstance(String param1, String param2) {
        TrackMoneyFragment fragment = new TrackMoneyFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session and preferences are read here in the same way as in the page fragments.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_track_money, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager gets its adapter first, so setupWithViewPager can build one tab per page from
        // the titles passed to addFragment.
        setUpFragmentViewPager();

        binding.tabsTrackMoney.setupWithViewPager(binding.viewpagerTrackMoney);
    }

    private void setUpFragmentViewPager() {
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity. The order of addFragment calls sets the tab order: index 0 is sent money,
        // index 1 is received money.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new SendTrackMoneyFragment(), "Send Money");
        adapter.addFragment(new ReceivedTrackMoneyFragment(), "Received Money");
        binding.viewpagerTrackMoney.setAdapter(adapter);

    }
}
