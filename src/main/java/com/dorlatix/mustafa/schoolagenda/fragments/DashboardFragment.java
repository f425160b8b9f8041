/*
 * Builds the dashboard screen: a banner ad, a three-tab ViewPager (today's classes, tomorrow's
 * classes, coming tasks), a floating action menu for adding study items, and a one-tap review
 * prompt. onViewCreated looks up every widget through the host activity's view hierarchy, so the
 * activity layout must contain those ids before it runs. The four menu buttons share one click
 * handler. When at least one Subject is stored, it starts AddHomeworkActivity with a type extra;
 * otherwise it opens a dialog that leads to AddSubjectActivity.
 */
package com.dorlatix.mustafa.schoolagenda.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorlatix.mustafa.schoolagenda.Preferences;
import com.dorlatix.mustafa.schoolagenda.R;
import com.dorlatix.mustafa.schoolagenda.activities.AddHomeworkActivity;
import com.dorlatix.mustafa.schoolagenda.activities.AddSubjectActivity;
import com.dorlatix.mustafa.schoolagenda.database.Subject;
import com.dorlatix.mustafa.schoolagenda.forViewPager.MyViewPagerFragmentsDetails;
import com.dorlatix.mustafa.schoolagenda.forViewPager.adapter.SectionsPagerAdapterDashboard;
import com.dorlatix.mustafa.schoolagenda.forViewPager.fragments.ComingTasksFragment;
import com.dorlatix.mustafa.schoolagenda.forViewPager.fragments.TodayScheduleFragment;
import com.dorlatix.mustafa.schoolagenda.forViewPager.fragments.TomorrowScheduleFragment;
import com.dorlatix.mustafa.schoolagenda.utils.RemoveAdsUtils;
import com.dorlatix.mustafa.schoolagenda.utils.StudyRelatedType;

import java.util.ArrayList;

public class DashboardFragment extends Fragment implements View.OnClickListener {


    /**
     * Holds the three page fragments; onViewCreated builds a new adapter and new page fragments
     * each time the view is created.
     */
    private SectionsPagerAdapterDashboard mSectionsPagerAdapterDashboard;
    private FloatingActionButton menu_item_homework_dashboard, menu_item_quiz_dashboard, menu_item_project_dashboard, menu_item_exam_dashboard;
    private ViewPager mViewPager;
    private Button reviewAppButton;
    private AdView mAdView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_dashboard, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ad is requested unconditionally; the check that follows decides only whether the
        // banner stays visible.
        mAdView = (AdView) getActivity().findViewById(R.id.dashboardBannerAds);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        // Either condition is enough to hide the banner: the user has reviewed the app, or
        // RemoveAdsUtils reports that ads are removed.
        if (Preferences.isReviewed(getActivity()) || RemoveAdsUtils.removeAds(getActivity())) {
            mAdView.setVisibility(View.GONE);
        }

        // Sets the host activity's title, which stays until another screen changes it.
        getActivity().setTitle(getString(R.string.dashboard));

        //Viewpager adapter part
        ArrayList<MyViewPagerFragmentsDetails> myViewPagerFragmentsList_dashboard = new ArrayList<>();

        // Page order here fixes tab order: index 0 is today, 1 is tomorrow and 2 is coming tasks,
        // each paired with its tab title.
        myViewPagerFragmentsList_dashboard.add(new MyViewPagerFragmentsDetails(new TodayScheduleFragment(), getString(R.string.todays_classes)));
        myViewPagerFragmentsList_dashboard.add(new MyViewPagerFragmentsDetails(new TomorrowScheduleFragment(), getString(R.string.tomorrow_classes)));
        myViewPagerFragmentsList_dashboard.add(new MyViewPagerFragmentsDetails(new ComingTasksFragment(), getString(R.string.coming_tasks)));

        // The page fragments are hosted by the activity's support FragmentManager, not this
        // fragment's child manager.
        mSectionsPagerAdapterDashboard = new SectionsPagerAdapterDashboard(getActivity().getSupportFragmentManager(), myViewPagerFragmentsList_dashboard);


        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) getActivity().findViewById(R.id.dashboardViewPager);
        mViewPager.setAdapter(mSectionsPagerAdapterDashboard);

        TabLayout tabLayout_dashboard = (TabLayout) getActivity().findViewById(R.id.tabsDashboard);
        // setupWithViewPager creates one tab per adapter page and takes the titles from the
        // adapter, so it must come after setAdapter.
        tabLayout_dashboard.setupWithViewPager(mViewPager);
        //FloatingActionMenu buttons
        menu_item_homework_dashboard = (FloatingActionButton) getActivity().findViewById(R.id.menu_item_homework_dashboard);
        menu_item_quiz_dashboard = (FloatingActionButton) getActivity().findViewById(R.id.menu_item_quiz_dashboard);
        menu_item_project_dashboard = (FloatingActionButton) getActivity().findViewById(R.id.menu_item_project_dashboard);
        menu_item_exam_dashboard = (FloatingActionButton) getActivity().findViewById(R.id.menu_item_exam_dashboard);


        // All four buttons route to this fragment's onClick, which tells them apart by view id.
        menu_item_homework_dashboard.setOnClickListener(this);
        menu_item_quiz_dashboard.setOnClickListener(this);
        menu_item_project_dashboard.setOnClickListener(this);
        menu_item_exam_dashboard.setOnClickListener(this);


        reviewAppButton = (Button) getActivity().findViewById(R.id.reviewAppButton);
        // Marks the app as reviewed and hides the button first, then opens the store listing with
        // an ACTION_VIEW intent whose URL is built from this app's package name.
        reviewAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Preferences.setAsReviewed(getActivity());
                reviewAppButton.setVisibility(View.GONE);
                String url = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });

        // This only ever makes the button visible, and only while isReviewedNew is false;
        // otherwise the button keeps the visibility the layout gives it.
        if (!Preferences.isReviewedNew(getActivity())) {
            reviewAppButton.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onClick(View v) {

        // The add screens open only when the count of stored Subject rows is above zero; with none
        // stored, any of the four buttons shows the dialog instead.
        if (Subject.count(Subject.class) > 0) {
            // Each branch launches the same AddHomeworkActivity and differs only in the
            // StudyRelatedType value put under the "type" key.
            if (v.getId() == R.id.menu_item_homework_dashboard) {
                Intent intent = new Intent(getActivity(), AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.HOMEWORK); //Different type of study related
                //Homework type=1, Quiz Type=2, project type=3, exam type=4
                startActivity(intent);
            } else if (v.getId() == R.id.menu_item_quiz_dashboard) {
                Intent intent = new Intent(getActivity(), AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.QUIZ); //Different type of study related
                //Homework type=1, Quiz Type=2, project type=3, exam type=4
                startActivity(intent);
            } else if (v.getId() == R.id.menu_item_project_dashboard) {
                Intent intent = new Intent(getActivity(), AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.PROJECT); //Different type of study related
                //Homework type=1, Quiz Type=2, project type=3, exam type=4
                startActivity(intent);
            } else if (v.getId() == R.id.menu_item_exam_dashboard) {
                Intent intent = new Intent(getActivity(), AddHomeworkActivity.class);
                intent.putExtra("type", StudyRelatedType.EXAM); //Different type of study related
                //Homework type=1, Quiz Type=2, project type=3, exam type=4
                startActivity(intent);
            }
        } else {
            showDialogIfThereIsNoSubjects();
        }
    }

    /**
     * Offers a shortcut to AddSubjectActivity; Cancel has a null listener, so it just dismisses
     * the dialog.
     */
    public void showDialogIfThereIsNoSubjects() {

        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_input_add)
                .setTitle(R.string.adding_subject)
                .setMessage(R.string.you_should_add_at_least_one_subject_to_proceed)


                .setPositiveButton(R.string.add_subject, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), AddSubjectActivity.class);
                        startActivity(intent);
                    }

                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

}
